/*
 * Adapts the Xiaomi game center SDK to PluginProtocol. Login, payment and exit go to
 * MiCommplatform, and its result codes are turned into the 1 (success), 2 (fail) and 3 (cancel)
 * codes passed to ChannelSdkManager. initActivity must run first, because the stored activity is
 * used by the agreement call in login and by payment, exit and role reporting. A successful login
 * stores the uid and session id, which getLoginData and getPayData later return. Several protocol
 * methods are empty or return null.
 */
package com.privevia.mi;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.calvevia.sdk.callback.ExitListener;
import com.calvevia.sdk.callback.RealNameCallBack;
import com.calvevia.sdk.config.Configurationer;
import com.calvevia.sdk.manager.ChannelSdkManager;
import com.calvevia.sdk.plugin.PluginProtocol;
import com.calvevia.sdk.wrapper.ChannelListenerContainer;
import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.OnExitListner;
import com.xiaomi.gamecenter.sdk.OnLoginProcessListener;
import com.xiaomi.gamecenter.sdk.OnPayProcessListener;
import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;
import com.xiaomi.gamecenter.sdk.entry.MiBuyInfo;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Desc: 小米平台插件
 */
public class MiPlugin implements PluginProtocol {

    /**
     * Filled only by a successful login callback, and null until then.
     */
    private String uid;
    private String token;
    private Activity activity;

    @Override
    public void initApplication(Context context) {

    }

    @Override
    public void initActivity(Context context) {
        // The cast throws ClassCastException if a non-Activity context is passed.
        activity=(Activity) context;
    }

    @Override
    public void splashAction(Context context) {

    }

    @Override
    public void login(Context context) {
        // Tells the Xiaomi SDK the user agreed, using the stored activity, before logging in. This
        // needs initActivity to have run.
        MiCommplatform.getInstance().onUserAgreed(activity);
        login(context,0);
    }

    @Override
    public void login(Context context, int action) {
        // action is not read here, so every login goes through the same Xiaomi call.
        UpdateInspect.report(context,0,"", "", "");

        MiCommplatform.getInstance().miLogin((Activity) context, new OnLoginProcessListener() {
            @Override
            public void finishLoginProcess(int code, MiAccountInfo info) {
                Log.e("sdkiiii", "login:"+code);
                // Mapping: 0 gives 1 and stores uid and session; -12 gives 3; -18006 reports
                // nothing; any other code gives 2 with the code appended, e.g. -102 becomes "login
                // fail:-102".
                switch(code) {
                    case 0 :
                        // Stored before onChannelLogined, so listeners that read getLoginData see
                        // the new values.
                        uid = info.getUid();
                        token = info.getSessionId();
                        ChannelSdkManager.getInstance().onChannelLogined(1, "login success",null);
                        break;
                    case -12 :
                        ChannelSdkManager.getInstance().onChannelLogined(3, "login canel",null);
                        break;
                    case -18006:
                        break;
                    default:
                        ChannelSdkManager.getInstance().onChannelLogined(2, "login fail:"+code,null);
                        break;
                }
            }
        });

    }

    @Override
    public boolean isLogined() {
        return false;
    }

    @Override
    public void accountSwitch(Context context) {

    }

    @Override
    public void logout() {
        // Logout is signalled only to the wrapper listeners, with result code 7. The Xiaomi SDK is
        // not called.
        ChannelListenerContainer.getInstance().onResult(7,null,null);
    }

    @Override
    public void passPayInfo(Map payInfo) {

    }

