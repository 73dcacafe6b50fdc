/* Stand-in for MPAndroidChart (com.github.mikephil.charting, v3.0 API), which no registry serves: only the members the app calls. */
package com.github.mikephil.charting.animation;

/**
 * The animation state a renderer draws with. The app starts no animation, so charts are always
 * drawn in full and this holds nothing.
 */
public class ChartAnimator {
}
