package com.cydafen.myseat.account;

import static com.cydafen.myseat.coderedesign.presentation.start.StartFlow.assertShowsNoKeys;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.Intent;
import android.content.pm.ProviderInfo;
import android.view.View;
import android.widget.TextView;

import com.cydafen.myseat.R;
import com.cydafen.myseat.coderedesign.presentation.splash.SplashActivity;
import com.cydafen.myseat.oldcode.ui.activity.CrashScreenActivity;

import cat.ereza.customactivityoncrash.CustomActivityOnCrash;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The screen the app shows after a crash: its texts, reload starting the app again from the splash, and the handler that opens it. */
@RunWith(RobolectricTestRunner.class)
public class CrashScreenTest {

    @Test
    public void reloadStartsTheAppAgainFromTheSplash() throws Exception {
        CrashScreenActivity crash = Robolectric.buildActivity(CrashScreenActivity.class).setup().get();
        assertTrue(((TextView) crash.findViewById(R.id.myseat_fragment_crash_screen_error_title)).getText().length() > 0);
        assertShowsNoKeys(crash.getWindow().getDecorView());
        // the developer details are offered only in pre-dev and QA builds
        assertEquals(View.GONE, crash.findViewById(R.id.myseat_fragment_crash_screen_dev_detail).getVisibility());

        crash.findViewById(R.id.myseat_fragment_crash_screen_reaload).performClick();

        Intent next = shadowOf(crash).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(crash.isFinishing());
    }

    /** The library's init provider, declared in the manifest, installs its handler, which opens this screen on a crash. */
    @Test
    public void theManifestsInitProviderInstallsTheHandlerThatOpensThisScreen() throws Exception {
        Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
        try {
            ProviderInfo provider = RuntimeEnvironment.getApplication().getPackageManager()
                    .resolveContentProvider("com.cydafen.myseat.customactivityoncrashinitprovider", 0);
            // created as the host creates the manifest's providers; the handler is not called, as it ends the process
            Robolectric.setupContentProvider(Class.forName(provider.name).asSubclass(ContentProvider.class), provider.authority);
            assertTrue(Thread.getDefaultUncaughtExceptionHandler().getClass().getName().startsWith("cat.ereza.customactivityoncrash."));
            assertEquals(CrashScreenActivity.class, CustomActivityOnCrash.getConfig().getErrorActivityClass());
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(before);
        }
    }
}
