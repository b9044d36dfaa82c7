package com.calvevia.sdk.upload;

import com.calvevia.sdk.config.Configurationer;
import com.calvevia.sdk.constant.UrlHomeBase;
import com.calvevia.sdk.log.Logger;
import com.calvevia.sdk.manager.ChannelSdkManager;
import com.calvevia.sdk.net.HttpClient;
import com.calvevia.sdk.net.RequestBase;
import com.calvevia.sdk.net.RequestManager;
import com.calvevia.sdk.net.Response;
import com.calvevia.sdk.net.module.ClientInfoWrapper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sends a failed request's address, code and message to the log store. A failure of this report
 * is not reported again.
 */
public class ConnectReport {
    public static String REPORT_URL = UrlHomeBase.BASE_REPORT_URL + "/request-fail/track";

    public static void report(String url, int code, String msg) {
        JSONObject log = new JSONObject();
        JSONObject body = new JSONObject();
        try {
            log.put("url", url);
            log.put("code", code);
            log.put("msg", msg);
            log.put("game_appid", Configurationer.getInstance().getGame_appid());
            log.put("channel_id", Configurationer.getInstance().getChannel_id());
            body.put("__topic__", "topic");
            body.put("__logs__", new JSONArray().put(log));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBase requestBase = new RequestBase();
        requestBase.setUrlString(REPORT_URL);
        requestBase.setClientInfo(ClientInfoWrapper.getHeader(ChannelSdkManager.getInstance().getTopContext()));
        requestBase.setParams(body.toString());
        requestBase.setMethod(RequestBase.post);
        requestBase.setTimeOut(10 * 1000);
        requestBase.setReportFailed(false);
        RequestManager.getInstance().excute(new HttpClient(), requestBase, new Response() {
            @Override
            public void onSuccess(int code, String message, String data) {
                Logger.dev().i("connect report sent");
            }

            @Override
            public void onFailure(int code, String message) {
                Logger.dev().e("connect report failed:" + message);
            }
        });
    }
}
