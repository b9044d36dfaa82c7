/*
 * Sends a role-info map to a configured URL as a signed GET request and reports the outcome
 * through a RequestProvider callback. setUrl must be called before startRequest, because
 * uploadRole reads the url field each time it builds a request. startRequest builds two Response
 * handlers: the first attempt's handler turns a failure into a delayed retry, while the retry's
 * handler passes a failure straight to the callback. Each startRequest therefore makes at most two
 * attempts, and success on either one reports the same "upload role success" string.
 */
package com.calvevia.sdk.shield;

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

public class ShieldUploader implements RequestProvider<String> {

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

        // This handler serves the final attempt: its failure goes to onFiled with the server code
        // and message and a null data argument, which ends the chain.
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
                // A failure on the first attempt does not reach the callback yet, so the caller
                // hears nothing until the retry posted two minutes later completes.
                ShieldUploader.this.reUpload();
            }
        };

        uploadRole(this.roleInfo, uploadResponse);
    }

    // Retries the upload once after two minutes
    private void reUpload() {
        // The runnable reads roleInfo and reUploadResponse when it runs. Calling startRequest again
        // within the delay changes what the retry sends and which callback it reports to.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                uploadRole(roleInfo, reUploadResponse);
            }
        }, 2 * 60 * 1000);
    }

    @Override
    public String getData() {
        // Results go only through the callback and no data is kept, so this always returns null.
        return null;
    }

    private void uploadRole(Map map, Response response) {
        RequestBase requestBase = new RequestBase();
        requestBase.setClientInfo(ClientInfoWrapper.getHeader(ChannelSdkManager.getInstance().getTopContext()));
        // The params are the signed sorted string, as the log line shows.
        requestBase.setParams(Utils.sign(CharUtils.getSortString(map)));
        // The signature is computed twice from the same sorted string, once for the request and
        // once for the log.
        Logger.dev().i(Utils.sign(CharUtils.getSortString(map)));
        requestBase.setMethod("GET");
        requestBase.setDataType("application/x-www-form-urlencoded;charset=UTF-8");
        requestBase.setUrlString(url);
        requestBase.setTimeOut(10 * 1000);
        RequestManager.getInstance().excute(new HttpClient(), requestBase, response);
    }
}
