/*
 * Two fixed loggers over android.util.Log that differ only in tag, calvevia-debug or calvevia-dev,
 * so the two streams can be filtered apart. i writes at info level and e at error level.
 */
package com.calvevia.sdk.log;

import android.util.Log;

/**
 * debug() for what the integrator needs to see, dev() for request and response details.
 */
public class Logger {
    private static final Logger DEBUG = new Logger("calvevia-debug");
    private static final Logger DEV = new Logger("calvevia-dev");
    private final String tag;

    private Logger(String tag) {
        this.tag = tag;
    }

    public static Logger debug() {
        return DEBUG;
    }

    public static Logger dev() {
        return DEV;
    }

    public void i(String msg) {
        Log.i(tag, msg);
    }

    public void e(String msg) {
        Log.e(tag, msg);
    }
}
