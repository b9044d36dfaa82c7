/*
 * Fixed hosts that UrlHome joins with the SDK channel; the login and order bases end in "/" for
 * that join.
 */
package com.calvevia.sdk.constant;

public class UrlHomeBase {
    public static final String LOGIN_URL_BASE = "https://accounts.platform.example/";
    public static final String CTEATE_ORDER_URL_BASE = "https://orders.platform.example/";
    public static final String BASE_REPORT_URL = "https://track.logs.example/logstores";
}
