/*
 * Holds the customer-service address. It starts as the empty string, and InitEvent replaces it
 * when the init request succeeds.
 */
package com.calvevia.sdk.customer;

/**
 * Keeps the customer-service address the platform gave at init.
 */
public class CustomerManager {
    private static CustomerManager instance;
    private String url = "";

    public static synchronized CustomerManager getInstance() {
        if (instance == null) {
            instance = new CustomerManager();
        }
        return instance;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
