package com.calvevia.sdk.net;

/**
 * The listener a request's caller hands to HttpClient.
 */
public abstract class Response implements BaseRequestListener {
}
