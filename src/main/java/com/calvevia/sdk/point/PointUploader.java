/*
 * Uploads role information to a server URL and reports the outcome through a RequestProvider
 * callback, retrying one time after a failure. setUrl must be called before startRequest, because
 * uploadRole reads the url field. startRequest stores the role map and builds two Response
 * handlers. The first attempt uses pointResponse, whose failure schedules the retry. The retry
 * uses rePointResponse, whose failure is passed on to the callback, so a request makes at most two
 * attempts.
 */
package com.calvevia.sdk.point;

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

public class PointUploader implements RequestProvider<String> {
    private Response pointResponse;
    private Response rePointResponse;
    /**
     * Read again when the delayed retry runs. A later startRequest call that replaces this map and
     * the retry handler changes what a pending retry sends.
     */
    private Map<String,Object> roleInfo;
    private String url;
    private RequestProvider.Callback<String> mCallback;

    @Override
    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public void startRequest(Map roleInfo, final RequestProvider.Callback callback) {
        this.roleInfo = roleInfo;
        mCallback = callback;
        // Handles the second attempt: a failure here goes to the caller as onFiled with the code
        // and message.
        rePointResponse = new Response() {
            @Override
            public void onSuccess(int code, String message, String data) {
                callback.onComplete("upload role success");
            }

            @Override
            public void onFailure(int code, String message) {
                callback.onFiled(code,message,null);
            }
        };
        // Handles the first attempt: success completes at once, while a failure does not reach the
        // caller and leads to reUpload.
        pointResponse = new Response() {
            @Override
            public void onSuccess(int code, String message, String data) {
                callback.onComplete("upload role success");
            }

            @Override
            public void onFailure(int code, String message) {
                reUpload();
            }
        };
        uploadRole(this.roleInfo,pointResponse);
    }

    // Retries the upload once, two minutes later
    private void reUpload(){
        // Posting to the main looper's Handler runs the retry on the main thread after 120000 ms.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                uploadRole(PointUploader.this.roleInfo,rePointResponse);
            }
        }, 120000);
    }

    @Override
    public String getData() {
        // Always returns null.
        return null;
    }

    private void uploadRole(Map roleInfo,final Response pointResponse){
        RequestBase<String> request = new RequestBase<>();
        // The header comes from ClientInfoWrapper using the manager's top context at the moment
        // the request is built.
        request.setClientInfo(ClientInfoWrapper.getHeader(ChannelSdkManager.getInstance().getTopContext()));
        // Parameters are the role map turned into a sorted string and then signed by Utils.sign.
        request.setParams(Utils.sign(CharUtils.getSortString(roleInfo)));
        Logger.dev().i(Utils.sign(CharUtils.getSortString(roleInfo)));
        request.setMethod("GET");
        request.setDataType("application/x-www-form-urlencoded;charset=UTF-8");
        request.setUrlString(url);
        // Each attempt times out after 10 seconds, separate from the two-minute wait before the
        // retry.
        request.setTimeOut(10 * 1000);
        RequestManager.getInstance().excute(new HttpClient(), request, pointResponse);
    }
}
