/*
 * Turns a successful channel login into a platform login. The plugin's login data and extras are
 * merged with the game ids and posted signed. When the answer holds data.uid, the uid is stored in
 * UserInfo, the user data is kept as loginData and the game hears code 1. Every outcome releases
 * the login lock before the game is told.
 */
package com.calvevia.sdk.login;

import com.calvevia.sdk.SdkFunction;
import com.calvevia.sdk.config.Configurationer;
import com.calvevia.sdk.constant.UrlHome;
import com.calvevia.sdk.manager.ChannelSdkManager;
import com.calvevia.sdk.net.RequestManager;
import com.calvevia.sdk.net.Response;
import com.calvevia.sdk.plugin.PluginProtocol;
import com.calvevia.sdk.utils.CharUtils;
import com.calvevia.sdk.wrapper.ChannelListenerContainer;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The platform login that follows the channel's: its answer makes the user logged in.
 */
public class LoginManager {
    private static LoginManager instance;
    private Map<String, Object> loginData = new HashMap<>();

    public static synchronized LoginManager getInstance() {
        if (instance == null) {
            instance = new LoginManager();
        }
        return instance;
    }

    public Map<String, Object> getLoginData() {
        return loginData;
    }

    /**
     * Sends the plugin's login data with the game's ids; the game hears 1 with the platform's
     * user data, or 2. Either way the login lock is released.
     */
    public void platformLogin() {
        final PluginProtocol plugin = ChannelSdkManager.getPlugin();
        Map<String, Object> params = Configurationer.getInstance().getGameParams();
        // Later puts win: a key in the plugin's extras replaces the same key from its login data,
        // which in turn replaces a game id.
        params.putAll(CharUtils.toMap(plugin.getLoginData()));
        params.putAll(plugin.getLoginExt());
        RequestManager.getInstance().postSigned(UrlHome.LOGIN_URL, params, new Response() {
            @Override
            public void onSuccess(int code, String message, String data) {
                JSONObject user;
                try {
                    JSONObject response = new JSONObject(data);
                    // The plugin sees the full response before it is checked, so it is told even
                    // when data or uid is missing and the game then hears 2.
                    plugin.ownLogined(response);
                    user = response.getJSONObject("data");
                    ChannelSdkManager.getInstance().getUserInfo().setUid(user.getString("uid"));
                } catch (JSONException e) {
                    onFailure(code, "login data exception");
                    return;
                }
                loginData = CharUtils.toMap(user);
                // Released before the listener runs, so the game may start another login from
                // inside its callback.
                SdkFunction.releaseLoginLock();
                // The game gets its own copy; changing it leaves loginData as it was.
                ChannelListenerContainer.getInstance().onResult(1, "login success", new HashMap<>(loginData));
            }

            @Override
            public void onFailure(int code, String message) {
                SdkFunction.releaseLoginLock();
                ChannelListenerContainer.getInstance().onResult(2, message, null);
            }
        });
    }
}
