/*
 * Builds one shared ClientInfo for the process, describing the device as Android plus a network
 * entry, and turns it into the string sent as the client-info header of SDK requests. init always
 * creates new objects and replaces the cached ones. getClientInfo calls init lazily the first
 * time. getHeader serializes the current ClientInfo to JSON through Converter. getIMEI is a
 * standalone helper that collects the device's IMEI values without duplicating the primary one.
 */
package com.calvevia.sdk.net.module;

import android.content.Context;

import com.calvevia.sdk.log.Logger;
import com.calvevia.sdk.manager.ChannelSdkManager;
import com.calvevia.sdk.serialize.Converter;
import com.calvevia.sdk.serialize.SerializeException;
import com.calvevia.sdk.serialize.SourceJson;
import com.calvevia.sdk.utils.DeviceInfo;

import java.util.ArrayList;
import java.util.List;

public class ClientInfoWrapper {
    private static ClientInfo info;
    private static Device device;
    private static Android androidInfo;
    private static String header;
    public static synchronized void init(Context context) {
        info = new ClientInfo();
        device = new Device();
        androidInfo = new Android();
        device.setOs("Android");
        device.setAndroid(androidInfo);
        //设置到info里面
        info.setDevices(device);
        //设置连接网络
        Network network = new Network();
        info.network(network);
    }

    public static ClientInfo getClientInfo(Context context) {
        // Builds the cached objects on first use. After that, each call reuses the same
        // ClientInfo.
        if (info == null) {
            init(context);
        }
        // Whenever a top context exists, a new Network replaces the old one, so the returned info
        // carries a freshly built network entry.
        if (ChannelSdkManager.getInstance().getTopContext() != null) {
            Network net = new Network();
            info.network(net);
        }
        return info;
    }

    public static List<String> getIMEI(DeviceInfo dinfo){
        List<String> imeiList = new ArrayList<>();

        String imei = dinfo.getMImei();
        String imei1 = dinfo.getMImei1();
        String imei2 = dinfo.getMImei2();
        // Without a primary IMEI the list stays empty, even if the secondary values are present.
        if(imei == null || imei.equals("")){
            return imeiList;
        }
        imeiList.add(imei);
        // Secondary values are only compared with the primary, not with each other. For example,
        // imei "A", imei1 "B" and imei2 "B" give ["A","B","B"].
        if (imei1 != null && !imei1.equals("") && !imei1.equals(imei)){
            imeiList.add(imei1);
        }
        if (imei2 != null && !imei2.equals("") && !imei2.equals(imei)){
            imeiList.add(imei2);
        }

        return imeiList;
    }

    public synchronized static String getHeader(Context context){
        // When the static header is empty, the string is built from the current ClientInfo on this
        // call.
        if(header == null || header.equals("")) {
            Converter converter = Converter.instance(SourceJson.format());
            Converter.DataSource header = null;
            try {
                header = converter.convert(getClientInfo(context));
            } catch (SerializeException e) {
                e.printStackTrace();
            }
            // If serialization throws, the stack trace is printed and an empty string is returned
            // instead of null.
            String head = header == null ? "" : header.toString();
            Logger.dev().i("header" + head);
            return head;
        }else {
            Logger.dev().i("header"+ header);
            return header;
        }
    }
}
