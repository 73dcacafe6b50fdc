package com.cydafen.myseat.coderedesign.presentation.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.cydafen.myseat.R;
import com.cydafen.myseat.coderedesign.presentation.garage.CarTestSupport;
import com.cydafen.myseat.coderedesign.presentation.home.HomeActivity;
import com.cydafen.myseat.coderedesign.presentation.modalgeneral.ModalFlowEnum;
import com.cydafen.myseat.coderedesign.presentation.modalgeneral.ModalParentActivity;
import com.cydafen.myseat.coderedesign.presentation.splash.SplashActivity;
import com.cydafen.myseat.oldcode.utils.ApplicationUtils;

import net.norlanex.localresmanager.ResourceManager;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.backend.StandInBackend;

/** The splash's deprecation check for a logged-in user: the backend's status decides the modal. */
@RunWith(RobolectricTestRunner.class)
public class ForceDeprecateTest {

    @BeforeClass
    public static void startBackend() {
        StandInBackend.start();
    }

    /**
     * Resetting the backend and then logging in gives each test a logged-in user and a backend
     * without the previous test's configuration.
     */
    @Before
    public void logIn() throws Exception {
        StandInBackend.reset();
        CarTestSupport.logIn();
    }

    @Test
    public void aDeprecatedVersionShowsTheDeprecatedModal() {
        StandInBackend.configure("deprecation", "{\"default\": \"deprecated\"}");

        ModalParentActivity modal = deprecateModalFromTheSplash();

        assertEquals(text("myseat_Modal_ForceDeprecate_Deprecated_title"), title(modal));
    }

    @Test
    public void aFirstNoticeIsShownOnceAndItsButtonGoesHome() {
        StandInBackend.configure("deprecation", "{\"default\": \"first_notice\"}");
        ModalParentActivity modal = deprecateModalFromTheSplash();
        assertEquals(text("myseat_Modal_ForceDeprecate_Notice_title"), title(modal));

        // The button click should both record the notice as viewed and start HomeActivity, which
        // the next two assertions read.
        modal.findViewById(R.id.deprecateFragmentBtn).performClick();

        assertTrue(ApplicationUtils.isFirstNoticeViewed());
        assertEquals(HomeActivity.class.getName(), shadowOf(modal).getNextStartedActivity().getComponent().getClassName());
        // A second splash run must start anything but the deprecation modal; next can be null when
        // nothing was started, and that case also passes.
        StartFlow.start(SplashActivity.class, null);
        Intent next = StartFlow.next();
        assertNotEquals(ModalFlowEnum.FLOW_FORCE_DEPRECATE, next == null ? null : next.getSerializableExtra("EXTRA_FLOW"));
    }

    /**
     * Both the target class and the EXTRA_FLOW value are asserted before the modal is started from
     * that intent, so a wrong flow fails here rather than at the title check.
     */
    private static ModalParentActivity deprecateModalFromTheSplash() {
        StartFlow.start(SplashActivity.class, null);
        Intent next = StartFlow.next();
        assertEquals(ModalParentActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(ModalFlowEnum.FLOW_FORCE_DEPRECATE, next.getSerializableExtra("EXTRA_FLOW"));
        return StartFlow.start(ModalParentActivity.class, next);
    }

    private static String title(ModalParentActivity modal) {
        return ((TextView) modal.findViewById(R.id.deprecateFragmentTitleTv)).getText().toString();
    }

    /**
     * The key is resolved at run time so the expected title follows whatever strings are loaded.
     */
    private static String text(String key) {
        return ResourceManager.getInstance(RuntimeEnvironment.getApplication()).getString(key);
    }
}
