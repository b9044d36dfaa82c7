/*
 * Contract for uploaders: set the address, then start with params; the callback reports
 * completion, or failure with a code.
 */
package com.calvevia.sdk.provider;

import java.util.Map;

/**
 * One kind of request: its address, its start with the values to send, and its result.
 */
public interface RequestProvider<T> {
    void setUrl(String url);

    void startRequest(Map params, Callback callback);

    T getData();

    interface Callback<T> {
        void onComplete(T data);

        void onFiled(int code, String message, T data);
    }
}
