/*
 * Callback interface with one action, run when the splash step ends.
 */
package com.calvevia.sdk.callback;

/**
 * Called by the plugin once its splash step is over.
 */
public interface OnSplashFinishListener {
    void onAction();
}
