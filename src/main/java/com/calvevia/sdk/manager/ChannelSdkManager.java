/*
 * Process-wide holder of the SDK's runtime state, filled by init: the plugin named in the
 * settings, the activity used as top context, and the user whose uid login fills in. The plugin
 * reports back through onChannelLogined and onChannelPay, which translate its statuses into the
 * game's codes.
 */
package com.calvevia.sdk.manager;

import android.app.Activity;
import android.content.Context;

import com.calvevia.sdk.SdkFunction;
import com.calvevia.sdk.buggly.BugReport;
import com.calvevia.sdk.config.Configurationer;
import com.calvevia.sdk.login.LoginManager;
import com.calvevia.sdk.plugin.PluginProtocol;
import com.calvevia.sdk.wrapper.ChannelListenerContainer;

import java.util.Map;

/**
 * Starts the SDK and holds what it runs with: the channel plugin, the activity it runs in and the
 * logged-in user. The plugin's login and pay outcomes come back here.
 */
public class ChannelSdkManager {
    private static ChannelSdkManager instance;
    private static PluginProtocol plugin;
    private Context topContext;
    private final UserInfo userInfo = new UserInfo();

    public static synchronized ChannelSdkManager getInstance() {
        if (instance == null) {
            instance = new ChannelSdkManager();
        }
        return instance;
    }

    public static PluginProtocol getPlugin() {
        return plugin;
    }

    public Context getTopContext() {
        return topContext;
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }

    /**
     * Reads the settings, creates the plugin they name, hands it the application and this
     * activity, and registers the crash report.
     */
    public void init(Activity activity) {
        try {
            Configurationer.getInstance().load(activity);
            // Reflection needs the named class to have a no-argument constructor reachable from
            // here. Any failure here or in load stops init with an IllegalStateException instead
            // of leaving plugin null.
            plugin = (PluginProtocol) Class.forName(Configurationer.getInstance().getPlugin())
                    .getDeclaredConstructor().newInstance();
        } catch (Exception e) {
            throw new IllegalStateException("cannot start the channel sdk", e);
        }
        // Set before the plugin starts, so plugin code, Network and request headers that read the
        // top context already see this activity.
        topContext = activity;
        plugin.initApplication(activity.getApplicationContext());
        plugin.initActivity(activity);
        BugReport.register(activity);
    }

    /**
     * Status 1 goes on to the platform login; 2 (fail) and 3 (cancel) reach the game as they are.
     */
    public void onChannelLogined(int status, String msg, Map<String, Object> data) {
        if (status == 1) {
            // The login lock stays held here; LoginManager releases it when the platform answers.
            LoginManager.getInstance().platformLogin();
            return;
        }
        SdkFunction.releaseLoginLock();
        ChannelListenerContainer.getInstance().onResult(status, msg, data);
    }

    /**
     * Status 1, 2, 3 reach the game as 4, 5, 6.
     */
    public void onChannelPay(int status, String msg, Map<String, Object> data) {
        // For example, plugin status 2 (fail) reaches the game as 5.
        ChannelListenerContainer.getInstance().onResult(status + 3, msg, data);
    }

    public static class UserInfo {
        /**
         * Empty until a platform login succeeds.
         */
        private String uid = "";

        public String getUid() {
            return uid;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }
    }
}
