/*
 * Wraps the channel object of the settings as a JSONObject with typed flags. Missing flags read as
 * false, while getValue throws JSONException for an absent key.
 */
package com.calvevia.sdk.config;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The channel part of the settings file.
 */
public class ChannelConf extends JSONObject {

    public ChannelConf(String json) throws JSONException {
        super(json);
    }

    public boolean isSdkexit() {
        return optBoolean("sdkexit");
    }

    public boolean isAccountswitch() {
        return optBoolean("accountswitch");
    }

    public Object getValue(String key) throws JSONException {
        return get(key);
    }
}
