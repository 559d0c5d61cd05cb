// Stand-in for the Baidu mobile ads SDK's splash ad (an ad service, not rebuilt). With a position
// id it shows a plain placeholder in the container, reports onAdPresent, onAdClick when tapped
// and onAdDismissed when its time is over; without one it reports onAdFailed.
package com.baidu.mobads;

import android.app.Activity;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class SplashAd {
    static final long SHOW_MILLIS = 5000;

    public SplashAd(Activity activity, ViewGroup container, final SplashAdListener listener, String positionId, boolean canClick) {
        if (TextUtils.isEmpty(positionId)) {
            container.post(new Runnable() {
                @Override
                public void run() {
                    listener.onAdFailed("no ad position");
                }
            });
            return;
        }
        TextView ad = new TextView(activity);
        ad.setText("AD");
        ad.setTextSize(48);
        ad.setTextColor(Color.WHITE);
        ad.setBackgroundColor(Color.rgb(0x30, 0x60, 0xA0));
        ad.setGravity(Gravity.CENTER);
        if (canClick) {
            ad.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onAdClick();
                }
            });
        }
        container.addView(ad, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        container.post(new Runnable() {
            @Override
            public void run() {
                listener.onAdPresent();
            }
        });
        container.postDelayed(new Runnable() {
            @Override
            public void run() {
                listener.onAdDismissed();
            }
        }, SHOW_MILLIS);
    }
}
