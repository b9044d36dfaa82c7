/*
 * Object exposed to page JavaScript: webFinish closes the hosting activity, and logoutSuccess
 * reports code 997 to the channel listener, then finishes each non-null activity in
 * CancellationManager.list.
 */
package com.calvevia.sdk.cancellation;

import android.app.Activity;
import android.util.Log;
import android.webkit.JavascriptInterface;

import com.calvevia.sdk.wrapper.ChannelListenerContainer;

public class AndroidInterfaceWeb {

    private Activity activity;

    public AndroidInterfaceWeb(Activity activity) {
        this.activity = activity;
    }

    @JavascriptInterface
    public void webFinish(){
        activity.finish();
    }

    @JavascriptInterface
    public void logoutSuccess(){
        Log.e("sdkiiiii", "account logout success");
        ChannelListenerContainer.getInstance().onResult(997, "logout account", null);
        for (Activity cancellationActivity: CancellationManager.list) {
            if (cancellationActivity != null) {
                cancellationActivity.finish();
            }
        }

    }


}
