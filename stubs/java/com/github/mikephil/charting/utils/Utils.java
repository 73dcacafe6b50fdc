/* Stand-in for MPAndroidChart (com.github.mikephil.charting, v3.0 API), which no registry serves: only the members the app calls. */
package com.github.mikephil.charting.utils;

import android.content.Context;
import android.os.Build;

/** Density-aware conversions; init must run before convertDpToPixel. */
public abstract class Utils {

    private static float density = 1f;

    public static void init(Context context) {
        density = context.getResources().getDisplayMetrics().density;
    }

    public static float convertDpToPixel(float dp) {
        return dp * density;
    }

    public static int getSDKInt() {
        return Build.VERSION.SDK_INT;
    }
}
