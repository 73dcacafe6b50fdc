package com.cydafen.myseat.oldcode.utils;

import android.app.Activity;
import android.util.DisplayMetrics;

/**
 * Sizes of the screen an activity shows on.
 */
public class ScreenUtils {

    /**
     * @return the width in pixels of the display the activity shows on
     */
    public static int getScreenWidth(Activity activity) {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        return displayMetrics.widthPixels;
    }
}
