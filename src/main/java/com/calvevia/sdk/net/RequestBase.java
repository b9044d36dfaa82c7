/*
 * Holds one request's settings for HttpClient.excute, which reads each getter once per call.
 * Params may be any type T and are sent as T.toString(); unset fields fall back to defaults: POST
 * method, form-encoded content type, timeout 0 (leaving HttpClient's own timeout), zero retry and
 * wait, and failure reporting on.
 */
package com.calvevia.sdk.net;

public class RequestBase<T> {

    private T params;

    /**
     * HttpClient compares method against post and get by reference, so these constants themselves
     * must be passed rather than equal strings.
     */
    public static final String post = "POST";
    public static final String TYPE_MAP = "application/x-www-form-urlencoded;charset=UTF-8";
    public static final String TYPE_JSON = "application/json;charset=utf-8";
    public static final String get = "GET";
    private String defaultMethod = post;
    private String method;
    private String urlString;
    private String dataType = TYPE_MAP;
    /**
     * Left at 0 unless set; HttpClient ignores values of 0 or less.
     */
    private int timeOut;
    private int retryTime = 0;
    private int wattingTime = 0;
    private String clientInfo;
    private boolean isReportFailed = true;




    public int getTimeOut() {
        return timeOut;
    }

    public void setTimeOut(int timeOut) {
        this.timeOut = timeOut;
    }

    /**
     * Fluent setters return the raw RequestBase type, so a chain loses T.
     */
    public RequestBase urlString(String urlString){
        this.urlString = urlString;
        return this;
    }


    public int getRetryTime() {
        return retryTime;
    }

    public void setRetryTime(int retryTime) {
        this.retryTime = retryTime;
    }

    public String getUrlString() {
        return urlString;
    }

    public void setUrlString(String urlString) {
        this.urlString = urlString;
    }

    public RequestBase method(String method){

        this.method = method;
        return this;
    }
    public String getMethod() {
        // Null or empty falls back to defaultMethod, the post constant instance, so the default
        // always matches HttpClient's POST check.
        if (method == null || method.equals("")){
            return defaultMethod;
        }
        return method;
    }

    public void setMethod(String method) {
        this.method = method;
    }



    public T getParams() {
        return params;
    }

    public void setParams(T params) {
        this.params = params;
    }

    public String getDataType() {
        return dataType;
    }

    public void setDataType(String dataType) {
        this.dataType = dataType;
    }

    public String getClientInfo() {
        return clientInfo;
    }

    public void setClientInfo(String clientInfo) {
        this.clientInfo = clientInfo;
    }

    public void setWattingTime(int wattingTime) {
        this.wattingTime = wattingTime;
    }

    public RequestBase wattingTime(int wattingTime) {
        this.wattingTime = wattingTime;
        return this;
    }

    public int getWattingTime() {
        return wattingTime;
    }

    public boolean isReportFailed() {
        return isReportFailed;
    }

    public void setReportFailed(boolean reportFailed) {
        isReportFailed = reportFailed;
    }
}
