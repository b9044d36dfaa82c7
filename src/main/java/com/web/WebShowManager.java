/*
 * Shared helper that appends game and role values as query parameters to a base address, then
 * starts the SDK web activity with the finished address as its "url" extra.
 */
package com.web;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.lorvinor.ChannelActivity;

/**
 * Opens a page in the SDK's web screen.
 */
public class WebShowManager {
    private static WebShowManager instance;

    public static synchronized WebShowManager getInstance() {
        if (instance == null) {
            instance = new WebShowManager();
        }
        return instance;
    }

    public void openStoreActivities(Activity activity, String url, String appid, String game_name, String channel,
                                    String role_id, String role_name, String server_name) {
        // appendQueryParameter percent-encodes each value, so role_name "Hero One" becomes
        // role_name=Hero%20One. Parameters keep the order they are appended in.
        String page = Uri.parse(url).buildUpon()
                .appendQueryParameter("appid", appid)
                .appendQueryParameter("game_name", game_name)
                .appendQueryParameter("channel", channel)
                .appendQueryParameter("role_id", role_id)
                .appendQueryParameter("role_name", role_name)
                .appendQueryParameter("server_name", server_name)
                .build().toString();
        // ChannelActivity reads this "url" extra in onCreate and loads it.
        Intent intent = new Intent(activity, ChannelActivity.class);
        intent.putExtra("url", page);
        activity.startActivity(intent);
    }
}
