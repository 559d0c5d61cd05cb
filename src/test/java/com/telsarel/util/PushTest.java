/*
 * Starts StartActivity, expecting it to install the app's handlers on the PushAgent singleton. The
 * test then delivers messages to those handlers directly. A custom message should show its text as
 * a toast. builder_id 20 should produce a notification with the app's umeng_notification_layout,
 * while 0 gives one titled from the message. A click on a message carrying jump_to_url should
 * start WebActivity with that URL.
 */
package com.telsarel.util;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.content.Context;
import android.content.Intent;

import com.telsarel.AppContext;
import com.telsarel.Harness;
import com.telsarel.R;
import com.telsarel.activity.StartActivity;
import com.telsarel.activity.WebActivity;
import com.umeng.message.PushAgent;
import com.umeng.message.entity.UMessage;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class PushTest extends Harness {

    @Test
    public void deliveredMessagesReachTheHandlersTheAppSets() {
        // The handlers are read from PushAgent after this line, so the activity must be set up
        // first.
        Robolectric.buildActivity(StartActivity.class).setup();
        Context context = AppContext.getInstance();
        PushAgent push = PushAgent.getInstance(context);

        UMessage custom = new UMessage();
        custom.custom = "Hello from the server";
        push.getMessageHandler().dealWithCustomMessage(context, custom);
        // Gives work posted to the main looper 10 ms to run before the latest toast is read.
        idleFor(10);
        assertEquals("Hello from the server", ShadowToast.getTextOfLatestToast());

        UMessage styled = new UMessage();
        styled.builder_id = 20;
        styled.title = "News";
        styled.text = "Read it";
        assertEquals(R.layout.umeng_notification_layout, push.getMessageHandler().getNotification(context, styled).contentView.getLayoutId());
        styled.builder_id = 0;
        Notification plain = push.getMessageHandler().getNotification(context, styled);
        assertEquals("News", plain.extras.getString(Notification.EXTRA_TITLE));

        // The same message object is reused; only the jump_to_url entry is added for the click.
        styled.extra.put("jump_to_url", "http://app.example/news");
        push.getNotificationClickHandler().openActivity(context, styled);
        // getNextStartedActivity removes the intent from the queue as it returns it.
        Intent opened = shadowOf(AppContext.getInstance()).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("http://app.example/news", opened.getStringExtra("jump_to_url"));
    }
}
