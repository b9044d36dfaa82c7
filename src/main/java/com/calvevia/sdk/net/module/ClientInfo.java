/*
 * Has setters only; SourceJson would write it as devices and network objects, keyed by the field
 * names.
 */
package com.calvevia.sdk.net.module;

/**
 * The device and connection every request describes in its HEAD-INFO header.
 */
public class ClientInfo {
    private Device devices;
    private Network network;

    public void setDevices(Device devices) {
        this.devices = devices;
    }

    public void network(Network network) {
        this.network = network;
    }
}
