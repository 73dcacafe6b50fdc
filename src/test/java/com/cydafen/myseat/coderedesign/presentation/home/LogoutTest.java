/*
 * Opens HomeActivity for a signed-in user and reaches the profile through the toolbar menu item's
 * action view. One test logs out through the confirmation modal; the other opens the profile
 * offline after the stored user is deleted. The logout test checks the cleared login state and
 * that a fresh SplashActivity then routes to LoginActivity. The offline test checks that the
 * loading view is hidden and the window takes touches again.
 */
package com.cydafen.myseat.coderedesign.presentation.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.WindowManager;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;

import com.cydafen.myseat.R;
import com.cydafen.myseat.coderedesign.presentation.login.LoginActivity;
import com.cydafen.myseat.coderedesign.presentation.modalgeneral.ModalFlowEnum;
import com.cydafen.myseat.coderedesign.presentation.modalgeneral.ModalParentActivity;
import com.cydafen.myseat.coderedesign.presentation.splash.SplashActivity;
import com.cydafen.myseat.oldcode.controller.SharedPreferencesManager;
import com.cydafen.myseat.oldcode.controller.UserProfileManager;
import com.cydafen.myseat.oldcode.utils.UserProfileUtils;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.backend.StandInBackend;

/** The profile opened from home, and logging out from it: confirmed in its modal, the user's data cleared, the app started over. */
@RunWith(RobolectricTestRunner.class)
public class LogoutTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        // Started once per class.
        HomeTestSupport.startBackend();
    }

    @Before
    public void signIn() throws Exception {
        // The reset comes before the sign-in, so the sign-in's requests reach a reset
        // StandInBackend.
        StandInBackend.reset();
        // Every test here begins on a paired car.
        HomeTestSupport.signedInWithCar(true);
    }

    @Test
    public void loggingOutClearsTheUsersDataAndStartsOver() throws Exception {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, HomeActivity.Companion.makeIntent(RuntimeEnvironment.getApplication(), false)).setup().get();
        HomeTestSupport.settle(3000);
        Toolbar toolbar = home.findViewById(R.id.toolbar);
        MenuItem profile = toolbar.getMenu().findItem(R.id.itemMenuProfile);
        // The profile item uses an action view, so that view is clicked rather than the MenuItem.
        profile.getActionView().performClick();
        // The profile is shown asynchronously, so the test waits for its log-out button.
        HomeTestSupport.settle(() -> home.findViewById(R.id.manageProfileLogOutBtn) != null);
        home.findViewById(R.id.manageProfileLogOutBtn).performClick();

        // Logging out first opens a confirmation modal, read from the activities home started.
        Intent confirm = shadowOf(home).getNextStartedActivity();
        assertEquals(ModalFlowEnum.FLOW_LOGOUT, confirm.getSerializableExtra("EXTRA_FLOW"));
        ModalParentActivity modal = Robolectric.buildActivity(ModalParentActivity.class, confirm).setup().get();
        HomeTestSupport.settle(500);
        // Confirming in the modal clears the data and starts the splash.
        modal.findViewById(R.id.modalDeleteCarOKBtn).performClick();
        HomeTestSupport.settle(500);

        assertEquals(SplashActivity.class.getName(), shadowOf(modal).getNextStartedActivity().getComponent().getClassName());
        assertFalse(UserProfileUtils.isUserProfileLogged());
        assertFalse(SharedPreferencesManager.getBooleanValue("MYSEAT_LOGIN_DONE"));
        assertNull(UserProfileManager.getUserProfile());
        // The queue is cleared so the next read sees only what the new splash starts.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        Robolectric.buildActivity(SplashActivity.class).setup();
        // Waits until the splash has started something, then expects LoginActivity.
        HomeTestSupport.settle(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        assertEquals(LoginActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theProfileOpenedOfflineWithNoStoredUserEndsItsLoading() throws Exception {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, HomeActivity.Companion.makeIntent(RuntimeEnvironment.getApplication(), false)).setup().get();
        HomeTestSupport.settle(3000);
        // The user is deleted only after home has loaded, so the profile opens with no stored
        // user.
        UserProfileManager.deleteUser();
        // No active network makes the profile load offline.
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        Toolbar toolbar = home.findViewById(R.id.toolbar);
        toolbar.getMenu().findItem(R.id.itemMenuProfile).getActionView().performClick();
        HomeTestSupport.settle(() -> home.findViewById(R.id.manageProfileLogOutBtn) != null);
        // An extra second lets any pending loading state end.
        HomeTestSupport.settle(1000);

        assertEquals(View.GONE, home.findViewById(R.id.loading).getVisibility());
        // ANDing the window flags with FLAG_NOT_TOUCHABLE gives 0 only when that bit is cleared,
        // so touches are no longer blocked.
        assertEquals(0, home.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
    }
}
