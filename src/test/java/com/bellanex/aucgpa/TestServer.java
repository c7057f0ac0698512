package com.bellanex.aucgpa;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import com.bellanex.aucgpa.retrofitutils.ApiClient;
import com.bellanex.aucgpa.stubserver.LocalServer;

import org.robolectric.RuntimeEnvironment;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;

/**
 * Starts the local server stand-in once and points the app at it; lets a test wait for the app's replies.
 */
public final class TestServer {

    private static LocalServer server;
    private static Application currentTest;
    private static HttpServer answering;
    private static volatile int answerCode;
    private static volatile byte[] answerBody;

    private TestServer() {
    }

    public static synchronized LocalServer get() {
        if (server == null) {
            retrofitAsOnAndroid();
            server = LocalServer.start(0);
            System.setProperty(ApiClient.SERVER_PROPERTY, server.getBaseUrl());
        }
        if (currentTest != RuntimeEnvironment.getApplication()) {
            currentTest = RuntimeEnvironment.getApplication();
            dropRepliesOfEarlierTests();
        }
        return server;
    }

    /**
     * A test may end while its screens still wait for replies. Those replies would reach the next test's main
     * looper and run on screens of the test before; they are let arrive, then taken off the looper (they come
     * through the handler of Retrofit's main-thread executor).
     */
    private static void dropRepliesOfEarlierTests() {
        Retrofit retrofit = ApiClient.getApiClient();
        Dispatcher calls = ((OkHttpClient) retrofit.callFactory()).dispatcher();
        long end = System.currentTimeMillis() + 10_000;
        while (calls.runningCallsCount() + calls.queuedCallsCount() > 0 && System.currentTimeMillis() < end) {
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                throw new AssertionError(e);
            }
        }
        try {
            Field handler = retrofit.callbackExecutor().getClass().getDeclaredField("handler");
            handler.setAccessible(true);
            ((Handler) handler.get(retrofit.callbackExecutor())).removeCallbacksAndMessages(null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Retrofit takes its Android platform, which hands replies to the main looper, only on a VM named
     * Dalvik; under Robolectric it would call back on OkHttp's threads. Loads that platform as on a device.
     */
    private static void retrofitAsOnAndroid() {
        String vm = System.getProperty("java.vm.name");
        System.setProperty("java.vm.name", "Dalvik");
        try {
            Class.forName("retrofit2.Platform", true, TestServer.class.getClassLoader());
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        } finally {
            System.setProperty("java.vm.name", vm);
        }
    }

    /**
     * Points the app at a loopback port where nothing listens (false) or back at the server stand-in (true),
     * dropping ApiClient's cached client so that the next call takes the new address.
     */
    public static void reachable(boolean reachable) {
        String address = get().getBaseUrl();
        if (!reachable) {
            try (ServerSocket closed = new ServerSocket(0)) {
                address = "http://127.0.0.1:" + closed.getLocalPort();
            } catch (IOException e) {
                throw new AssertionError(e);
            }
        }
        pointAt(address);
    }

    /** Points the app at a loopback server that answers every request with HTTP 500; reachable(true) undoes it. */
    public static void failing() {
        answering(500, "");
    }

    /** Points the app at a loopback server that answers every request with code and body; reachable(true) undoes it. */
    public static synchronized void answering(int code, String body) {
        get();
        answerCode = code;
        answerBody = body.getBytes(StandardCharsets.UTF_8);
        if (answering == null) {
            try {
                answering = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
            } catch (IOException e) {
                throw new AssertionError(e);
            }
            answering.createContext("/", exchange -> {
                byte[] bytes = answerBody;
                exchange.sendResponseHeaders(answerCode, bytes.length == 0 ? -1 : bytes.length);
                exchange.getResponseBody().write(bytes);
                exchange.close();
            });
            answering.start();
        }
        pointAt("http://127.0.0.1:" + answering.getAddress().getPort());
    }

    private static void pointAt(String address) {
        System.setProperty(ApiClient.SERVER_PROPERTY, address);
        try {
            Field retrofit = ApiClient.class.getDeclaredField("retrofit");
            retrofit.setAccessible(true);
            retrofit.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** How often the server has counted a search of word on script (0 for a word never searched there). */
    public static int searchCount(String script, String word) {
        return get().table("keywords").stream()
                .filter(row -> row.get("script").equals(script) && row.get("words").equals(word))
                .mapToInt(row -> Integer.parseInt(row.get("count"))).sum();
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
