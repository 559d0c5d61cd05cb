/*
 * Runs a self-rescheduling reminder loop on the alarm service. A COME_NI_NOTIFICATION broadcast,
 * with the network up and none of the app's activities on top, posts notification 1 on a
 * background task, stores the next time and broadcasts SCHEDULE_COME_NI_NOTIFICATION. That
 * broadcast returns here, and scheduleAlarm arms an exact wake-up alarm that delivers
 * COME_NI_NOTIFICATION again. Every branch takes the shared wake lock on entry and releases it
 * once, either inline or at the end of the background task.
 */
package com.telsarel.receiver;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;

import com.telsarel.helper.NotificationHelper;
import com.telsarel.helper.VersionPrefs;
import com.telsarel.helper.WakeLockManager;
import com.telsarel.util.AppUpdateUtil;
import com.telsarel.util.CommonUtil;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class AlarmEventReciever extends BroadcastReceiver {
    static final String TAG = AlarmEventReciever.class.getSimpleName();
    /**
     * Stored on every onReceive before any branch runs, because scheduleAlarm and the background
     * task both read it.
     */
    Context context;

    @Override
    public void onReceive(Context context, Intent intent) {
        WakeLockManager.getInstance().acquireWakeLock();
        this.context = context;
        String action = intent.getAction();
        // Every delivered intent must carry an action, since the comparisons call methods on it
        // directly.
        if (action.equals("com.ysjc.zbb.COME_NI_NOTIFICATION")) {
            if(CommonUtil.isNetworkAvailable()) {
                new AsyncTask() {

                    @Override
                    protected Object doInBackground(Object[] params) {
                        // When the app's own activity is in front, the reminder is skipped and no
                        // SCHEDULE broadcast is sent, so this run arms no further alarm.
                        if (!AppUpdateUtil.isTopActivityOurs(AlarmEventReciever.this.context)) {
                            // do next task
                            NotificationHelper.getInstance(AlarmEventReciever.this.context).sendNotification(1);
                            Calendar c = Calendar.getInstance();
                            SimpleDateFormat dateFormat= new SimpleDateFormat("yyyy-MM-dd HH:mm:ss",
                                    Locale.getDefault());
                            String message = "do task Notification--->Come in!" + dateFormat.format(c.getTime());
                            // Ordered before the broadcast so the time for this action is updated
                            // before scheduleAlarm reads it back from VersionPrefs.
                            CommonUtil.setNextTimeMillisByAction("com.ysjc.zbb.COME_NI_NOTIFICATION");
                            CommonUtil.sendBroadcastToAlarmEventReceiver("com.ysjc.zbb.SCHEDULE_COME_NI_NOTIFICATION");
                        } else {
                            // do not execute this task
                            SimpleDateFormat dateFormat= new SimpleDateFormat("yyyy-MM-dd HH:mm:ss",
                                    Locale.getDefault());
                            String message = "Our activity is front, not need to execute!"
                                    + dateFormat.format(Calendar.getInstance().getTime());
                        }
                        // Released inside the task, so the lock covers the background work and not
                        // just onReceive.
                        WakeLockManager.getInstance().releaseWakeLock();
                        return null;
                    }
                }.execute();
                // the task releases the lock when it is done
                return;
            }
            // Reached only with no network: nothing is posted and nothing is rescheduled, so the
            // loop waits for another broadcast.
            WakeLockManager.getInstance().releaseWakeLock();
        } else if (action.startsWith("com.ysjc.zbb.SCHEDULE")) {
            if (action.equals("com.ysjc.zbb.SCHEDULE_ALL_TASK")) {
                scheduleAlarm("com.ysjc.zbb.COME_NI_NOTIFICATION");
            } else if(action.equals("com.ysjc.zbb.SCHEDULE_COME_NI_NOTIFICATION")) {
                scheduleAlarm("com.ysjc.zbb.COME_NI_NOTIFICATION");
            }
            WakeLockManager.getInstance().releaseWakeLock();
        } else {
            // Any action outside these families rebuilds the whole schedule through CommonUtil.
            CommonUtil.toScheduleAllTask(context);
            WakeLockManager.getInstance().releaseWakeLock();
        }
    }
    /**
     * Arms a one-shot alarm that sends the given action back to this receiver at the time stored
     * for it.
     */
    private void scheduleAlarm(String action) {
        long nextETA;
        // get the AlarmManager instance
        AlarmManager am =  (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        Intent intent = new Intent(context, AlarmEventReciever.class);
        intent.setAction(action);
        // Lets the broadcast reach the app even while it is in the stopped state.
        intent.setFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
        // create PendingIntent that delivers the action back to this receiver
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 2131099666, intent, PendingIntent.FLAG_UPDATE_CURRENT);

        // A time already in the past makes the alarm fire at once.
        nextETA = VersionPrefs.getNextTimeMillisByAction(action);
        // From API 19, plain set may be batched and delivered late, so setExact keeps the stored
        // time.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            am.setExact(AlarmManager.RTC_WAKEUP, nextETA, pendingIntent);
        } else {
            am.set(AlarmManager.RTC_WAKEUP, nextETA, pendingIntent);
        }
        SimpleDateFormat dateFormat= new SimpleDateFormat("yyyy-MM-dd HH:mm:ss",
                Locale.getDefault());
        String message = "scheduleTask(" + action + ")--->" + dateFormat.format(nextETA);
    }

}
