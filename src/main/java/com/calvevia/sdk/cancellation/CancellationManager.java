/*
 * Starts the account-cancellation screen, passing the logged-in uid and the role's details as
 * intent extras.
 */
package com.calvevia.sdk.cancellation;

import android.app.Activity;
import android.content.Intent;

import com.calvevia.sdk.manager.ChannelSdkManager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Opens the account-cancellation page for the user's role.
 */
public class CancellationManager {
    /**
     * The cancellation screens opened so far; a finished cancellation closes them all.
     */
    public static List<Activity> list = new ArrayList<>();
    private static CancellationManager instance;

    public static synchronized CancellationManager getInstance() {
        if (instance == null) {
            instance = new CancellationManager();
        }
        return instance;
    }

    /**
     * The uid comes from ChannelSdkManager, not from info. Each role field (role_name, level,
     * server_id, server_name, extend) is read with optString, so a missing key reaches the screen
     * as an empty string instead of failing.
     */
    public void openCancellation(Activity activity, JSONObject info) {
        Intent intent = new Intent(activity, CancellationActivity.class);
        intent.putExtra("uid", ChannelSdkManager.getInstance().getUserInfo().getUid());
        intent.putExtra("role_name", info.optString("role_name"));
        intent.putExtra("level", info.optString("level"));
        intent.putExtra("server_id", info.optString("server_id"));
        intent.putExtra("server_name", info.optString("server_name"));
        intent.putExtra("extend", info.optString("extend"));
        activity.startActivity(intent);
    }
}
