/*
 * Base activity that reports each resume and pause to the analytics helper. It also keeps its own
 * destroyed flag, so isDestroyed still answers below API 17, where the framework method does not
 * exist.
 */
package com.telsarel.activity;

import android.annotation.TargetApi;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.telsarel.util.UmengUtil;

public class BaseActivity extends AppCompatActivity {

    private boolean destroyed;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        UmengUtil.trackOnResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        UmengUtil.trackOnPause(this);
    }

    @Override
    protected void onDestroy() {
        // Set before super.onDestroy, so the flag already reads true during the rest of the
        // teardown.
        destroyed=true;
        super.onDestroy();
    }

    @Override
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    public boolean isDestroyed() {
        return Build.VERSION.SDK_INT<Build.VERSION_CODES.JELLY_BEAN_MR1?destroyed:super.isDestroyed();
    }
}
