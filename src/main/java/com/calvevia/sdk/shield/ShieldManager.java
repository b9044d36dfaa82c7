/*
 * Sends only the content to the word-filter address through a ShieldUploader and maps its callback
 * onto ShieldListener.
 */
package com.calvevia.sdk.shield;

import com.calvevia.sdk.callback.ShieldListener;
import com.calvevia.sdk.constant.UrlHome;
import com.calvevia.sdk.provider.RequestProvider;

import java.util.HashMap;
import java.util.Map;

/**
 * Asks the word filter about the content; the listener hears whether it passed.
 */
public class ShieldManager {

    public static void getCheckString(String content, final ShieldListener shieldListener) {
        Map<String, Object> params = new HashMap<>();
        params.put("content", content);
        ShieldUploader uploader = new ShieldUploader();
        uploader.setUrl(UrlHome.SAFE_URL);
        uploader.startRequest(params, new RequestProvider.Callback<String>() {
            @Override
            public void onComplete(String data) {
                // Success does not look at the returned data; completion alone means the content
                // passed.
                shieldListener.onSuccess();
            }

            @Override
            public void onFiled(int code, String message, String data) {
                // The filter's code and message pass through unchanged, and the data is dropped.
                shieldListener.onFailure(code, message);
            }
        });
    }
}
