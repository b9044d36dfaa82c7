/*
 * Forum helpers: one opens the forum web screen for the last uploaded role, and the other asks the
 * forum service how many messages are unread. Both read the game ids from Configurationer. The
 * unread query also adds the logged-in uid and signs with Utils.signForum instead of the platform
 * signature.
 */
package com.calvevia.sdk.forum;

import android.app.Activity;

import com.calvevia.sdk.config.Configurationer;
import com.calvevia.sdk.constant.UrlHome;
import com.calvevia.sdk.log.Logger;
import com.calvevia.sdk.manager.ChannelSdkManager;
import com.calvevia.sdk.net.HttpClient;
import com.calvevia.sdk.net.RequestBase;
import com.calvevia.sdk.net.RequestManager;
import com.calvevia.sdk.net.Response;
import com.calvevia.sdk.net.Utils;
import com.calvevia.sdk.upload.RoleUploadManager;
import com.calvevia.sdk.utils.CharUtils;
import com.web.WebShowManager;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ForumManager {

    /**
     * Opens the forum as GameFunction.openForum does, with the last role the game uploaded.
     */
    public static void launchForum(Activity activity) {
        // Role fields are read with optString, so a role lacking game_name or role_id passes empty
        // strings instead of failing.
        JSONObject role = new JSONObject(RoleUploadManager.getInstance().getRole());
        WebShowManager.getInstance().openStoreActivities(activity, UrlHome.LOGIN_URL,
                Configurationer.getInstance().getGame_appid(), role.optString("game_name"),
                Configurationer.getInstance().getSdkchannel(), role.optString("role_id"),
                role.optString("role_name"), role.optString("server_name"));
    }

    /**
     * Asks the forum for the user's unread state and count; a failed request gives none unread.
     */
    public static void getBBSNum(final BBSMessage messageListener) {
        Map<String, Object> params = Configurationer.getInstance().getGameParams();
        params.put("uid", ChannelSdkManager.getInstance().getUserInfo().getUid());
        RequestBase requestBase = new RequestBase();
        requestBase.setUrlString(UrlHome.FORUM);
        // The sorted game ids plus the uid are signed for the forum and sent as the parameters of
        // a GET with a ten-second timeout.
        requestBase.setParams(Utils.signForum(CharUtils.getSortString(params)));
        requestBase.setMethod(RequestBase.get);
        requestBase.setTimeOut(10 * 1000);
        // Goes through excute directly instead of postSigned, so no client header is set.
        RequestManager.getInstance().excute(new HttpClient(), requestBase, new Response() {
            @Override
            public void onSuccess(int code, String message, String data) {
                try {
                    JSONObject result = new JSONObject(data).getJSONObject("data");
                    messageListener.onResult(result.getBoolean("unread"), result.getInt("num"));
                } catch (JSONException e) {
                    // A body without data.unread or data.num is routed to onFailure, so the
                    // listener still hears exactly once, with false and 0.
                    onFailure(code, "forum data exception");
                }
            }

            @Override
            public void onFailure(int code, String message) {
                Logger.debug().e("forum message failed:" + code + " " + message);
                messageListener.onResult(false, 0);
            }
        });
    }
}
