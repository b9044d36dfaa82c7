package com.calvevia.sdk.net;

import com.calvevia.sdk.manager.ChannelSdkManager;
import com.calvevia.sdk.net.module.ClientInfoWrapper;
import com.calvevia.sdk.utils.CharUtils;

import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs each request on a background thread; HttpClient posts the outcome where it does.
 */
public class RequestManager {
    private static RequestManager instance;
    private final ExecutorService executor = Executors.newCachedThreadPool();

    public static synchronized RequestManager getInstance() {
        if (instance == null) {
            instance = new RequestManager();
        }
        return instance;
    }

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
        requestBase.setParams(Utils.sign(CharUtils.getSortString(params)));
        requestBase.setMethod(RequestBase.post);
        requestBase.setTimeOut(10 * 1000);
        excute(new HttpClient(), requestBase, response);
    }
}
