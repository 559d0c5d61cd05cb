/*
 * Checks MainActivity's tab bar, back-to-exit and update prompt, each test building a fresh
 * activity on top of Harness's reset state. The tab test ties the checked tab to the pager's page
 * and shows that a swipe does not change pages. The back test traps System.exit through a
 * SecurityManager. The update test saves version data and an APK file before launch so the prompt
 * appears, then launches again to see that it does not repeat.
 */
package com.telsarel.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.DialogFragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.TextView;

import com.telsarel.Harness;
import com.telsarel.R;
import com.telsarel.bean.NewVersionInfo;
import com.telsarel.helper.VersionPrefs;
import com.telsarel.util.AppUpdateUtil;

import java.io.File;
import java.security.Permission;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class MainActivityTest extends Harness {

    @Test
    public void tabsShowTheirStateSwitchPagesAndRetapRefreshes() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewGroup tabs = (ViewGroup) activity.findViewById(R.id.section_tabs);
        CheckedTextView recommend = (CheckedTextView) tabs.getChildAt(0);
        CheckedTextView earn = (CheckedTextView) tabs.getChildAt(1);
        ViewPager pager = (ViewPager) activity.findViewById(R.id.viewpager);
        assertEquals("Recommend", recommend.getText().toString());
        assertEquals("Earn", earn.getText().toString());
        // Index 1 of getCompoundDrawables is the top drawable, in left, top, right, bottom order.
        assertNotNull("tab icon", earn.getCompoundDrawables()[1]);
        assertTrue(recommend.isChecked());
        assertFalse(earn.isChecked());

        earn.performClick();
        assertEquals(1, pager.getCurrentItem());
        assertTrue(earn.isChecked());
        assertFalse(recommend.isChecked());

        recommend.performClick();
        assertEquals(0, pager.getCurrentItem());
        // A drag from x 300 to 20 over 100 ms; after the clock runs a second, page 0 must still be
        // current.
        WebActivityTest.swipe(pager, 300, 20);
        idleFor(1000);
        assertEquals("a swipe leaves the page", 0, pager.getCurrentItem());
        assertTrue(recommend.isChecked());
        View recommendPage = pager.getChildAt(0);
        // The first load must end before the re-tap, so the refreshing state checked below comes
        // from the re-tap alone.
        waitFor("the list", () -> recommendPage.findViewById(R.id.loading).getVisibility() == View.GONE);
        recommend.performClick();
        SwipeRefreshLayout swipe = (SwipeRefreshLayout) recommendPage.findViewById(R.id.swipe_refresh_layout);
        assertTrue("re-tapping the shown tab refreshes it", swipe.isRefreshing());
    }

    @Test
    public void firstBackShowsTheHintAndSecondBackWithinTwoSecondsExits() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.onBackPressed();
        assertEquals("Press back again to exit", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());

        // checkExit throws, so the exit call unwinds back into the test instead of ending the JVM;
        // the empty checkPermission allows everything else, including removing the manager in
        // finally.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            activity.onBackPressed();
            fail("the second back exits");
        } catch (SecurityException e) {
            assertEquals("exit 0", e.getMessage());
        } finally {
            System.setSecurityManager(null);
        }
        // The activity already reports finishing after the throw, so it was finished before the
        // exit call.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void downloadedNewerVersionOffersTheUpdateOnceADay() throws Exception {
        NewVersionInfo info = new NewVersionInfo();
        info.versionCode = 2;
        info.description = "Faster lists";
        VersionPrefs.saveVersionInfo(info);
        File apk = new File(AppUpdateUtil.getNewVersionApkFilePath());
        apk.getParentFile().mkdirs();
        // An empty file at the path AppUpdateUtil reports is enough for the activity to treat the
        // update as downloaded.
        apk.createNewFile();

        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        DialogFragment dialog = (DialogFragment) activity.getFragmentManager().findFragmentByTag("update");
        assertNotNull(dialog);
        assertEquals("Faster lists", ((TextView) dialog.getView().findViewById(R.id.tips_description)).getText().toString());

        // A second launch in the same process on the same day finds the prompt already given and
        // shows none.
        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertNull(again.getFragmentManager().findFragmentByTag("update"));
    }
}
