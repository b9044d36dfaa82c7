/*
 * Captured at construction: the release version string and the numeric API level.
 */
package com.calvevia.sdk.net.module;

import android.os.Build;

/**
 * The system's version.
 */
public class Android {
    private String version = Build.VERSION.RELEASE;
    private int sdk = Build.VERSION.SDK_INT;
}
