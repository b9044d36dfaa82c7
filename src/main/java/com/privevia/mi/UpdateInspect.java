package com.privevia.mi;

import android.content.Context;

import com.calvevia.sdk.config.Configurationer;
import com.calvevia.sdk.constant.UrlHome;
import com.calvevia.sdk.log.Logger;
import com.calvevia.sdk.manager.ChannelSdkManager;
import com.calvevia.sdk.net.HttpClient;
import com.calvevia.sdk.net.RequestBase;
import com.calvevia.sdk.net.RequestManager;
import com.calvevia.sdk.net.Response;
import com.calvevia.sdk.net.module.ClientInfoWrapper;
import com.calvevia.sdk.utils.DeviceInfo;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reports the plugin's events to the activation log store: 0 at login, 3 at role creation.
 */
public class UpdateInspect {

    public static void report(Context context, int type, String account, String server_id, String role_id) {
        JSONObject log = new JSONObject();
        JSONObject body = new JSONObject();
        try {
            log.put("type", type);
            log.put("user_id", ChannelSdkManager.getInstance().getUserInfo().getUid());
            log.put("account", account);
            log.put("server_id", server_id);
            log.put("role_id", role_id);
            log.put("game_appid", Configurationer.getInstance().getGame_appid());
            log.put("channel_id", Configurationer.getInstance().getChannel_id());
            log.put("package_id", Configurationer.getInstance().getPackage_id());
            log.put("ua", DeviceInfo.instance(context).getDeviceModel());
            body.put("__topic__", "topic");
            body.put("__logs__", new JSONArray().put(log));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBase requestBase = new RequestBase();
        requestBase.setUrlString(UrlHome.ACTIVE_REPORT);
        requestBase.setClientInfo(ClientInfoWrapper.getHeader(context));
        requestBase.setParams(body.toString());
        requestBase.setMethod(RequestBase.post);
        requestBase.setTimeOut(10 * 1000);
        RequestManager.getInstance().excute(new HttpClient(), requestBase, new Response() {
            @Override
            public void onSuccess(int code, String message, String data) {
                Logger.dev().i("event " + type + " reported");
            }

            @Override
            public void onFailure(int code, String message) {
                Logger.dev().e("event " + type + " report failed:" + message);
            }
        });
    }
}
