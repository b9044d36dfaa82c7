/*
 * Shared request dispatcher: every platform, forum and log request is handed to a pool thread,
 * where an HttpClient performs it. postSigned and postLog differ in the body: a sorted, signed
 * parameter string versus a JSON log record wrapped for the log store. Both attach a client header
 * built from ChannelSdkManager's top context, so they rely on init having set it.
 */
package com.calvevia.sdk.net;

import com.calvevia.sdk.log.Logger;
import com.calvevia.sdk.manager.ChannelSdkManager;
import com.calvevia.sdk.net.module.ClientInfoWrapper;
import com.calvevia.sdk.utils.CharUtils;

import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Runs each request on a background thread; HttpClient posts the outcome where it does.
 */
public class RequestManager {
    private static RequestManager instance;
    /**
     * A cached pool starts threads as needed and reuses idle ones, so concurrent requests never
     * wait for a free thread.
     */
    private final ExecutorService executor = Executors.newCachedThreadPool();

    public static synchronized RequestManager getInstance() {
        if (instance == null) {
            instance = new RequestManager();
        }
        return instance;
    }

    /**
     * Returns at once without waiting for the request to run.
     */
    public void excute(final HttpProtocol client, final RequestBase request, final BaseRequestListener response) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                client.excute(request, response);
            }
        });
    }

    /**
     * POSTs the params to the platform, sorted and signed, with the client header.
     */
    public void postSigned(String url, Map params, BaseRequestListener response) {
        RequestBase requestBase = new RequestBase();
        requestBase.setUrlString(url);
        requestBase.setClientInfo(ClientInfoWrapper.getHeader(ChannelSdkManager.getInstance().getTopContext()));
        // For example, game_appid, channel_id and package_id plus a caller's uid are put into one
        // ordered string by CharUtils.getSortString before Utils.sign adds the signature.
        requestBase.setParams(Utils.sign(CharUtils.getSortString(params)));
        requestBase.setMethod(RequestBase.post);
        requestBase.setTimeOut(10 * 1000);
        excute(new HttpClient(), requestBase, response);
    }

    /**
     * POSTs one record to a log store, with the client header; its outcome is only logged.
     */
    public void postLog(final String url, JSONObject log, boolean reportFailed) {
        JSONObject body = new JSONObject();
        try {
            body.put("__topic__", "topic");
            // The record is wrapped as {"__topic__":"topic","__logs__":[log]}; if a put fails, the
            // body is sent as far as it was built.
            body.put("__logs__", new JSONArray().put(log));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBase requestBase = new RequestBase();
        requestBase.setUrlString(url);
        requestBase.setClientInfo(ClientInfoWrapper.getHeader(ChannelSdkManager.getInstance().getTopContext()));
        requestBase.setParams(body.toString());
        requestBase.setMethod(RequestBase.post);
        requestBase.setTimeOut(10 * 1000);
        // The flag travels with the request to HttpClient; ConnectReport passes false for its own
        // posts.
        requestBase.setReportFailed(reportFailed);
        excute(new HttpClient(), requestBase, new Response() {
            @Override
            public void onSuccess(int code, String message, String data) {
                Logger.dev().i("log sent to " + url);
            }

            @Override
            public void onFailure(int code, String message) {
                Logger.dev().e("log to " + url + " failed:" + message);
            }
        });
    }
}
