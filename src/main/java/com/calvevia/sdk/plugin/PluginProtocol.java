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
    void splashAction(Context context, OnSplashFinishListener listener);
    void splashAction(Context context);
    void initActivity(Context context);
    void initActivity(Context context, Bundle savedInstanceState);
    void login(Context context);
    /**
     * The default implementation ignores the type and delegates to login(context).
     */
    void login(Context context,int type);
    void verifyRealName(RealNameCallBack callBack);
    void loginDataCallback(JSONObject jsonObject);
    void ownLogined(JSONObject jsonObject);
    Map<String, Object> getIdentityInfo();
    boolean isLogined();
    void pay(JSONObject jsonObject) throws JSONException;
    HashMap<String, Object> geyPayResult();
    HashMap<String, Object> getPayExt();
    JSONObject getPayData();
    HashMap<String, Object> getLoginResult();
    HashMap<String, Object> getLoginExt();
    JSONObject getLoginData();
    void passPayInfo(Map payInfo);
    void uploadRole(Map roleInfo);
    void onExit(ExitListener listener);
    void onDestory(Context context);
    boolean isSupportLogout();
    void logout();
    boolean isSupportLogoutCallback();
    void accountSwitch(Context context);
    void jumpLeisureSubject();
    void startCustomService();
    boolean isNeedJump();
}
