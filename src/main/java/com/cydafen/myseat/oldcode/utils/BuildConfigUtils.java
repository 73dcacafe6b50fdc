/*
 * Reports build-mode flags; each mode check returns a constant false, so isPreDevOrQAMode also
 * always returns false and code gated on these checks does not run.
 */
package com.cydafen.myseat.oldcode.utils;

public class BuildConfigUtils {

    private static final String TAG = BuildConfigUtils.class.getSimpleName();

    public static boolean isDevMode() {
        return false;
    }

    public static boolean isQAMode() {
        return false;
    }

    public static boolean isPREMode() {
        return false;
    }

    public static boolean isPreDevOrQAMode() {
        boolean retValue = false;
        if (isDevMode() || isPREMode() || isQAMode())
        {
            retValue = true;
        }
        return retValue;
    }
}
