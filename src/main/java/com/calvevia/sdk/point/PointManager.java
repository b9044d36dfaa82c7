/*
 * Sends one tracking point per call: the JSON is turned into a map and posted by a new
 * PointUploader to the point address, and the outcome is only logged.
 */
package com.calvevia.sdk.point;

import com.calvevia.sdk.constant.UrlHome;
import com.calvevia.sdk.provider.LogCallback;
import com.calvevia.sdk.utils.CharUtils;

import org.json.JSONObject;

/**
 * Sends the game's tracking points to the point log store.
 */
public class PointManager {
    private static PointManager instance;

    public static synchronized PointManager getInstance() {
        if (instance == null) {
            instance = new PointManager();
        }
        return instance;
    }

    public void uploadPoint(JSONObject point) {
        // A new uploader on each call, so concurrent points share no uploader state.
        PointUploader uploader = new PointUploader();
        uploader.setUrl(UrlHome.POINT_REPORT);
        uploader.startRequest(CharUtils.toMap(point), new LogCallback("point upload"));
    }
}
