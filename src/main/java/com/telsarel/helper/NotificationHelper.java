/*
 * Posts the app's custom-layout notification, which reopens the start screen when tapped. A lazily
 * created singleton holds the first context it was given. sendNotification builds the notification
 * only for channel 1, filling a RemoteViews with the launcher icon and the current time as its
 * title. Any other channel posts nothing.
 */
package com.telsarel.helper;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.support.v7.app.NotificationCompat;
import android.widget.RemoteViews;

import com.telsarel.R;
import com.telsarel.activity.StartActivity;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class NotificationHelper {
    private static final String TAG = NotificationHelper.class.getSimpleName();
    private Context context;
    private static NotificationHelper instance;

    private NotificationHelper(Context context) {
        this.context = context;
    }

    public static NotificationHelper getInstance(Context context) {
        // Locking on the class makes concurrent first callers share one instance; later context
        // arguments are ignored.
        synchronized (NotificationHelper.class) {
            if (instance == null) {
                instance = new NotificationHelper(context);
            }
        }
        return instance;
    }

    public void sendNotification(int channel) {
        switch (channel) {
            case 1:
                //常规通知
                NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
                RemoteViews expandedView = new RemoteViews(context.getPackageName(), R.layout.notification_layout);
                expandedView.setImageViewBitmap(R.id.notification_icon, BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_launcher_light));
                SimpleDateFormat dateFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());
                // The title is the time of posting in 24-hour form, such as 09:05.
                expandedView.setTextViewText(R.id.notification_title, dateFormat.format(new Date()));
                builder.setContent(expandedView);
                builder.setAutoCancel(true);
                builder.setDefaults(Notification.DEFAULT_ALL);
                // NEW_TASK lets a non-activity context start it; CLEAR_TOP drops any activities
                // above an existing StartActivity.
                Intent gotoMain = new Intent(context, StartActivity.class);
                gotoMain.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent for every post
                // and replaces its intent extras.
                PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, gotoMain, PendingIntent.FLAG_UPDATE_CURRENT);
                builder.setContentIntent(pendingIntent);
                if (Build.VERSION.SDK_INT >= 21) {
                    builder.setSmallIcon(R.drawable.c_icon);
                } else {
                    builder.setSmallIcon(R.drawable.ic_launcher_light);
                }
                Notification mNotification = builder.build();
                mNotification.tickerText = context.getString(R.string.app_name);
                // Assigns the custom view again on the built notification after setContent, so the
                // RemoteViews is set on the object that is actually posted.
                mNotification.contentView = expandedView;
                NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                // The fixed id 1 makes each new post replace the previous one instead of stacking.
                notificationManager.notify(1, mNotification);
                break;
            default:
                break;
        }
    }
}
