/*
 * Holds one process-wide partial wake lock, created from the application context on first use,
 * which callers acquire and release around work that must keep the CPU running.
 */
package com.telsarel.helper;

import android.content.Context;
import android.os.PowerManager;

import com.telsarel.AppContext;

public class WakeLockManager {
    private static final String TAG = WakeLockManager.class.getSimpleName();
    private static WakeLockManager instance;
    private PowerManager.WakeLock wakeLock = null;

    private WakeLockManager(Context context) {
        PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        // A partial lock keeps the CPU running while the screen may turn off.
        wakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK | PowerManager.ON_AFTER_RELEASE, "zbb recommendation");
    }

    public static WakeLockManager getInstance() {
        synchronized (WakeLockManager.class) {
            if (instance == null) {
                instance = new WakeLockManager(AppContext.getInstance());
            }
        }
        return instance;
    }

    public void acquireWakeLock() {
        // Wake locks are reference counted by default, so each acquire needs its own release
        // before the CPU may sleep.
        if (wakeLock != null)
            wakeLock.acquire();
    }

    public void releaseWakeLock() {
        if (wakeLock != null) {
            wakeLock.release();
        }
    }
}
