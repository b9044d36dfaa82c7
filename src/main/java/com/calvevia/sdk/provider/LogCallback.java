/*
 * Logs success bodies at info level on the dev tag and failures at error level on the debug tag,
 * each prefixed with the label given at construction.
 */
package com.calvevia.sdk.provider;

import com.calvevia.sdk.log.Logger;

/**
 * For uploads whose outcome nobody waits for: it is only logged.
 */
public class LogCallback implements RequestProvider.Callback<String> {
    private final String what;

    public LogCallback(String what) {
        this.what = what;
    }

    @Override
    public void onComplete(String data) {
        Logger.dev().i(what + ":" + data);
    }

    @Override
    public void onFiled(int code, String message, String data) {
        Logger.debug().e(what + " failed:" + code + " " + message);
    }
}
