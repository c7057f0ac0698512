package com.bellanex.aucgpa;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.bellanex.aucgpa.retrofitutils.ApiClient;
import com.bellanex.aucgpa.stubserver.LocalServer;

import java.util.function.BooleanSupplier;

/**
 * Starts the local server stand-in once and points the app at it; lets a test wait for the app's replies.
 */
public final class TestServer {

    private static LocalServer server;

    private TestServer() {
    }

    public static synchronized LocalServer get() {
        if (server == null) {
            // Retrofit hands replies to the main thread only on Android, which it tells by this property
            // (a device says "Dalvik"); otherwise the callbacks would run on OkHttp's threads.
            System.setProperty("java.vm.name", "Dalvik");
            server = LocalServer.start(0);
            System.setProperty(ApiClient.SERVER_PROPERTY, server.getBaseUrl());
        }
        return server;
    }

    /** Runs the main looper until the condition holds (replies arrive on it), failing after 10 seconds. */
    public static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not met within 10 s");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                throw new AssertionError(e);
            }
        }
    }
}