    @Override
    public void pay(JSONObject payParams) throws JSONException {
        // getValue may throw JSONException, which pay declares. The value is compared as the text
        // "true".
        String isPoint = Configurationer.getChannelConf().getValue("is_point").toString();
        MiBuyInfo miBuyInfo = new MiBuyInfo();
        miBuyInfo.setCpOrderId(payParams.optString("order"));
        miBuyInfo.setCpUserInfo(payParams.optString("ext"));
        // Point mode sends product_id with a count of 1, and throws JSONException if product_id is
        // missing. Otherwise amount is parsed as an int, so a missing or non-integer amount such
        // as "6.00" throws NumberFormatException.
        if(isPoint.equals("true")){
            miBuyInfo.setProductCode(payParams.getString("product_id"));
            miBuyInfo.setCount(1);
        }else {
            miBuyInfo.setAmount(Integer.parseInt(payParams.optString("amount")));
        }

        MiCommplatform.getInstance().miUniPay(activity, miBuyInfo, new OnPayProcessListener() {
            @Override
            public void finishPayProcess(int code) {
                // 0 gives 1 (success); -18004 gives 3 (cancel); -18006 reports nothing; any other
                // code gives 2 with the code appended.
                switch(code) {
                    case 0 :
                        ChannelSdkManager.getInstance().onChannelPay(1, "pay success",null);
                        break;
                    case -18006 :
                        break;
                    case -18004 :
                        ChannelSdkManager.getInstance().onChannelPay(3, "pay cancel",null);
                        break;
                    default :
                        ChannelSdkManager.getInstance().onChannelPay(2, "pay fail:"+code,null);
                        break;
                }
            }
        });
    }

    @Override
    public void uploadRole(Map extParams) {
        // Only role creation is reported. The role id defaults to "0" when absent.
        String type = safelyGet(extParams, "type", "unknown");
        if (type.equals("create")){
            UpdateInspect.report(activity,3,"", "", safelyGet(extParams, "role_id", "0"));
        }
    }

    @Override
    public void onDestory(Context context) {

    }

    @Override
    public void onExit(final ExitListener exitListener) {
        MiCommplatform.getInstance().miAppExit(activity, new OnExitListner() {
            @Override
            public void onExit(int code) {
                // Only code 10001 confirms the exit. Every other code, including unknown ones, is
                // treated as a cancel.
                if (code == 10001){
                    exitListener.onConfirm();
                }else {
                    exitListener.onCancel();
                }
            }
        });
    }

    @Override
    public HashMap<String, Object> getLoginExt() {
        HashMap<String,Object> extObject = new HashMap<>();
        try {
            // If reading the version fails, the exception is printed and an empty map is returned.
            String version = Configurationer.getChannelConf().getValue("channel_sdk_version").toString();
            extObject.put("channel_sdk_version",version);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return extObject;
    }

    @Override
    public HashMap<String, Object> getPayExt() {
        HashMap<String,Object> extObject = new HashMap<>();
        try {
            // Same content as getLoginExt, so both requests carry the same channel SDK version.
            String version = Configurationer.getChannelConf().getValue("channel_sdk_version").toString();
            extObject.put("channel_sdk_version",version);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return extObject;
    }

    @Override
    public JSONObject getLoginData() {
        JSONObject loginData = new JSONObject();
        try {
            // Before login, uid and token are null. org.json's put with a null value removes the
            // key, so the object comes out empty.
            loginData.put("uid",uid);
            loginData.put("session", token);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return loginData;
    }

    @Override
    public JSONObject getPayData() {
        JSONObject payData = new JSONObject();
        try {
            // Only the uid is sent for payment. Before login the object is empty for the same
            // reason as in getLoginData.
            payData.put("uid",uid);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return payData;
    }

    @Override
    public void loginDataCallback(JSONObject response) {

    }

    @Override
    public HashMap<String, Object> getLoginResult() { return null; }

    @Override
    public HashMap<String, Object> geyPayResult() { return null; }

    @Override
    public void verifyRealName(RealNameCallBack callBack) {

    }

    @Override
    public void ownLogined(JSONObject response) {
        try {
            JSONObject data = response.getJSONObject("params");
            if (data.optInt("errcode") == 200){
                int adult = data.optInt("adult");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void startCustomService() {

    }

    //安全取值
    private String safelyGet(Map extParams, String k, String defaultValue){
        // String.valueOf turns a missing key or a null value into "null", which is swapped for the
        // default, as is an empty string. For example, {"type": null} gives "unknown". A null map
        // throws inside the try and also yields the default.
        String value;

        try {
            value = String.valueOf(extParams.get(k));
            if (value.equals("") || value.equals("null")){
                value = defaultValue;
            }
        }catch (Exception ex){
            value = defaultValue;
        }

        return value;
    }
}
