/*
 * Defines the contract each channel plugin implements for the SDK's lifecycle: application and
 * activity setup, splash, login and real-name checks, payment, role upload, logout, account
 * switch, exit and teardown. Optional features have default bodies that either do nothing or
 * report the feature as absent or already satisfied. A plugin therefore only needs to override
 * what its channel supports.
 */
package com.calvevia.sdk.plugin;

import android.content.Context;
import android.os.Bundle;

import com.calvevia.sdk.callback.ExitListener;
import com.calvevia.sdk.callback.OnSplashFinishListener;
import com.calvevia.sdk.callback.RealNameCallBack;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public interface PluginProtocol {
    void initApplication(Context context);
    /**
     * Implementations taking a listener must call it for the splash step to end; the default
     * signals splash finished immediately so startup is never held up.
     */
    default void splashAction(Context context, OnSplashFinishListener listener) {
        listener.onAction();
    }
    void splashAction(Context context);
    void initActivity(Context context);
    default void initActivity(Context context, Bundle savedInstanceState) {
    }
    void login(Context context);
    /**
     * The default ignores the login type and falls back to the single-argument login.
     */
    default void login(Context context,int type) {
        login(context);
    }
    default void verifyRealName(RealNameCallBack callBack) {
        // The default reports result code 0 with an empty message right away, without any
        // real-name check.
        callBack.onResult(0, "");
    }
    void loginDataCallback(JSONObject jsonObject);
    default void ownLogined(JSONObject jsonObject) {
    }
    default Map<String, Object> getIdentityInfo() {
        // The default returns null rather than an empty map, so callers need a null check.
        return null;
    }
    boolean isLogined();
    void pay(JSONObject jsonObject) throws JSONException;
    HashMap<String, Object> geyPayResult();
    HashMap<String, Object> getPayExt();
    JSONObject getPayData();
    HashMap<String, Object> getLoginResult();
    HashMap<String, Object> getLoginExt();
    JSONObject getLoginData();
    default void passPayInfo(Map payInfo) {
    }
    void uploadRole(Map roleInfo);
    void onExit(ExitListener listener);
    void onDestory(Context context);
    /**
     * Defaults to false, which means the plugin has no logout by default.
     */
    default boolean isSupportLogout() {
        return false;
    }
    default void logout() {
    }
    default boolean isSupportLogoutCallback() {
        return false;
    }
    void accountSwitch(Context context);
    default void jumpLeisureSubject() {
    }
    default void startCustomService() {
    }
    /**
     * Defaults to false unless a plugin overrides it.
     */
    default boolean isNeedJump() {
        return false;
    }
}
