package com.telsarel;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.telsarel.helper.AppCache;

import example.server.StandInServer;

import java.io.File;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Runs the app in Robolectric against the stand-in server in stubs/, started once for the JVM.
 * Each test starts from a fresh process state: the app's singletons of an earlier test go.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class Harness {
    private static StandInServer server;

    @Before
    public void startServerAndResetSingletons() throws Exception {
        if (server == null) {
            server = new StandInServer(new File("stubs/data")).start();
        }
        setStatic(AppCache.class, "instance", null);
        setStatic(EventBus.class, "defaultInstance", null);
        setStatic(com.telsarel.helper.NotificationHelper.class, "instance", null);
        setStatic(com.telsarel.helper.WakeLockManager.class, "instance", null);
    }

    /**
     * Runs the main looper until the condition holds: replies of the server come back through it.
     */
    public static void waitFor(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting for " + what);
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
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
        field.set(null, value);
    }
}
