/*
 * Drives DownloadService under Robolectric, with StandInServer answering the HTTP requests. A
 * start command with a "url" extra should fetch that APK into the APK root folder and then start a
 * view intent for the package installer. A file already present should be opened unchanged, and a
 * download of missing.apk should start no activity and leave the static downloading flag false.
 * Both installer checks go through download(), which waits through Harness.waitFor until an
 * activity is queued.
 */
package com.telsarel.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;

import com.telsarel.AppContext;
import com.telsarel.Harness;
import com.telsarel.util.AppUpdateUtil;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowApplication;

public class DownloadServiceTest extends Harness {
    /**
     * The file name at the end of this URL is also the name the test expects under
     * AppUpdateUtil.getApkRootPath().
     */
    static final String URL = "http://downloads.example/qqbrowser.apk";

    /**
     * Starts the service with URL, waits for a started activity and then takes it with
     * getNextStartedActivity. Taking it, not peeking, removes it from the queue, so a second call
     * waits for a new intent instead of returning the old one.
     */
    static Intent download() {
        ShadowApplication app = shadowOf(AppContext.getInstance());
        // startCommand(0, 1) passes flags 0 and start id 1. The result is not read at once but
        // waited for on the next line.
        Robolectric.buildService(DownloadService.class, new Intent().putExtra("url", URL)).create().startCommand(0, 1);
        waitFor("the installer", () -> app.peekNextStartedActivity() != null);
        return app.getNextStartedActivity();
    }

    @Test
    public void downloadsIntoTheApkFolderAndOpensTheInstaller() throws Exception {
        File apk = new File(AppUpdateUtil.getApkRootPath(), "qqbrowser.apk");
        Intent installer = download();
        assertEquals(Intent.ACTION_VIEW, installer.getAction());
        assertEquals("application/vnd.android.package-archive", installer.getType());
        assertEquals(Uri.fromFile(apk), installer.getData());
        // Comparing with the length of the file served from stubs/data/files shows the download
        // arrived complete.
        assertEquals(new File("stubs/data/files/qqbrowser.apk").length(), apk.length());
        assertFalse(DownloadService.downloading);

        // Overwriting the APK with a single byte makes its length 1, so the length check after the
        // second download shows the file was not fetched again.
        try (FileOutputStream out = new FileOutputStream(apk)) {
            out.write('x');
        }
        assertEquals(Uri.fromFile(apk), download().getData());
        assertEquals("an existing file opens as it is", 1, apk.length());
    }

    @Test
    public void aFailedDownloadIsNoLongerTakenForARunningOne() {
        // onHandleIntent is called directly, so the whole attempt runs on the test thread and
        // nothing needs waiting for.
        DownloadService service = Robolectric.buildService(DownloadService.class).create().get();
        service.onHandleIntent(new Intent().putExtra("url", "http://downloads.example/missing.apk"));
        assertFalse("the share dialog offers the download again", DownloadService.downloading);
        assertNull(shadowOf(AppContext.getInstance()).getNextStartedActivity());
    }
}
