/*
 * Builds one activation log record from the caller's account, server and role values. It adds the
 * current uid, the configured game, channel and package ids and the device model, then posts the
 * record through the request manager.
 */
package com.privevia.mi;

import android.content.Context;

import com.calvevia.sdk.config.Configurationer;
import com.calvevia.sdk.constant.UrlHome;
import com.calvevia.sdk.manager.ChannelSdkManager;
import com.calvevia.sdk.net.RequestManager;
import com.calvevia.sdk.utils.DeviceInfo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reports the plugin's events to the activation log store: 0 at login, 3 at role creation.
 */
public class UpdateInspect {

    public static void report(Context context, int type, String account, String server_id, String role_id) {
        JSONObject log = new JSONObject();
        try {
            log.put("type", type);
            // The uid is read at call time, so the record names whichever user is logged in at
            // that moment.
            log.put("user_id", ChannelSdkManager.getInstance().getUserInfo().getUid());
            log.put("account", account);
            log.put("server_id", server_id);
            log.put("role_id", role_id);
            log.put("game_appid", Configurationer.getInstance().getGame_appid());
            log.put("channel_id", Configurationer.getInstance().getChannel_id());
            log.put("package_id", Configurationer.getInstance().getPackage_id());
            log.put("ua", DeviceInfo.instance(context).getDeviceModel());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestManager.getInstance().postLog(UrlHome.ACTIVE_REPORT, log, true);
    }
}
