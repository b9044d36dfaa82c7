/*
 * A transport that performs one request and reports to the listener.
 */
package com.calvevia.sdk.net;

public interface HttpProtocol {
    void excute(RequestBase requestBase, BaseRequestListener response);
}
