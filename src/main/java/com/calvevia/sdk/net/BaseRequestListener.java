/*
 * Request outcome: success carries the body, and failure carries a code and message.
 */
package com.calvevia.sdk.net;

public interface BaseRequestListener {
    void onSuccess(int code, String message, String data);
    void onFailure(int code, String message);
}
