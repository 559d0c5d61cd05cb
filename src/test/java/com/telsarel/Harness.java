/*
 * Base class for the app's Robolectric tests. Before each test it starts the StandInServer once
 * per JVM, clears the app's static singletons and request queue, and points the HTTP proxy port at
 * the server. The static helpers let tests drive the main looper: waitFor polls a condition while
 * running due tasks, idleFor advances the clock, and shown finds a visible view by id. goOffline
 * and goOnline switch the proxy port between a port with no listener and the server.
 */
package com.telsarel;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.telsarel.api.HttpClient;
import com.telsarel.helper.AppCache;

import example.server.StandInServer;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.net.ServerSocket;
import java.time.Duration;
import java.util.concurrent.Executors;
import java.util.function.BooleanSupplier;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/**
 * Runs the app in Robolectric against the stand-in server in stubs/, started once for the JVM.
 * Each test starts from a fresh process state: the app's singletons of an earlier test go.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class Harness {
    private static StandInServer server;

    @Before
    public void startServerAndResetSingletons() throws Exception {
        // The static field outlives each test, so the server starts on the first test only and
        // keeps its port.
        if (server == null) {
            server = new StandInServer(new File("stubs/data")).start();
        }
        // Nulling these statics means no instance left by an earlier test is reused.
        setStatic(AppCache.class, "instance", null);
        setStatic(EventBus.class, "defaultInstance", null);
        setStatic(com.telsarel.helper.NotificationHelper.class, "instance", null);
        setStatic(com.telsarel.helper.WakeLockManager.class, "instance", null);
        // The old queue is stopped so its threads end, then it is replaced by one with a 25 MB
        // disk cache (26,214,400 bytes).
        Field queue = HttpClient.class.getDeclaredField("requestQueue");
        queue.setAccessible(true);
        ((RequestQueue) queue.get(null)).stop();
        queue.set(null, Volley.newRequestQueue(RuntimeEnvironment.getApplication(), 25 * 1024 * 1024));
        // Must come after the server start, since it reads server.port().
        goOnline();
        // a fresh serial executor: a task of an earlier test may still wait for a reply that
        // the cleared main looper will never deliver
        ShadowPausedAsyncTask.overrideExecutor(Executors.newSingleThreadExecutor());
    }

    /**
     * Points the proxy at a closed port: every request of the app fails to connect.
     */
    public static void goOffline() throws IOException {
        // Port 0 takes a free port, and closing the socket leaves that port with no listener, so
        // connects are refused.
        try (ServerSocket socket = new ServerSocket(0)) {
            System.setProperty("http.proxyPort", String.valueOf(socket.getLocalPort()));
        }
    }

    public static void goOnline() {
        System.setProperty("http.proxyPort", String.valueOf(server.port()));
    }

    /**
     * Runs the main looper until the condition holds: replies of the server come back through it.
     */
    public static void waitFor(String what, BooleanSupplier condition) {
        // A 15 s deadline; fail throws an AssertionError, which ends the loop.
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting for " + what);
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                // The short sleep lets background threads finish network work whose replies the
                // next idle() then runs.
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    public static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * The first view below root, depth first, with that id and shown.
     */
    @SuppressWarnings("unchecked")
    public static <T extends View> T shown(View root, int id) {
        // A view inside a hidden parent is not shown either, so the subtree of a hidden match
        // yields nothing.
        if (root.getId() == id && root.isShown()) {
            return (T) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = shown(((ViewGroup) root).getChildAt(i), id);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    public static void setStatic(Class<?> type, String name, Object value) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        // The null receiver means only static fields can be set this way.
        field.set(null, value);
    }
}
