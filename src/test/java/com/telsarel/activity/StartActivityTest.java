/*
 * Tests StartActivity's launch work and its exits. The first test checks the analytics setup, the
 * version-check service, a reminder alarm and the countdown text. It also checks that back is
 * ignored and that MainActivity opens once the clock has run 5.1 s. The second makes a pending
 * mandatory update look downloaded and checks that the splash closes without starting an install.
 */
package com.telsarel.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.telsarel.Harness;
import com.telsarel.R;
import com.telsarel.bean.NewVersionInfo;
import com.telsarel.helper.VersionPrefs;
import com.telsarel.service.CheckNewVersionService;
import com.telsarel.util.AppUpdateUtil;

import java.io.File;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowLog;

public class StartActivityTest extends Harness {

    @Test
    public void splashShowsTheAdCountsDownAndOpensMain() {
        // Taken before launch, so it is a lower bound on when the alarm was scheduled.
        long before = System.currentTimeMillis();
        StartActivity activity = Robolectric.buildActivity(StartActivity.class).setup().get();
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        boolean analytics = false;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("MobclickAgent")) {
            // |= stays true once any logged line matches, wherever it appears in the log.
            analytics |= item.msg.equals("online config of umeng_appkey_placeholder on local");
        }
        assertTrue("analytics set up with the manifest's key and channel", analytics);
        assertEquals(CheckNewVersionService.class.getName(), app.getNextStartedService().getComponent().getClassName());
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf((AlarmManager) activity.getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm();
        assertNotNull("reminder scheduled", alarm);
        // At least 3 days ahead: 3 × 24 × 3600 × 1000 = 259,200,000 ms past the launch.
        assertTrue(alarm.getTriggerAtMs() >= before + 3 * 24 * 3600 * 1000L);

        idleFor(1100);
        TextView countdown = (TextView) activity.findViewById(R.id.ad_skip);
        // 1.1 s into the splash, the skip label reads 5 s.
        assertEquals("5 s", countdown.getText().toString());
        activity.onBackPressed();
        assertFalse("back is ignored on the splash", activity.isFinishing());
        assertNull(app.getNextStartedActivity());

        idleFor(4000);
        // 1.1 s plus 4 s: by 5.1 s the splash has started MainActivity and finished.
        assertEquals(MainActivity.class.getName(), app.getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void pendingMandatoryUpdateClosesTheSplashWithoutAnUnsignedInstall() throws Exception {
        NewVersionInfo info = new NewVersionInfo();
        info.versionCode = 2;
        info.mustUpdate = true;
        VersionPrefs.saveVersionInfo(info);
        File apk = new File(AppUpdateUtil.getNewVersionApkFilePath());
        apk.getParentFile().mkdirs();
        // A zero-byte file, so it cannot pass as a signed package.
        apk.createNewFile();

        StartActivity activity = Robolectric.buildActivity(StartActivity.class).setup().get();
        idleFor(1100);
        // With mustUpdate set, the splash has already closed at 1.1 s.
        assertTrue(activity.isFinishing());
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNull("the signature check refuses an APK that is not ours", started);
    }
}
