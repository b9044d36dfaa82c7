/*
 * Helpers shared by the tests. The server is created once and reused, and the SDK's addresses are
 * pointed at it on every fetch. Other helpers start the SDK through SplashActivity, poll the main
 * looper and compute the signed query the server expects.
 */
package com.calvevia.sdk;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.function.BooleanSupplier;

import org.cocos2dx.cpp.SplashActivity;
import org.robolectric.Robolectric;

import platform.PlatformServer;

/**
 * What the tests share: the platform stand-in, the SDK's start and a bounded wait.
 */
public final class Platform {
    private static PlatformServer server;

    private Platform() {
    }

    /** The stand-in server, with the SDK's addresses pointed at it. */
    public static synchronized PlatformServer server() throws IOException {
        if (server == null) {
            server = new PlatformServer();
        }
        // This runs on every call, not only when the server is created, so each test's setUp
        // points the addresses again.
        server.pointUrlHome();
        return server;
    }

    /** The start, as the launcher hands on to it. */
    public static SplashActivity startSdk() {
        // setup drives create, start and resume, so SplashActivity.onCreate has started the SDK
        // before this returns.
        return Robolectric.buildActivity(SplashActivity.class).setup().get();
    }

    /** Runs the main looper until done holds, for at most ten seconds. */
    public static void await(BooleanSupplier done) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < deadline) {
            // Idling runs main-thread work that has been posted, such as callbacks from background
            // requests, before the condition is checked.
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) {
                return;
            }
            // The short sleep lets background threads make progress between idles.
            Thread.sleep(20);
        }
        fail("timed out");
    }

    /** Signs as the platform checks it, with MessageDigest rather than the SDK's own md5. */
    public static String signed(String sorted, String key) throws Exception {
        byte[] digest = MessageDigest.getInstance("MD5")
                .digest((sorted + key).getBytes(StandardCharsets.UTF_8));
        StringBuilder hex = new StringBuilder();
        for (byte b : digest) {
            // %02x keeps leading zeros, so the digest is always 32 lowercase hex characters.
            hex.append(String.format("%02x", b));
        }
        return sorted + "&sign=" + hex;
    }
}
