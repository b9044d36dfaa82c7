/*
 * Callback for the outcome of the exit prompt shown to the player.
 */
package com.calvevia.sdk.callback;

/**
 * Told whether the player confirmed or cancelled leaving the game.
 */
public interface ExitListener {
    void onConfirm();
    void onCancel();
}
