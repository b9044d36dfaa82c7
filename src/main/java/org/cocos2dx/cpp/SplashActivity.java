/*
 * Starts the channel SDK with this activity, then asks the plugin to run its splash step. init
 * must run first, because the plugin that splashAction is called on is obtained from
 * ChannelSdkManager.
 */
package org.cocos2dx.cpp;

import android.app.Activity;
import android.os.Bundle;

import com.calvevia.sdk.callback.OnSplashFinishListener;
import com.calvevia.sdk.log.Logger;
import com.calvevia.sdk.manager.ChannelSdkManager;

/**
 * The game's screen after the privacy gate: the channel SDK starts here and runs its splash step.
 */
public class SplashActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ChannelSdkManager.getInstance().init(this);
        ChannelSdkManager.getPlugin().splashAction(this, new OnSplashFinishListener() {
            @Override
            public void onAction() {
                // The finish callback only logs; this activity stays open.
                Logger.debug().i("splash finished");
            }
        });
    }
}
