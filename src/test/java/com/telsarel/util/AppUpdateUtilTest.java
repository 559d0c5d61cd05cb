/*
 * Checks the gates AppUpdateUtil applies to the NewVersionInfo saved in VersionPrefs.
 * needInstallNewVersion() is true only for a version newer than the installed app whose APK file
 * exists, and only when the last dialog was long enough ago (25 hours passes, 23 does not). A true
 * answer itself records a new dialog time. mustUpdate() needs the same newer version and existing
 * file plus the mustUpdate flag, and ignores the dialog time. Tests write the last dialog time
 * straight into the "new_version_info" preferences under "last_pop_update_dialog_time".
 */
package com.telsarel.util;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.telsarel.AppContext;
import com.telsarel.Harness;
import com.telsarel.bean.NewVersionInfo;
import com.telsarel.helper.VersionPrefs;

import java.io.File;

import org.junit.Test;

public class AppUpdateUtilTest extends Harness {

    /**
     * Saves only the code and the mustUpdate flag; every other field keeps its default.
     */
    static void saveVersion(int code, boolean mustUpdate) {
        NewVersionInfo info = new NewVersionInfo();
        info.versionCode = code;
        info.mustUpdate = mustUpdate;
        VersionPrefs.saveVersionInfo(info);
    }

    /**
     * Writes now minus the given hours in milliseconds; for 25 that is 25 * 3600 * 1000 =
     * 90,000,000 ms back. The final 1000L makes the product long. commit() writes synchronously,
     * so the next call already sees the value.
     */
    static void lastPopHoursAgo(int hours) {
        AppContext.getInstance().getSharedPreferences("new_version_info", Context.MODE_PRIVATE).edit()
                .putLong("last_pop_update_dialog_time", System.currentTimeMillis() - hours * 3600 * 1000L).commit();
    }

    @Test
    public void anUpdateIsOfferedForANewerDownloadedVersionAtMostOnceADay() throws Exception {
        File apk = new File(AppUpdateUtil.getNewVersionApkFilePath());
        saveVersion(2, false);
        lastPopHoursAgo(25);
        assertFalse("not downloaded yet", AppUpdateUtil.needInstallNewVersion());

        // An empty file is enough here: only the file's existence is tested, not its content.
        apk.getParentFile().mkdirs();
        apk.createNewFile();
        lastPopHoursAgo(25);
        assertTrue(AppUpdateUtil.needInstallNewVersion());
        // The previous true answer stored the current time, so an immediate second call falls
        // inside the day.
        assertFalse("once a day", AppUpdateUtil.needInstallNewVersion());
        lastPopHoursAgo(23);
        assertFalse(AppUpdateUtil.needInstallNewVersion());

        // Version 1 is rejected as not newer, so the installed app is at least version 1.
        saveVersion(1, false);
        lastPopHoursAgo(25);
        assertFalse("not newer than this app", AppUpdateUtil.needInstallNewVersion());
    }

    @Test
    public void onlyAMandatoryNewerDownloadedVersionMustBeInstalled() throws Exception {
        File apk = new File(AppUpdateUtil.getNewVersionApkFilePath());
        apk.getParentFile().mkdirs();
        apk.createNewFile();
        saveVersion(2, false);
        assertFalse(AppUpdateUtil.mustUpdate());
        saveVersion(2, true);
        assertTrue(AppUpdateUtil.mustUpdate());
        saveVersion(1, true);
        // Mandatory but not newer is still false.
        assertFalse(AppUpdateUtil.mustUpdate());
        saveVersion(2, true);
        // Newer and mandatory is still false once the APK file is gone.
        apk.delete();
        assertFalse(AppUpdateUtil.mustUpdate());
    }
}
