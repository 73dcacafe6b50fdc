/*
 * Drives the app from its launcher screen for as far as it goes on its own, and is run as a
 * program rather than from a test suite. main starts StandInBackend, runs this class through
 * JUnitCore, prints the trace of each failure, stops the backend, and exits with 0 only on
 * success. The single test creates the manifest's content providers and builds the splash screen,
 * then loops: it lets background work finish, prints the screen's visible texts, saves a PNG of
 * the screen, and builds the next activity the app started from its intent. The loop ends when no
 * activity was started or after MAX_SCREENS screens.
 */
package com.cydafen.myseat.start;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cydafen.myseat.MySeatApplication;
import com.cydafen.myseat.coderedesign.presentation.splash.SplashActivity;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import standin.backend.StandInBackend;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command's host part: Robolectric stands in for Android. It starts the stand-in backend,
 * builds MySeatApplication (from the manifest) and the launcher SplashActivity, lets the main looper
 * run, prints what each screen shows, saves a screenshot of it, and follows the app to each screen it
 * moves on to.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = MySeatApplication.class)
public class AppStart {

    /**
     * An upper bound on the screens visited, so that two screens starting each other cannot keep
     * the loop running forever.
     */
    private static final int MAX_SCREENS = 6;

    public static void main(String[] args) {
        System.out.println("Stand-in backend at " + StandInBackend.start());
        // Running through JUnitCore lets RobolectricTestRunner set up the Android environment that
        // start() needs.
        Result result = new JUnitCore().run(AppStart.class);
        result.getFailures().forEach(f -> System.out.println(f.getTrace()));
        StandInBackend.stop();
        // The exit status is 1 if any test failed.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void start() throws Exception {
        // Android creates the manifest's content providers (lifecycle, crash screen) at start; Robolectric leaves it to its host
        for (android.content.pm.ProviderInfo provider : RuntimeEnvironment.getApplication().getPackageManager()
                .getPackageInfo(RuntimeEnvironment.getApplication().getPackageName(), android.content.pm.PackageManager.GET_PROVIDERS).providers) {
            // Each provider class is loaded by its manifest name and created with its
            // ProviderInfo.
            Robolectric.buildContentProvider(Class.forName(provider.name).asSubclass(android.content.ContentProvider.class)).create(provider);
        }
        Activity activity = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Screens are numbered from 1, and the number goes into the printed header and the
        // screenshot file name.
        for (int screen = 1; activity != null && screen <= MAX_SCREENS; screen++) {
            settle();
            show(activity, screen);
            // getNextStartedActivity removes the intent from Robolectric's record, so each started
            // intent is seen once; an intent without a component also ends the walk.
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next == null || next.getComponent() == null) {
                break;
            }
            // The class is loaded from the component's name; asSubclass throws ClassCastException
            // if that class is not an Activity.
            Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            System.out.println("-> moves on to " + type.getName());
            activity = Robolectric.buildActivity(type, next).setup().get();
        }
    }

    private static void settle() throws InterruptedException {
        // Twenty rounds of idling with 100 ms sleeps, about two seconds, give background threads
        // time to post their results. The final idle runs whatever arrived during the last sleep.
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(100);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void show(Activity activity, int screen) throws Exception {
        View root = activity.getWindow().getDecorView();
        List<String> texts = new ArrayList<>();
        collectTexts(root, texts);
        System.out.println("== Screen " + screen + ": " + activity.getClass().getName());
        for (String text : texts) {
            System.out.println("   " + text);
        }
        // A view that has not been laid out has zero size, and Bitmap.createBitmap rejects zero
        // dimensions, so such a screen only has its texts printed.
        if (root.getWidth() > 0 && root.getHeight() > 0) {
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            // The directory comes from the screenshot.dir system property and defaults to
            // target/screenshots.
            File dir = new File(System.getProperty("screenshot.dir", "target/screenshots"));
            dir.mkdirs();
            // This gives names such as screen2_SplashActivity.png; a later run overwrites a file
            // with the same number and class.
            File out = new File(dir, "screen" + screen + "_" + activity.getClass().getSimpleName() + ".png");
            try (FileOutputStream stream = new FileOutputStream(out)) {
                // PNG is lossless, so the quality value 100 has no effect on the output.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
            }
            System.out.println("   screenshot: " + out.getPath());
        }
    }

    private static void collectTexts(View view, List<String> texts) {
        // An invisible or gone view is skipped together with all of its children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            // Blank texts are dropped, and the rest are stored trimmed.
            if (text != null && text.toString().trim().length() > 0) {
                texts.add(text.toString().trim());
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collectTexts(group.getChildAt(i), texts);
            }
        }
    }
}
