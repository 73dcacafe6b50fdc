package com.cydafen.myseat.oldcode.utils;

import android.content.Context;
import android.content.res.Resources;

/**
 * Density conversions and the screen width, for views that size themselves in code.
 */
public class DimensionUtils {

    /**
     * @return the pixels that dp density-independent pixels take on the context's display
     */
    public static float convertDpToPixel(float dp, Context context) {
        return dp * context.getResources().getDisplayMetrics().density;
    }

    /**
     * @return the display's width in pixels
     */
    public static int getScreenWidth() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }
}
