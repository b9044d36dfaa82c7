package com.calvevia.sdk.plugin;

import android.content.Context;
import android.os.Bundle;

import com.calvevia.sdk.callback.OnSplashFinishListener;
import com.calvevia.sdk.callback.RealNameCallBack;

import java.util.Map;

import org.json.JSONObject;

/**
 * Default bodies for optional PluginProtocol methods, each taking the plugin as its first
 * argument.
 */
public abstract class PluginProtocol$$CC {
    /**
     * Signals splash finished immediately so startup is never held up.
     */
    public static void splashAction(PluginProtocol plugin, Context activity, OnSplashFinishListener listener) {
        listener.onAction();
    }

    /**
     * Login type is discarded.
     */
    public static void login(PluginProtocol plugin, Context activity, int loginType) {
        plugin.login(activity);
    }

    /**
     * Reports result 0 with an empty message without any check.
     */
    public static void verifyRealName(PluginProtocol plugin, RealNameCallBack callBack) {
        callBack.onResult(0, "");
    }

    /**
     * Null means no identity info; callers must handle it.
     */
    public static Map getIdentityInfo(PluginProtocol plugin) {
        return null;
    }

    public static void logout(PluginProtocol plugin) {
    }

    /**
     * Logout is unsupported by default, which matches the empty logout body.
     */
    public static boolean isSupportLogout(PluginProtocol plugin) {
        return false;
    }

    public static boolean isSupportLogoutCallback(PluginProtocol plugin) {
        return false;
    }

    public static void jumpLeisureSubject(PluginProtocol plugin) {
    }

    public static void initActivity(PluginProtocol plugin, Context context, Bundle savedInstanceState) {
    }

    public static void passPayInfo(PluginProtocol plugin, Map payInfo) {
    }

    public static void ownLogined(PluginProtocol plugin, JSONObject jsonObject) {

    }
    public static void startCustomService(PluginProtocol plugin) {
    }

    public static boolean isNeedJump(PluginProtocol plugin) {
        return false;
    }
}
