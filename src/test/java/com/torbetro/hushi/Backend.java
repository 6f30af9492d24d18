/*
 * Shared test helpers. A single BackendServer is started lazily and reset to its seed data before
 * each test. idle, settle and waitFor turn Robolectric's paused main looper, with real sleeps in
 * between so the app's background requests can answer. showsText searches a view tree for a
 * visible exact text.
 */
package com.torbetro.hushi;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torbetro.hushi.server.BackendServer;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Scanner;
import java.time.Duration;
import java.util.concurrent.Callable;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Test helper: the backend replacement, started once and reset to its seed for each test, and a
 * wait that runs the main looper until the app's background requests have answered.
 */
public final class Backend {
    /**
     * One server per test JVM; it is null before the first reset and after stop.
     */
    private static BackendServer server;

    public static synchronized void reset() throws IOException {
        if (server == null) {
            // Started on first use only; later tests reuse it, so reset is what isolates them.
            server = BackendServer.start();
        }
        server.reset();
    }

    public static BackendServer server() {
        return server;
    }

    /** Stops the server; the next reset starts it again. */
    public static synchronized void stop() {
        server.stop();
        server = null;
    }

    /** Posts a form to the server and gives its reply. */
    public static String post(String path, String form) throws IOException {
        // The base address comes from the hushi.server system property.
        HttpURLConnection connection = (HttpURLConnection) new URL(System.getProperty("hushi.server") + path).openConnection();
        connection.setDoOutput(true);
        connection.getOutputStream().write(form.getBytes("UTF-8"));
        // The \A delimiter makes next() return the whole body as one token; an empty body throws
        // NoSuchElementException.
        return new Scanner(connection.getInputStream(), "UTF-8").useDelimiter("\\A").next();
    }

    /** Runs the main looper one frame on, so posted work and layout passes are done. */
    public static void idle() {
        // Advances the looper's clock 20 ms and runs everything due within it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
    }

    /** Lets the requests in flight answer (a second of looper turns). */
    public static void settle() throws InterruptedException {
        // 50 rounds of 20 ms looper time plus a 20 ms sleep add up to about a second of each.
        for (int i = 0; i < 50; i++) {
            idle();
            Thread.sleep(20);
        }
    }

    public static void waitFor(Callable<Boolean> condition) throws Exception {
        // A ten-second real-time limit. The condition is checked after each looper turn, and an
        // exception it throws ends the wait.
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            idle();
            if (condition.call()) {
                return;
            }
            // The sleep gives background threads real time to deliver their replies.
            Thread.sleep(20);
        }
        fail("timed out");
    }

    /** Whether a shown TextView under root has exactly this text. */
    public static boolean showsText(View root, String text) {
        // A view that is not VISIBLE hides its whole subtree, so nothing inside it counts.
        if (root.getVisibility() != View.VISIBLE) {
            return false;
        }
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return true;
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (showsText(group.getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
