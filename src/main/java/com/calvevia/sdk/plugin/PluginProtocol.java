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

/**
 * Contract each channel plugin implements so the SDK can drive launch, login, real-name checks,
 * payment, role upload, logout and exit.
 */
public interface PluginProtocol {
    void initApplication(Context context);
    /**
     * Implementations taking a listener must call it for the splash step to end; the default calls
     * it at once.
     */
    default void splashAction(Context context, OnSplashFinishListener listener) { PluginProtocol$$CC.splashAction(this, context, listener); }
    void splashAction(Context context);
    void initActivity(Context context);
    default void initActivity(Context context, Bundle savedInstanceState) { PluginProtocol$$CC.initActivity(this, context, savedInstanceState); }
    void login(Context context);
    /**
     * The default implementation ignores the type and delegates to login(context).
     */
    default void login(Context context,int type) { PluginProtocol$$CC.login(this, context, type); }
    default void verifyRealName(RealNameCallBack callBack) { PluginProtocol$$CC.verifyRealName(this, callBack); }
    void loginDataCallback(JSONObject jsonObject);
    default void ownLogined(JSONObject jsonObject) { PluginProtocol$$CC.ownLogined(this, jsonObject); }
    default Map<String, Object> getIdentityInfo() { return PluginProtocol$$CC.getIdentityInfo(this); }
    boolean isLogined();
    void pay(JSONObject jsonObject) throws JSONException;
    HashMap<String, Object> geyPayResult();
    HashMap<String, Object> getPayExt();
    JSONObject getPayData();
    HashMap<String, Object> getLoginResult();
    HashMap<String, Object> getLoginExt();
    JSONObject getLoginData();
    default void passPayInfo(Map payInfo) { PluginProtocol$$CC.passPayInfo(this, payInfo); }
    void uploadRole(Map roleInfo);
    void onExit(ExitListener listener);
    void onDestory(Context context);
    default boolean isSupportLogout() { return PluginProtocol$$CC.isSupportLogout(this); }
    default void logout() { PluginProtocol$$CC.logout(this); }
    default boolean isSupportLogoutCallback() { return PluginProtocol$$CC.isSupportLogoutCallback(this); }
    void accountSwitch(Context context);
    default void jumpLeisureSubject() { PluginProtocol$$CC.jumpLeisureSubject(this); }
    default void startCustomService() { PluginProtocol$$CC.startCustomService(this); }
    default boolean isNeedJump() { return PluginProtocol$$CC.isNeedJump(this); }
}
