/*
 * Loads sdk_config.json from the app's assets and exposes its values. load must run before any
 * getter, or every value is null; ChannelSdkManager.init calls it first. getGameParams builds the
 * id map that request code then extends with its own keys.
 */
package com.calvevia.sdk.config;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The game's and channel's settings, read from the assets file at the SDK start.
 */
public class Configurationer {
    public static final String FILE_NAME = "sdk_config.json";
    private static Configurationer instance;
    /**
     * Static, unlike the other values, so getChannelConf works without the instance; each load
     * replaces it.
     */
    private static ChannelConf channelConf;
    private String game_appid;
    private String sdkchannel;
    private String channel_id;
    private String package_id;
    private String plugin;

    public static synchronized Configurationer getInstance() {
        if (instance == null) {
            instance = new Configurationer();
        }
        return instance;
    }

    public static ChannelConf getChannelConf() {
        return channelConf;
    }

    public void load(Context context) throws IOException, JSONException {
        // The file is read into memory in 4096-byte chunks and decoded as UTF-8 in one step, so
        // multi-byte characters split across chunks stay intact.
        InputStream in = context.getAssets().open(FILE_NAME);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        in.close();
        JSONObject json = new JSONObject(out.toString("UTF-8"));
        // getString and getJSONObject throw JSONException when a key is absent, so all five keys
        // and the channel object are required.
        game_appid = json.getString("game_appid");
        sdkchannel = json.getString("sdkchannel");
        channel_id = json.getString("channel_id");
        package_id = json.getString("package_id");
        plugin = json.getString("plugin");
        channelConf = new ChannelConf(json.getJSONObject("channel").toString());
    }

    public String getGame_appid() {
        return game_appid;
    }

    public String getSdkchannel() {
        return sdkchannel;
    }

    public String getChannel_id() {
        return channel_id;
    }

    public String getPackage_id() {
        return package_id;
    }

    public String getPlugin() {
        return plugin;
    }

    /**
     * The game's ids that every platform request carries.
     */
    public Map<String, Object> getGameParams() {
        // A fresh map on each call, so callers can put uid or order fields into it without
        // changing the map the next call returns.
        Map<String, Object> params = new HashMap<>();
        params.put("game_appid", game_appid);
        params.put("channel_id", channel_id);
        params.put("package_id", package_id);
        return params;
    }
}
