/*
 * Shared holder for a single game listener. Every SDK result is logged first and then forwarded if
 * a listener is set. Results that arrive before setListener are logged and dropped, and calling
 * setListener again replaces the previous listener.
 */
package com.calvevia.sdk.wrapper;

import com.calvevia.sdk.callback.ChannelListener;
import com.calvevia.sdk.log.Logger;

import java.util.Map;

/**
 * Holds the game's listener and hands it every result the SDK produces.
 */
public class ChannelListenerContainer {
    private static ChannelListenerContainer instance;
    private ChannelListener listener;

    public static synchronized ChannelListenerContainer getInstance() {
        if (instance == null) {
            instance = new ChannelListenerContainer();
        }
        return instance;
    }

    public void setListener(ChannelListener listener) {
        this.listener = listener;
    }

    public void onResult(int code, String msg, Map<String, Object> data) {
        Logger.debug().i("result code:" + code + " msg:" + msg);
        if (listener != null) {
            listener.onResult(code, msg, data);
        }
    }
}
