/*
 * Applies paired enter and exit animation resources to screen changes. The Activity overloads call
 * overridePendingTransition, which only takes effect right after startActivity or finish, and the
 * FragmentTransaction overloads must run before the transaction's add or replace calls.
 */
package com.cydafen.myseat.oldcode.utils;

import android.app.Activity;

import androidx.fragment.app.FragmentTransaction;

import com.cydafen.myseat.R;

/**
 * Transition class.
 */
public class TransitionUtils {

    public static void animateWithSlideDown(Activity activity) {
        activity.overridePendingTransition(R.anim.push_down_in, R.anim.push_down_out);
    }

    public static void animateWithSlideUp(Activity activity) {
        activity.overridePendingTransition(R.anim.push_up_in, R.anim.push_up_out);
    }

    public static void animateWithPushLeft(Activity activity) {
        activity.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
    }

    public static void animateWithPushRight(Activity activity) {
        activity.overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
    }

    public static void animateWithPushRightOut(Activity activity) {
        // The new screen slides in with push_right_in while the old one fades out.
        activity.overridePendingTransition(R.anim.push_right_in, R.anim.fade_out);
    }

    public static void animWithFade(Activity activity) {
        activity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    public static void animateWithPushRight(FragmentTransaction transaction) {
        // The enter animation is push_right_out and the exit push_right_in, the reverse order of
        // the Activity overload with the same name.
        transaction.setCustomAnimations(R.anim.push_right_out, R.anim.push_right_in);
    }

    public static void animateWithPushLeft(FragmentTransaction transaction) {
        transaction.setCustomAnimations(R.anim.push_left_in, R.anim.push_left_out);
    }
}
