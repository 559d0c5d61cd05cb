/*
 * Connects the app to the Umeng analytics and push libraries, using keys and a channel read from
 * the manifest's application metadata. The track methods forward lifecycle, page and event calls
 * straight to MobclickAgent. initUmengPush configures the push agent, installs handlers for custom
 * messages, notification layout and notification clicks, and only then enables push.
 * getMetaDataByName is the single source for these settings and also supplies the channel used in
 * the update APK path.
 */
package com.telsarel.util;

import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Handler;
import android.support.v7.app.NotificationCompat;
import android.widget.RemoteViews;
import android.widget.Toast;

import com.telsarel.AppContext;
import com.telsarel.R;
import com.telsarel.activity.WebActivity;
import com.umeng.analytics.AnalyticsConfig;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;
import com.umeng.message.UTrack;
import com.umeng.message.UmengMessageHandler;
import com.umeng.message.UmengNotificationClickHandler;
import com.umeng.message.UmengRegistrar;
import com.umeng.message.entity.UMessage;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class UmengUtil {
    private static final String TAG = UmengUtil.class.getSimpleName();

    public static void initUmeng() {
        // Sets the key and channel that analytics reports under, both taken from manifest
        // metadata.
        AnalyticsConfig.setAppkey(getMetaDataByName("UMENG_APPKEY"));
        AnalyticsConfig.setChannel(getMetaDataByName("CHANNEL"));
    }

    public static void trackOnResume(Context context) {
        // Meant to be paired with trackOnPause for the same context.
        MobclickAgent.onResume(context);
    }

    public static void trackOnPause(Context context) {
        MobclickAgent.onPause(context);
    }

    public static void trackOnPageStart(String pageName) {
        // Page start and end are matched to each other by the same page name.
        MobclickAgent.onPageStart(pageName);
    }

    public static void trackOnPageEnd(String pageName) {
        MobclickAgent.onPageEnd(pageName);
    }

    public static void trackEvent(Context context, String eventId) {
        MobclickAgent.onEvent(context, eventId);
    }

    public static void initUmengPush() {
        AppContext context = AppContext.getInstance();
        final PushAgent pushAgent = PushAgent.getInstance(context);
        String umengAppkey = getMetaDataByName("UMENG_APPKEY");
        String umengMessageSecret = getMetaDataByName("UMENG_MESSAGE_SECRET");
        // Key, secret and channel are set before onAppStart and enable, so the agent starts with
        // them.
        pushAgent.setAppkeyAndSecret(umengAppkey, umengMessageSecret);
        pushAgent.setMessageChannel(getMetaDataByName("CHANNEL"));
        //应用程序启动统计
        PushAgent.getInstance(context).onAppStart();
        // 自定义消息和通知处理行为
        pushAgent.setMessageHandler(new UmengMessageHandler() {
            // The work is posted to the main looper because a Toast needs a thread with a looper;
            // the click is recorded before the text is shown.
            @Override
			/**
			 * 友盟自定义消息的回调方法，消息的内容是在 UMessage类的custom变量中
			 * 有新的消息时，SDK接收到消息后将会调用该方法。
			 **/
            public void dealWithCustomMessage(final Context context, final UMessage msg) {
                new Handler(context.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        UTrack.getInstance(context.getApplicationContext()).trackMsgClick(msg);
                        Toast.makeText(context, msg.custom, Toast.LENGTH_LONG).show();
                    }
                });
            }

            @Override
			/**
			 * 友盟自定义通知栏样式的回调方法，有新的消息到来时，SDK接收到消息后将会调用该方法进行通知栏样式选择。
			 **/
            public Notification getNotification(Context context, UMessage msg) {
                Notification notification = null;
                // Only builder id 20 gets the custom layout with title, text, large icon and the
                // current HH:mm time; every other id falls back to the library default.
                switch (msg.builder_id) {
                    case 20: // 自定义通知栏样式
                        NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
                        // 注意 自定义通知栏的布局内容 需要和 设置的 layout和相对应的ID。
                        RemoteViews myNotificationView = new RemoteViews(context.getPackageName(), R.layout.umeng_notification_layout);
                        myNotificationView.setTextViewText(R.id.notification_title, msg.title);
                        myNotificationView.setTextViewText(R.id.notification_text, msg.text);
                        myNotificationView.setImageViewBitmap(R.id.notification_large_icon,
                                BitmapFactory.decodeResource(context.getResources(), R.drawable.icon));
                        myNotificationView.setTextViewText(R.id.notification_time, new SimpleDateFormat("HH:mm", Locale.getDefault()).format(new Date())); // 当前时间

                        // Lollipop and later draw small icons as white silhouettes, so a separate
                        // drawable is used there.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            builder.setSmallIcon(R.drawable.default_head_notification_lollipop);
                        } else {
                            builder.setSmallIcon(R.drawable.icon);
                        }
                        builder.setContent(myNotificationView);
                        builder.setAutoCancel(true);
                        // DEFAULT_ALL turns on the default sound, vibration and lights.
                        builder.setDefaults(Notification.DEFAULT_ALL);
                        notification = builder.build();
                        // Set again on the built notification, so the icon and the custom view are
                        // present on the object that is returned.
                        notification.icon = R.drawable.icon;
                        notification.contentView = myNotificationView;
                        break;
                    default:
                        //其他 builder_id 使用默认样式。
                        notification = super.getNotification(context, msg);
                        break;
                }
                return notification;
            }
        });
        pushAgent.setNotificationClickHandler(new UmengNotificationClickHandler() {
            // The target URL from the message extras is handed to WebActivity, and a missing key
            // passes null. FLAG_ACTIVITY_NEW_TASK lets the start work from a non-Activity context.
            @Override
            public void openActivity(Context context, UMessage uMessage) {
                Intent intent = new Intent();
                intent.setClass(context, WebActivity.class);
                intent.putExtra("jump_to_url", uMessage.extra.get("jump_to_url"));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        });
        // Called last, so the handlers above are in place before messages are delivered.
        pushAgent.enable();
    }

    public static String getDeviceToken() {
        Context context = AppContext.getInstance().getApplicationContext();
        // Reads the registration id that the push library keeps for this device.
        String deviceToken = UmengRegistrar.getRegistrationId(context);
        return deviceToken;
    }

    public static String getMetaDataByName(String name) {
        AppContext context = AppContext.getInstance();
        ApplicationInfo appInfo = null;
        try {
            appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
        } catch (PackageManager.NameNotFoundException e) {
            //Ignore;
        }
        // A failed package lookup returns an empty string.
        if (appInfo == null) {
            return "";
        }
        // String.valueOf turns any stored type into text, e.g. the integer 123 becomes "123", and
        // a missing key becomes the text "null".
        String metaData = String.valueOf(appInfo.metaData.get(name));
        return metaData;
    }
}
