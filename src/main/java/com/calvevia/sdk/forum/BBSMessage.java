/*
 * Callback giving the forum's unread flag and unread message count.
 */
package com.calvevia.sdk.forum;

/**
 * Told whether the forum holds unread messages for the user, and how many.
 */
public interface BBSMessage {
    void onResult(boolean unread, int num);
}
