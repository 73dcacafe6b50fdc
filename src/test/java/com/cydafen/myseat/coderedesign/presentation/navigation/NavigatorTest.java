/*
 * Navigator.INSTANCE.openActivity is called twice from a bare AppCompatActivity. The first call
 * uses the MODAL transition and does not finish the caller; the second uses NONE and does finish
 * it. The ShadowActivity reports the started intent and the pending enter animation.
 */
package com.cydafen.myseat.coderedesign.presentation.navigation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;

import com.cydafen.myseat.R;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NavigatorTest {

    @Test
    public void opensTheScreenAsAModalAndClosesTheCurrentOneWhenAsked() {
        // The same class serves as caller and target, since only the started intent is checked.
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        ShadowActivity shadow = shadowOf(activity);

        // With false, the caller is not finished; MODAL must set push_up_in as the enter
        // animation.
        Navigator.INSTANCE.openActivity(activity, AppCompatActivity.class, false,
                Navigator.ActivityTransitionEnum.MODAL);
        // getNextStartedActivity consumes the intent, so a later call would not return it again.
        Intent started = shadow.getNextStartedActivity();
        assertEquals(AppCompatActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(R.anim.push_up_in, shadow.getPendingTransitionEnterAnimationResourceId());
        assertFalse(activity.isFinishing());

        // With true, the caller must be finishing after the launch.
        Navigator.INSTANCE.openActivity(activity, AppCompatActivity.class, true,
                Navigator.ActivityTransitionEnum.NONE);
        assertTrue(activity.isFinishing());
    }
}
