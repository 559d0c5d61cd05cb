/*
 * Main screen. When an update is mandatory, it installs the update and finishes without building
 * any UI. Otherwise it builds a two-tab layout whose tabs and fragments are listed in matching
 * order, and adds an update dialog when a new version is waiting to be installed. Back presses go
 * through a two-step exit that keeps the time of the last press.
 */
package com.telsarel.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.widget.Toast;

import com.telsarel.R;
import com.telsarel.fragment.EarnFragment;
import com.telsarel.fragment.RecommendFragment;
import com.telsarel.fragment.UpdateDialogFragment;
import com.telsarel.util.AppUpdateUtil;
import com.telsarel.util.CommonUtil;
import com.telsarel.view.TabController;
import com.telsarel.view.TabItem;

public class MainActivity extends BaseActivity {

    private long lastBackTime;

    private TabController mainLayout;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Finishing here leaves mainLayout null, which no other method here touches.
        if (AppUpdateUtil.mustUpdate()) {
            AppUpdateUtil.installUpdate();
            finish();
        } else {

            mainLayout = new TabController(this);
            setContentView(mainLayout.getContentView());

            TabItem[] tabItems = new TabItem[]{
                    new TabItem(R.drawable.tab_item_main_recommend, R.string.main_recommend),
                    new TabItem(R.drawable.tab_item_main_earn, R.string.main_earn),
            };
            mainLayout.setTabs(tabItems);

            Fragment[] fragments = new Fragment[]{
                    new RecommendFragment(),
                    new EarnFragment()
            };
            mainLayout.setFragments(fragments, getSupportFragmentManager());

            if (AppUpdateUtil.needInstallNewVersion()) {
                UpdateDialogFragment fragment = new UpdateDialogFragment();
                // commitAllowingStateLoss lets the dialog be added even after state was saved, but
                // then the dialog is not restored.
                getFragmentManager().beginTransaction().add(fragment, "update").commitAllowingStateLoss();
            }
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public void onBackPressed() {
        // lastBackTime starts at 0. When the check is true, the press only shows a hint and
        // records the time; otherwise the activity finishes and the process exits.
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
