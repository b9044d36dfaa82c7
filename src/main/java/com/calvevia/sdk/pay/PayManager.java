/*
 * Merges the game's pay map and the plugin's pay data and extras with the game ids, then posts
 * them signed to create the order. It then passes the game's own map plus the returned order to
 * plugin.pay.
 */
package com.calvevia.sdk.pay;

import com.calvevia.sdk.config.Configurationer;
import com.calvevia.sdk.constant.UrlHome;
import com.calvevia.sdk.manager.ChannelSdkManager;
import com.calvevia.sdk.net.RequestManager;
import com.calvevia.sdk.net.Response;
import com.calvevia.sdk.plugin.PluginProtocol;
import com.calvevia.sdk.utils.CharUtils;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Creates the platform's order, then has the plugin bill it; the outcome comes back through
 * ChannelSdkManager.onChannelPay.
 */
public class PayManager {
    private static PayManager instance;

    public static synchronized PayManager getInstance() {
        if (instance == null) {
            instance = new PayManager();
        }
        return instance;
    }

    public void onCreaterOrder(final Map payMap) {
        final PluginProtocol plugin = ChannelSdkManager.getPlugin();
        Map<String, Object> params = Configurationer.getInstance().getGameParams();
        // Later puts win, so plugin extras override plugin pay data, which overrides the game's
        // map, which overrides the ids.
        params.putAll(payMap);
        params.putAll(CharUtils.toMap(plugin.getPayData()));
        params.putAll(plugin.getPayExt());
        RequestManager.getInstance().postSigned(UrlHome.CTEATE_ORDER_URL, params, new Response() {
            @Override
            public void onSuccess(int code, String message, String data) {
                try {
                    // Only the game's map goes to the plugin, not the merged params, with
                    // data.order added; a missing order becomes a failure.
                    JSONObject payParams = new JSONObject(payMap);
                    payParams.put("order", new JSONObject(data).getJSONObject("data").getString("order"));
                    plugin.pay(payParams);
                } catch (JSONException e) {
                    onFailure(code, "pay data exception:" + e);
                }
            }

            @Override
            public void onFailure(int code, String message) {
                // Status 2 reaches the game as 5.
                ChannelSdkManager.getInstance().onChannelPay(2, message, null);
            }
        });
    }
}
