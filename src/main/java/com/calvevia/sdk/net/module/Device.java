/*
 * Holds the OS name and the nested Android version details for the header.
 */
package com.calvevia.sdk.net.module;

public class Device {
    private String os;
    private Android android;

    public void setOs(String os) {
        this.os = os;
    }

    public void setAndroid(Android android) {
        this.android = android;
    }
}
