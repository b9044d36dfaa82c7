/*
 * Posts a JSON object from the game without changing it, flattened to its top-level keys, to one
 * of two addresses chosen by type, and reports the result only through a logging callback.
 */
package com.calvevia.sdk.upload.common;

import com.calvevia.sdk.constant.UrlHome;
import com.calvevia.sdk.provider.LogCallback;
import com.calvevia.sdk.utils.CharUtils;

import org.json.JSONObject;

/**
 * Sends the game's JSON as it is: type 0 to the registration store, 1 to the real-name store.
 */
public class MessageManager {
    private static MessageManager instance;

    public static synchronized MessageManager getInstance() {
        if (instance == null) {
            instance = new MessageManager();
        }
        return instance;
    }

    public void uploadRole(JSONObject json, int type) {
        MessageUploader uploader = new MessageUploader();
        // Any type other than 0 goes to the real-name address, not just 1.
        uploader.setUrl(type == 0 ? UrlHome.REGISTER_URL : UrlHome.REAL_INFORMATION_UEL);
        uploader.startRequest(CharUtils.toMap(json), new LogCallback("message upload"));
    }
}
