/*
 * Checks CostMonitorCategory's lookup from backend keys: exact upper-case names map to their
 * constant, while a lower-case or unknown key falls back to OTHER.
 */
package com.cydafen.myseat.coderedesign.presentation.costmonitor;

import static org.junit.Assert.assertEquals;

import com.cydafen.myseat.coderedesign.presentation.costmonitor.enum_.CostMonitorCategory;

import org.junit.Test;

public class CostMonitorCategoryTest {

    @Test
    public void backendCategoryKeysMapExactlyAndAnythingElseIsOther() {
        assertEquals(CostMonitorCategory.TOLL, CostMonitorCategory.Companion.getCostMonitorCategory("TOLL"));
        assertEquals(CostMonitorCategory.CAR_REPARATION, CostMonitorCategory.Companion.getCostMonitorCategory("CAR_REPARATION"));
        assertEquals(CostMonitorCategory.OTHER, CostMonitorCategory.Companion.getCostMonitorCategory("fuel"));
        assertEquals(CostMonitorCategory.OTHER, CostMonitorCategory.Companion.getCostMonitorCategory(""));
    }
}
