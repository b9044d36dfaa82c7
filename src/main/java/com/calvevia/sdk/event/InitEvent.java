/*
 * Posts the game ids, signed, to the init address and stores data.customer_url from the answer in
 * CustomerManager. Failures are only logged, and the earlier address stays in place.
 */
package com.calvevia.sdk.event;

import android.content.Context;

import com.calvevia.sdk.config.Configurationer;
import com.calvevia.sdk.constant.UrlHome;
import com.calvevia.sdk.customer.CustomerManager;
import com.calvevia.sdk.log.Logger;
import com.calvevia.sdk.net.RequestManager;
import com.calvevia.sdk.net.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Asks the platform for the game's init data and keeps the customer-service address from it.
 */
public class InitEvent {

    public static void getInitData(Context context) {
        RequestManager.getInstance().postSigned(UrlHome.INIT_URL, Configurationer.getInstance().getGameParams(),
                new Response() {
                    @Override
                    public void onSuccess(int code, String message, String data) {
                        try {
                            // The body must be an object whose data object holds customer_url;
                            // anything else throws and is logged, and the address is left
                            // unchanged.
                            CustomerManager.getInstance().setUrl(
                                    new JSONObject(data).getJSONObject("data").getString("customer_url"));
                        } catch (JSONException e) {
                            Logger.debug().e("init data exception:" + e);
                        }
                    }

                    @Override
                    public void onFailure(int code, String message) {
                        // There is no retry, so chat calls keep returning the empty or earlier
                        // address.
                        Logger.debug().e("init failed:" + code + " " + message);
                    }
                });
    }
}
