/*
 * Application subclass that stores itself in a static field for global access and runs the
 * bootstrap step. It then finds the current process name by matching its pid against the running
 * processes, and starts analytics only where that name lacks ":notify". Finally it sets up version
 * preferences.
 */
package com.telsarel;

import android.app.ActivityManager;
import android.app.Application;

import com.telsarel.helper.VersionPrefs;
import com.telsarel.util.AppBootstrap;
import com.telsarel.util.UmengUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

public class AppContext extends Application {

    /**
     * Set in onCreate, so getInstance returns null until the application has been created.
     */
    private static AppContext instance;

    public AppContext() {
        super();
    }

    @Override
    public void onCreate() {
        super.onCreate();

        instance = this;

        AppBootstrap.init();

        int pid = android.os.Process.myPid();
        // Stays null when the process list is null or has no entry with this pid, and in that case
        // analytics is skipped.
        String processName = null;
        ActivityManager activityManager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processInfoList = activityManager.getRunningAppProcesses();
        if (processInfoList != null) {
            for (ActivityManager.RunningAppProcessInfo appProcess : processInfoList) {
                if (appProcess.pid == pid) {
                    processName = appProcess.processName;
                    break;
                }
            }
        }

        // analytics only in processes other than the notification process
        if (processName != null) {
            if (!processName.contains(":notify")) {
                UmengUtil.initUmeng();
                MobclickAgent.updateOnlineConfig(this);
            }
        }

        VersionPrefs.initSharedPreference();

    }

    public static AppContext getInstance() {
        return instance;
    }

}
