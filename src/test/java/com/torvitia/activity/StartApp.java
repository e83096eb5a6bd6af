/*
 * Runs the app from start to finish under Robolectric. It binds the scanning service, puts one
 * simulated Kelvin in range and resolves the package's launch intent. It then builds each activity
 * in turn, gives each one a second of main-looper time, and follows whatever activity that screen
 * starts next until none is started. Finally it prints the visible text and described images of
 * the last screen, one line per view, walking the view tree depth first.
 */
package com.torvitia.activity;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import kelvin.KelvinThermometer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app from the manifest's launcher entry, with a Kelvin in range, follows the screens
 * it opens and prints what the last one shows. Run it with the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() {
        // The service must exist before the first screen binds to it, so that bindService is
        // handed this service's binder.
        Host.startScanSevrice();
        new KelvinThermometer("00:11:22:33:44:55", 14.5f, 8, 2).inRange();
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // A plain Activity is built only to give screen a starting value. It is what gets printed
        // only if the package has no launch intent, because otherwise the loop replaces it.
        Activity screen = Robolectric.buildActivity(Activity.class, launch).get();
        Intent next = launch;
        while (next != null) {
            screen = Robolectric.buildActivity(activityClass(next), next).setup().get();
            // The second of main-thread time lets delayed posts run before the screen is asked
            // whether it started another activity; a screen that starts nothing ends the loop.
            Host.run(1000);
            next = shadowOf(screen).getNextStartedActivity();
        }
        StringBuilder out = new StringBuilder("\n== " + screen.getClass().getSimpleName() + " ==\n");
        show(screen.getWindow().getDecorView(), out);
        System.out.println(out);
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> activityClass(Intent intent) {
        try {
            // The class named in the intent's component must be on the test classpath; if it is
            // not, the run fails with an IllegalStateException.
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void show(View view, StringBuilder out) {
        // Invisible and gone views are skipped together with their whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            // An empty text falls back to the hint, so empty fields print their prompt; when the
            // hint is null too, the line ends after the colon.
            CharSequence shown = text.getText().length() > 0 ? text.getText() : text.getHint();
            out.append(view.getClass().getSimpleName()).append(": ").append(shown == null ? "" : shown).append('\n');
        } else if (view instanceof ImageView && view.getContentDescription() != null) {
            out.append("Image: ").append(view.getContentDescription()).append('\n');
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                show(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
