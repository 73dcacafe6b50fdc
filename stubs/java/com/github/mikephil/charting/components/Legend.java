/* Stand-in for MPAndroidChart (com.github.mikephil.charting, v3.0 API), which no registry serves: only the members the app calls. */
package com.github.mikephil.charting.components;

/** The legend under a chart; the app turns it off everywhere, so no chart draws one. */
public class Legend extends ComponentBase {
}
