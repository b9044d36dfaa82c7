/*
 * Single callback through which the game learns every login, pay, logout and cancellation outcome.
 */
package com.calvevia.sdk.callback;

import java.util.Map;

/**
 * The game's listener: 1/2/3 login success/fail/cancel, 4/5/6 pay success/fail/cancel, 7 logout,
 * 997 account cancelled.
 */
public interface ChannelListener {
    void onResult(int code, String msg, Map<String, Object> data);
}
