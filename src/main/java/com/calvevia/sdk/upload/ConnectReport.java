/*
 * Builds a log record of the failed address, code and message plus the game appid and channel id.
 * It posts the record through postLog to the request-fail path of the base report address.
 */
package com.calvevia.sdk.upload;

import com.calvevia.sdk.config.Configurationer;
import com.calvevia.sdk.constant.UrlHomeBase;
import com.calvevia.sdk.net.RequestManager;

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
        try {
            log.put("url", url);
            log.put("code", code);
            log.put("msg", msg);
            log.put("game_appid", Configurationer.getInstance().getGame_appid());
            log.put("channel_id", Configurationer.getInstance().getChannel_id());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Returns before the record is sent; postLog only logs how the post went.
        RequestManager.getInstance().postLog(REPORT_URL, log, false);
    }
}
