/*
 * Drives one full start of the app under Robolectric and records what each screen shows. start
 * builds the splash, advances the clock until it finishes, then builds MainActivity from the
 * intent the splash fired. It switches tabs, each time waiting for loading to end. show prints the
 * visible texts and renders the decor view to a PNG.
 */
package com.telsarel;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telsarel.activity.MainActivity;
import com.telsarel.activity.StartActivity;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start command (see README): Robolectric is the app's host. This launches the launcher
 * activity, lets the splash end, shows MainActivity's two tabs, and for each screen prints the
 * texts it shows and writes a PNG to target/screens/.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStart extends Harness {

    @Test
    public void start() throws Exception {
        StartActivity splash = Robolectric.buildActivity(StartActivity.class).setup().get();
        idleFor(2000);
        show(splash, "1-splash");
        waitFor("the splash to end", () -> {
            // waitFor only runs tasks already due, so each poll also advances the clock 100 ms to
            // reach the splash's delayed steps.
            idleFor(100);
            return splash.isFinishing();
        });
        // Robolectric records a started activity without creating it, so MainActivity is built
        // here from the intent the splash sent.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        waitFor("the Recommend list", () -> main.findViewById(R.id.loading).getVisibility() == View.GONE);
        idleFor(500);
        show(main, "2-recommend");
        ((ViewGroup) main.findViewById(R.id.section_tabs)).getChildAt(1).performClick();
        // Each tab's page may hold its own loading view, so this waits until none in the whole
        // window is still shown.
        waitFor("the Earn list", () -> shown(main.getWindow().getDecorView(), R.id.loading_view) == null);
        idleFor(500);
        show(main, "3-earn");
    }

    private static void show(Activity activity, String name) throws Exception {
        View root = activity.getWindow().getDecorView();
        StringBuilder texts = new StringBuilder();
        collectTexts(root, texts);
        System.out.println("== " + name + " (" + activity.getClass().getSimpleName() + ")" + texts);
        // Sized to the laid-out decor view; the qualifiers give a 360 by 640 dp screen at xhdpi,
        // which is 720 by 1280 pixels.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File("target/screens/" + name + ".png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("   picture: " + file);
    }

    private static void collectTexts(View view, StringBuilder texts) {
        // A hidden or fully off-screen view is skipped along with its whole subtree, so only what
        // the user would see is printed.
        if (!view.isShown() || !view.getGlobalVisibleRect(new Rect())) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.append("\n   ").append(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
