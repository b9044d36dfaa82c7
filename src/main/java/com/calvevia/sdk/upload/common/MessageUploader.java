/*
 * Sends a map as an unsigned GET request to a set URL and reports the result through a
 * RequestProvider callback. It follows the same pattern as the role uploaders: a first attempt
 * whose failure schedules one retry two minutes later on the main looper, and a retry whose
 * failure reaches the callback's onFiled. Unlike them, it sends the sorted parameter string
 * without signing it, and only the two Response handlers hold the callback.
 */
package com.calvevia.sdk.upload.common;

import android.os.Handler;
import android.os.Looper;

import com.calvevia.sdk.log.Logger;
import com.calvevia.sdk.manager.ChannelSdkManager;
import com.calvevia.sdk.net.HttpClient;
import com.calvevia.sdk.net.RequestBase;
import com.calvevia.sdk.net.RequestManager;
import com.calvevia.sdk.net.Response;
import com.calvevia.sdk.net.module.ClientInfoWrapper;
import com.calvevia.sdk.provider.RequestProvider;
import com.calvevia.sdk.utils.CharUtils;

import java.util.Map;

public class MessageUploader implements RequestProvider<String> {
    private String url;
    private Map<String, Object> roleInfo;
    private Response msgResponse;
    private Response reMsgResponse;

    @Override
    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public void startRequest(Map roleInfo, Callback callback) {
        this.roleInfo = roleInfo;

        reMsgResponse = new Response() {
            @Override
            public void onSuccess(int code, String message, String data) {
                // Both handlers report the same fixed success string, and the server's message and
                // data are not passed on.
                callback.onComplete("upload role success");
            }

            @Override
            public void onFailure(int code, String message) {
                callback.onFiled(code, message, null);
            }
        };

        msgResponse = new Response() {
            @Override
            public void onSuccess(int code, String message, String data) {
                callback.onComplete("upload role success");
            }

            @Override
            public void onFailure(int code, String message) {
                MessageUploader.this.reUpload();
            }
        };

        // The retry reuses the roleInfo field, so a later startRequest made before the delay ends
        // changes what the retry sends.
        uploadRole(this.roleInfo, msgResponse);
    }

    // Retries the upload once after two minutes
    private void reUpload() {
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                uploadRole(roleInfo, reMsgResponse);
            }
        }, 2 * 60 * 1000);
    }

    @Override
    public String getData() {
        return null;
    }

    private void uploadRole(Map map, Response response) {
        RequestBase requestBase = new RequestBase();
        requestBase.setClientInfo(ClientInfoWrapper.getHeader(ChannelSdkManager.getInstance().getTopContext()));
        // The parameters are the sorted string itself, with no Utils.sign step, and the same
        // string is logged below.
        requestBase.setParams(CharUtils.getSortString(map));
        Logger.dev().i(CharUtils.getSortString(map));
        requestBase.setMethod("GET");
        requestBase.setDataType("application/x-www-form-urlencoded;charset=UTF-8");
        requestBase.setUrlString(url);
        requestBase.setTimeOut(10 * 1000);
        RequestManager.getInstance().excute(new HttpClient(), requestBase, response);
    }
}
