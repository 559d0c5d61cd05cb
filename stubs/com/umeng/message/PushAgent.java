// Stand-in for the Umeng push SDK's agent. The push service itself, which sends messages from
// its server, is not rebuilt: this keeps the handlers the app sets, so that a message delivered
// to them (by a test or the start harness) reaches the app's code. With no push server, the key,
// secret and channel have nowhere to go.
package com.umeng.message;

import android.content.Context;

public class PushAgent {
    private static PushAgent instance;

    private UmengMessageHandler messageHandler = new UmengMessageHandler();
    private UmengNotificationClickHandler notificationClickHandler = new UmengNotificationClickHandler();

    public static synchronized PushAgent getInstance(Context context) {
        if (instance == null) {
            instance = new PushAgent();
        }
        return instance;
    }

    public void setAppkeyAndSecret(String appkey, String secret) {
    }

    public void setMessageChannel(String channel) {
    }

    public void onAppStart() {
    }

    public void setMessageHandler(UmengMessageHandler handler) {
        messageHandler = handler;
    }

    public void setNotificationClickHandler(UmengNotificationClickHandler handler) {
        notificationClickHandler = handler;
    }

    /**
     * Registers nothing here. The Umeng SDK registers the device with its push service at this
     * call.
     */
    public void enable() {
    }

    public UmengMessageHandler getMessageHandler() {
        return messageHandler;
    }

    public UmengNotificationClickHandler getNotificationClickHandler() {
        return notificationClickHandler;
    }
}
