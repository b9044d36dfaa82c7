/*
 * Entry points for the game to open customer-service chat and a signed web chat page. The three
 * chat calls differ only in where the visitor's uid, name and extra JSON come from. All of them go
 * through openCustomer, which starts CustomerActivity with those values as extras and returns the
 * address CustomerManager holds at that moment. The uid is read from ChannelSdkManager's user
 * info, so before a platform login it is the empty string.
 */
package com.calvevia.sdk;

import android.app.Activity;
import android.content.Intent;

import com.calvevia.sdk.config.Configurationer;
import com.calvevia.sdk.customer.CustomerActivity;
import com.calvevia.sdk.customer.CustomerManager;
import com.calvevia.sdk.manager.ChannelSdkManager;
import com.calvevia.sdk.net.Utils;
import com.calvevia.sdk.upload.RoleUploadManager;
import com.calvevia.sdk.utils.CharUtils;
import com.lorvinor.ChannelActivity;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Customer service and the chat web page.
 */
public class ChannelSdk {
    private static ChannelSdk instance;

    public static synchronized ChannelSdk getInstance() {
        if (instance == null) {
            instance = new ChannelSdk();
        }
        return instance;
    }

    public void setUnicorn(Activity activity, HashMap<String, String> userMap, String title) {
        // The whole user map becomes the JSON extra; role_name is taken from that map and is null
        // if the map lacks the key.
        openCustomer(activity, ChannelSdkManager.getInstance().getUserInfo().getUid(), userMap.get("role_name"),
                new JSONObject(userMap).toString());
    }

    public String startChatting(Activity activity) {
        JSONObject role = new JSONObject(RoleUploadManager.getInstance().getRole());
        return openCustomer(activity, ChannelSdkManager.getInstance().getUserInfo().getUid(),
                role.optString("role_name"), role.toString());
    }

    public String startChatting(Activity activity, String userid, String nickname, String staffGroup) {
        // The extra JSON here carries only the staff group; for example, staffGroup "vip" gives
        // {"staffGroup":"vip"}.
        return openCustomer(activity, userid, nickname,
                new JSONObject(Collections.singletonMap("staffGroup", staffGroup)).toString());
    }

    /**
     * Opens CustomerActivity for the visitor; gives the customer-service address known so far.
     */
    private String openCustomer(Activity activity, String uid, String roleName, String jsonStr) {
        Intent intent = new Intent(activity, CustomerActivity.class);
        intent.putExtra("uid", uid);
        intent.putExtra("role_name", roleName);
        intent.putExtra("jsonStr", jsonStr);
        activity.startActivity(intent);
        // Empty until InitEvent has stored the platform's address.
        return CustomerManager.getInstance().getUrl();
    }

    /**
     * Opens api in the web screen with the user's and game's ids, signed with key.
     */
    public void startChatWeb(Activity activity, String api, String key, String title) {
        Map<String, Object> params = Configurationer.getInstance().getGameParams();
        params.put("uid", ChannelSdkManager.getInstance().getUserInfo().getUid());
        Intent intent = new Intent(activity, ChannelActivity.class);
        // The game ids plus the uid are sorted into one string, signed with the caller's key and
        // appended as the query.
        intent.putExtra("url", api + "?" + Utils.sign(CharUtils.getSortString(params), key));
        activity.startActivity(intent);
    }
}
