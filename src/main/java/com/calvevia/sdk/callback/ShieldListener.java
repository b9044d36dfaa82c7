/*
 * Callback interface for the content check's pass or failure outcome.
 */
package com.calvevia.sdk.callback;

/**
 * Outcome of a word check: the content passed, or it failed with the server's code and message.
 */
public interface ShieldListener {
    void onSuccess();
    void onFailure(int code, String msg);
}
