/*
 * Shows a splash ad on the start screen and sends the user on to the main screen once the ad ends
 * or fails. For channel 1 it takes the ad app id and position from remote config when the
 * "wx_check" flag is "1" and "wx_id" is set, and otherwise from manifest meta-data. It then builds
 * a SplashAd whose listener drives a countdown on the skip label and reports analytics events. Any
 * other channel does nothing here and never calls goMain.
 */
package com.telsarel.helper;

import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.TextView;

import com.baidu.mobads.AdView;
import com.baidu.mobads.SplashAd;
import com.baidu.mobads.SplashAdListener;
import com.telsarel.AppContext;
import com.telsarel.R;
import com.telsarel.activity.StartActivity;
import com.telsarel.util.UmengUtil;
import com.umeng.analytics.MobclickAgent;

public class AdLauncher {
    public static final String TAG = AdLauncher.class.getSimpleName();
    /**
     * Shared across calls: each channel-1 initAd replaces it, and the listener reads this field
     * when it fires, so it always works on the most recent timer.
     */
    static CountDownTimer countDownTimer;

    public static void initAd(final StartActivity activity,int channel) {
        switch (channel){
            case 1:
                final TextView adSkip = (TextView) activity.findViewById(R.id.ad_skip);
                String wxCheck = MobclickAgent.getConfigParams(AppContext.getInstance(), "wx_check");
                // Only the exact string "1" enables the remote path. This flag alone also picks
                // the "_Complete" event names below, even when wx_id is empty.
                final boolean wxCheckEnabled = !TextUtils.isEmpty(wxCheck) && wxCheck.equals("1");
                String wxId = MobclickAgent.getConfigParams(AppContext.getInstance(), "wx_id");
                if (!TextUtils.isEmpty(wxId) && wxCheckEnabled) {
                    AdView.setAppSid(AppContext.getInstance(), wxId);
                } else {
                    AdView.setAppSid(AppContext.getInstance(), UmengUtil.getMetaDataByName("BAIDU_AD_APP_ID"));
                }
                // Counts 6000 ms in 1000 ms ticks; it is started only from onAdPresent.
                countDownTimer = new CountDownTimer(6000, 1000) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        // Shows whole seconds left, rounded down: a tick at 4980 ms shows 4.
                        adSkip.setText(String.format(activity.getResources().getString(R.string.ad_countdown), millisUntilFinished / 1000));
                    }

                    @Override
                    public void onFinish() {
                        adSkip.setText(String.format(activity.getResources().getString(R.string.ad_countdown), 0));
                    }
                };
                SplashAdListener listener = new SplashAdListener() {
                    @Override
                    public void onAdDismissed() {
                        // onFinish is called directly to force the label to 0, cancel stops any
                        // further ticks, and then the user goes on to the main screen.
                        countDownTimer.onFinish();
                        countDownTimer.cancel();
                        activity.goMain();
                    }

                    @Override
                    public void onAdFailed(String error) {
                        if (wxCheckEnabled) {
                            UmengUtil.trackEvent(activity, "Get_AD_failed_Complete");
                        }
                        UmengUtil.trackEvent(activity, "Get_AD_failed");
                        // Waits 1200 ms on the skip label's handler before leaving; the countdown
                        // is never started on this path.
                        adSkip.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                activity.goMain();
                            }
                        }, 1200);
                    }

                    @Override
                    public void onAdPresent() {
                        if (wxCheckEnabled) {
                            UmengUtil.trackEvent(activity, "Show_AD_Complete");
                            UmengUtil.trackEvent(activity, "Get_AD_failed");
                        } else {
                            UmengUtil.trackEvent(activity, "Show_AD");
                        }
                        countDownTimer.start();
                    }

                    @Override
                    public void onAdClick() {
                        if (wxCheckEnabled) {
                            UmengUtil.trackEvent(activity, "Click_AD_Complete");
                            UmengUtil.trackEvent(activity, "Get_AD_failed");
                        } else {
                            UmengUtil.trackEvent(activity, "Click_AD");
                        }
                    }
                };
                // Uses the same condition as the app id choice above, so the position key always
                // comes from the same source as the app id.
                if (!TextUtils.isEmpty(wxId) && wxCheckEnabled) {
                    String wxPositionKey = MobclickAgent.getConfigParams(AppContext.getInstance(), "wx_key");
                    new SplashAd(activity, (ViewGroup) activity.findViewById(R.id.container), listener, wxPositionKey, true);
                } else {
                    new SplashAd(activity, (ViewGroup) activity.findViewById(R.id.container), listener, UmengUtil.getMetaDataByName("BAIDU_AD_POSITION_ID"), true);
                }
                break;
            default:
                break;
        }

    }
}
