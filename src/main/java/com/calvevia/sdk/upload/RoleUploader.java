/*
 * Uploads a role-info map to a set URL as a signed GET request, with the same two-attempt flow as
 * the shield package's uploader. The first attempt's Response schedules one retry on the main
 * thread after a failure, and the retry's Response reports success or failure to the caller's
 * callback. The url and roleInfo fields are read when each request is built, so setUrl must come
 * first, and a second startRequest made before a pending retry runs replaces what that retry
 * sends.
 */
package com.calvevia.sdk.upload;

import android.os.Handler;
import android.os.Looper;

import com.calvevia.sdk.log.Logger;
import com.calvevia.sdk.manager.ChannelSdkManager;
import com.calvevia.sdk.net.HttpClient;
import com.calvevia.sdk.net.RequestBase;
import com.calvevia.sdk.net.RequestManager;
import com.calvevia.sdk.net.Response;
import com.calvevia.sdk.net.Utils;
import com.calvevia.sdk.net.module.ClientInfoWrapper;
import com.calvevia.sdk.provider.RequestProvider;
import com.calvevia.sdk.utils.CharUtils;

import java.util.Map;

public class RoleUploader implements RequestProvider<String> {
    private RequestProvider.Callback<String> mCallback;
    private String url;
    private Map<String, Object> roleInfo;
    private Response uploadResponse;
    private Response reUploadResponse;

    @Override
    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public void startRequest(Map roleInfo, Callback callback) {
        this.roleInfo = roleInfo;
        mCallback = callback;

        reUploadResponse = new Response() {
            @Override
            public void onSuccess(int code, String message, String data) {
                callback.onComplete("upload role success");
            }

            @Override
            public void onFailure(int code, String message) {
                callback.onFiled(code, message, null);
            }
        };

        uploadResponse = new Response() {
            @Override
            public void onSuccess(int code, String message, String data) {
                callback.onComplete("upload role success");
            }

            @Override
            public void onFailure(int code, String message) {
                // A failure on the first attempt is not reported; reUpload posts the second try
                // instead.
                RoleUploader.this.reUpload();
            }
        };

        uploadRole(this.roleInfo, uploadResponse);
    }

    // Retries the upload once after two minutes
    private void reUpload() {
        // The retry is posted on the main looper, so it runs on the UI thread whichever thread
        // delivered the failure; 2 * 60 * 1000 = 120000 ms.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                uploadRole(roleInfo, reUploadResponse);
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
        // The map is turned into a sorted string and then signed, and that signed string becomes
        // the request parameters.
        requestBase.setParams(Utils.sign(CharUtils.getSortString(map)));
        Logger.dev().i(Utils.sign(CharUtils.getSortString(map)));
        requestBase.setMethod("GET");
        requestBase.setDataType("application/x-www-form-urlencoded;charset=UTF-8");
        requestBase.setUrlString(url);
        requestBase.setTimeOut(10 * 1000);
        RequestManager.getInstance().excute(new HttpClient(), requestBase, response);
    }
}
