/*
 * Sends the reminder broadcast straight to AlarmEventReciever and checks what Robolectric's
 * shadows record. It expects a notification built from notification_layout that opens
 * StartActivity, and a next alarm three to four days ahead at an hour from 9 to 21. It also
 * expects a wake lock held until the receiver's AsyncTask ends, and no notification while
 * StartActivity is the top task. fire sends the intent with the receiver's action and idles
 * briefly so the receiver can run.
 */
package com.telsarel.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.telsarel.AppContext;
import com.telsarel.Harness;
import com.telsarel.R;
import com.telsarel.activity.StartActivity;

import java.util.Calendar;
import java.util.Collections;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowNotificationManager;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowPowerManager;

public class AlarmEventRecieverTest extends Harness {
    /**
     * The action set on every broadcast sent by fire.
     */
    static final String ACTION = "com.ysjc.zbb.COME_NI_NOTIFICATION";
    /**
     * One day in milliseconds: 24 × 3600 × 1000 = 86,400,000.
     */
    static final long DAY = 24 * 3600 * 1000L;

    static void fire() {
        Context context = AppContext.getInstance();
        // An explicit intent names the receiver class, so delivery does not depend on a registered
        // intent filter.
        context.sendBroadcast(new Intent(context, AlarmEventReciever.class).setAction(ACTION));
        idleFor(10);
    }

    @Test
    public void reminderShowsWhenTheAppIsAwayAndTheNextComesInThreeDaysInDaytime() {
        ShadowNotificationManager notifications = shadowOf((NotificationManager) AppContext.getInstance().getSystemService(Context.NOTIFICATION_SERVICE));
        ShadowAlarmManager alarms = shadowOf((AlarmManager) AppContext.getInstance().getSystemService(Context.ALARM_SERVICE));
        long now = Calendar.getInstance().getTimeInMillis();
        fire();
        // The notification and the next alarm are waited for together, since both are read after
        // this.
        waitFor("the reminder", () -> notifications.size() == 1 && alarms.peekNextScheduledAlarm() != null);
        Notification reminder = notifications.getAllNotifications().get(0);
        assertEquals(R.layout.notification_layout, reminder.contentView.getLayoutId());
        assertEquals(StartActivity.class.getName(), shadowOf(reminder.contentIntent).getSavedIntent().getComponent().getClassName());

        Calendar next = Calendar.getInstance();
        next.setTimeInMillis(alarms.peekNextScheduledAlarm().getTriggerAtMs());
        long ahead = next.getTimeInMillis() - now;
        // From three days less a minute of slack up to four days, leaving room to move the time of
        // day into the window checked next.
        assertTrue("ahead: " + ahead, ahead > 3 * DAY - 60000 && ahead <= 4 * DAY);
        int hour = next.get(Calendar.HOUR_OF_DAY);
        assertTrue("hour " + hour, hour >= 9 && hour <= 21);
    }

    @Test
    public void theWakeLockIsHeldUntilEachReminderTaskEnds() {
        // A single-threaded executor replaces AsyncTask's, and a task blocking on a latch is
        // queued first, so the receiver's task cannot start until the latch is released.
        ExecutorService executor = Executors.newSingleThreadExecutor();
        ShadowPausedAsyncTask.overrideExecutor(executor);
        // Two rounds check that the second alarm also takes and then releases its own wake lock.
        for (int alarm = 1; alarm <= 2; alarm++) {
            CountDownLatch hold = new CountDownLatch(1);
            executor.execute(() -> {
                try {
                    hold.await();
                } catch (InterruptedException e) {
                    throw new AssertionError(e);
                }
            });
            fire();
            // While the receiver's task waits its turn, its wake lock must be held. After
            // countDown the task runs, and the lock must then be released.
            assertTrue("held while alarm " + alarm + " waits for its task", ShadowPowerManager.getLatestWakeLock().isHeld());
            hold.countDown();
            waitFor("the task of alarm " + alarm, () -> !ShadowPowerManager.getLatestWakeLock().isHeld());
        }
    }

    @Test
    public void noReminderWhileTheAppIsInFront() throws Exception {
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = new ComponentName(AppContext.getInstance(), StartActivity.class);
        // StartActivity as the top running task is what puts the app in front here.
        shadowOf((ActivityManager) AppContext.getInstance().getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(task));
        fire();
        // Nothing appears to wait for, so a real sleep gives any background work time to post
        // before the notification count is checked.
        Thread.sleep(500);
        idleFor(10);
        assertEquals(0, shadowOf((NotificationManager) AppContext.getInstance().getSystemService(Context.NOTIFICATION_SERVICE)).size());
    }
}
