/*
 * Provides thin helpers for fragment transactions and for checking whether an activity is the root
 * of any running task. Each fragment helper opens a transaction, applies one operation to the
 * container with the given view id, and commits it, which schedules the change rather than
 * applying it immediately.
 */
package com.cydafen.myseat.oldcode.utils;

import android.app.ActivityManager;
import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.util.List;

public class ActivityUtils {

    public static void addFragmentToActivity(FragmentManager fragmentManager,
                                             Fragment fragment, int frameId) {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.add(frameId, fragment);
        transaction.commit();
    }

    /**
     * replace removes any fragments already in the container before adding the new one, whereas
     * the add helpers stack the fragment on top of existing ones.
     */
    public static void replaceFragment(FragmentManager fragmentManager,
                                             Fragment fragment, int frameId) {

        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(frameId,fragment);
        transaction.commit();
    }

    public static void addFragmentToActivity(FragmentManager fragmentManager,
                                             Fragment fragment, int frameId, String tag) {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.add(frameId, fragment, tag);
        transaction.commit();
    }

    /**
     * Only each task's base (root) activity is compared, case-insensitively, against the class's
     * canonical name, so an activity running above a different root is not found.
     */
    public static Boolean isActivityRunning (Context context, Class activityClass) {

        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);

        List<ActivityManager.RunningTaskInfo> tasks = activityManager.getRunningTasks(Integer.MAX_VALUE);

        for (ActivityManager.RunningTaskInfo task : tasks) {
            if (activityClass.getCanonicalName().equalsIgnoreCase(task.baseActivity.getClassName()))
                return true;
        }

        return false;
    }

}
