/*
 * Covers the update flow against StandInServer. CheckNewVersionService asks for a newer version
 * and saves the answer through VersionPrefs. It downloads the APK to
 * AppUpdateUtil.getNewVersionApkFilePath(), and needDownload turns false when that is done;
 * MainActivity then shows a dialog tagged "update". Other tests check that an MD5 mismatch removes
 * the file and keeps needDownload set. They also check that a saved mandatory version is still
 * fetched when the server has nothing newer. The tests poll needDownload through waitFor rather
 * than reading it once.
 */
package com.telsarel.service;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DialogFragment;
import android.content.Intent;

import com.telsarel.AppContext;
import com.telsarel.Harness;
import com.telsarel.R;
import com.telsarel.activity.MainActivity;
import com.telsarel.bean.NewVersionInfo;
import com.telsarel.helper.VersionPrefs;
import com.telsarel.util.AppUpdateUtil;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.robolectric.Robolectric;

public class VersionUpdateTest extends Harness {
    /**
     * This must equal the download URL in the server's version entry, since the first test
     * compares saved.downloadUrl with it.
     */
    static final String APK_URL = "http://downloads.example/telsarel-2.apk";

    static void checkVersion() {
        Robolectric.buildService(CheckNewVersionService.class, new Intent()).create().startCommand(0, 1);
    }

    @Test
    public void newerVersionIsSavedDownloadedCheckedAndOfferedForInstall() throws Exception {
        checkVersion();
        // needDownload turning false is taken as the end of the download; the bytes are compared
        // afterwards.
        waitFor("the download", () -> !VersionPrefs.getVersionInfo().needDownload);
        NewVersionInfo saved = VersionPrefs.getVersionInfo();
        // StandInServer offers a version only when its code is greater than the code sent. This
        // expectation of 2 therefore needs the installed app to be below 2, which is the case the
        // third test avoids by setting it to 2.
        assertEquals(2, saved.versionCode);
        assertEquals("Faster lists and a new share panel.", saved.description);
        assertEquals(APK_URL, saved.downloadUrl);
        File apk = new File(AppUpdateUtil.getNewVersionApkFilePath());
        assertArrayEquals("the APK arrived whole", Files.readAllBytes(new File("stubs/data/files/telsarel-2.apk").toPath()),
                Files.readAllBytes(apk.toPath()));

        // setup() runs the activity through create, start and resume, after which the "update"
        // dialog is expected to be in the fragment manager.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        DialogFragment dialog = (DialogFragment) main.getFragmentManager().findFragmentByTag("update");
        // Pressing confirm and idling 100 ms lets posted work run. Afterwards no installer
        // activity may be queued, and the dialog must have been removed.
        dialog.getView().findViewById(R.id.tips_confirm_btn).performClick();
        idleFor(100);
        assertNull("the unsigned APK is not installed", shadowOf(main.getApplication()).getNextStartedActivity());
        assertFalse(dialog.isAdded());
    }

    @Test
    public void aDownloadWhoseMd5DiffersIsThrownAway() {
        NewVersionInfo info = new NewVersionInfo();
        info.downloadUrl = APK_URL;
        info.needDownload = true;
        // A well-formed 32-digit hex value that does not match the served file, so the check after
        // the download must fail.
        info.md5 = "0123456789abcdef0123456789abcdef";
        // downloadApk is called directly, so the file check below runs after the whole download
        // and verification.
        CheckNewVersionService.downloadApk(info);
        assertFalse(new File(AppUpdateUtil.getNewVersionApkFilePath()).exists());
        assertTrue(info.needDownload);
    }

    @Test
    public void withNothingNewerTheSavedMandatoryVersionIsStillFetched() {
        // Setting the installed versionCode to 2 makes the server's version 2 not newer, so the
        // server answers code 2 with no data. Any download must then come from the saved info:
        // version 3, mandatory, needDownload set.
        shadowOf(AppContext.getInstance().getPackageManager()).getInternalMutablePackageInfo(AppContext.getInstance().getPackageName()).versionCode = 2;
        NewVersionInfo info = new NewVersionInfo();
        info.versionCode = 3;
        info.mustUpdate = true;
        info.needDownload = true;
        info.downloadUrl = APK_URL;
        VersionPrefs.saveVersionInfo(info);
        checkVersion();
        waitFor("the mandatory download", () -> !VersionPrefs.getVersionInfo().needDownload);
        assertEquals("the server's answer is not saved", 3, VersionPrefs.getVersionInfo().versionCode);
        assertTrue(new File(AppUpdateUtil.getNewVersionApkFilePath()).exists());
    }
}
