/*
 * Launch screen. onCreate binds its image view, warms the app cache, refreshes online config,
 * starts the version-check service, schedules tasks and hands the screen to the ad launcher. When
 * an update is mandatory, it also installs the update and finishes one second later. Each resume
 * starts push setup and refreshes server domains, and goMain moves on to the main screen and
 * closes this one.
 */
package com.telsarel.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.telsarel.R;
import com.telsarel.api.ServerApi;
import com.telsarel.helper.AdLauncher;
import com.telsarel.helper.AppCache;
import com.telsarel.service.CheckNewVersionService;
import com.telsarel.util.AppUpdateUtil;
import com.telsarel.util.CommonUtil;
import com.telsarel.util.UmengUtil;
import com.umeng.analytics.MobclickAgent;

public class StartActivity extends BaseActivity {

    private final static String TAG = StartActivity.class.getSimpleName();

    /**
     * Set true before the ad starts; while it is true, back presses are ignored.
     */
    private boolean adShown;

    @Bind(R.id.start)
    ImageView mStart;

    private long lastBackTime;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start);
        ButterKnife.bind(this);

        AppCache.getInstance(getApplicationContext());
        MobclickAgent.updateOnlineConfig(getApplicationContext());

        startService(new Intent(this, CheckNewVersionService.class));

        CommonUtil.toScheduleAllTask(getApplicationContext());

        if (AppUpdateUtil.mustUpdate()) {
            // Posting on the view runs the install on the main thread after 1000 ms; onCreate does
            // not wait and still starts the ad meanwhile.
            mStart.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // an update is mandatory, install it and leave
                    AppUpdateUtil.installUpdate();
                    finish();
                }
            }, 1000L);
        }

        adShown = true;
        AdLauncher.initAd(this, 1);

    }

    @Override
    protected void onResume() {
        super.onResume();

        UmengUtil.initUmengPush();

        ServerApi.freshDomains();
    }

    /**
     * Does nothing once the activity is destroyed, so a late call cannot open the main screen from
     * a dead activity.
     */
    public void goMain() {
        if (isDestroyed()) {
            return;
        }

        startActivity(new Intent(this, MainActivity.class));
        finish();
    }

    @Override
    public void onBackPressed() {
        if (!adShown) {
            boolean isExitAction = CommonUtil.isExitAction(lastBackTime);

            if (isExitAction) {
                Toast.makeText(getApplicationContext(),
                        R.string.exit_action,
                        Toast.LENGTH_SHORT).show();
                lastBackTime = System.currentTimeMillis();
            } else {
                finish();
                System.exit(0);
            }
        }
    }
}
