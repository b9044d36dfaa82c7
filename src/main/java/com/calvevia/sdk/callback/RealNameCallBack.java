/*
 * Callback reporting a real-name check's result as a code and a message.
 */
package com.calvevia.sdk.callback;

public interface RealNameCallBack {
    void onResult(int code, String msg);
}
