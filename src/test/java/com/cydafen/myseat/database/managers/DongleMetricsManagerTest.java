/*
 * Tests DongleMetricsManager on the DAO of a freshly initialised DatabaseHelper, which is reset
 * before and after each test. The tests check three things. Per-metric updates share one row per
 * VIN. Lookups and removals for an unknown VIN give null or change nothing. A missing table makes
 * the manager return null instead of throwing.
 */
package com.cydafen.myseat.database.managers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;

import org.robolectric.RuntimeEnvironment;

import com.cydafen.myseat.database.DatabaseHelper;
import com.cydafen.myseat.database.DatabaseTestSupport;
import com.cydafen.myseat.database.entities.DongleMetricsEntity;
import com.cydafen.myseat.database.managers.model.DPUrl;
import com.j256.ormlite.table.TableUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DongleMetricsManagerTest {

    private static final String VIN = "VSSZZZKJZNR000003";

    private DatabaseHelper helper;
    private DongleMetricsManager manager;

    @Before
    public void setUp() throws Exception {
        DatabaseTestSupport.reset();
        DatabaseHelper.init(RuntimeEnvironment.getApplication());
        helper = DatabaseHelper.getHelper();
        manager = new DongleMetricsManager(helper.getDongleMetricsDao());
    }

    @After
    public void tearDown() throws Exception {
        DatabaseTestSupport.reset();
    }

    @Test
    public void eachMetricUpdatesOnlyItsOwnValueInTheVinsSingleRow() throws Exception {
        manager.createOrUpdateDongleMetricsByMetric(VIN, "DONGLE-1", DPUrl.ODOMETER, "12500", 100L);
        manager.createOrUpdateDongleMetricsByMetric(VIN, "DONGLE-2", DPUrl.FUEL_LITERS, "31", 200L);
        // DPUrl.NONE with a null dongle id sets none of the checked values, but its timestamp 300
        // is the one read back below.
        manager.createOrUpdateDongleMetricsByMetric(VIN, null, DPUrl.NONE, "ignored", 300L);

        assertEquals(1, helper.getDongleMetricsDao().countOf());
        DongleMetricsEntity metrics = manager.getDongleMetricsByVin(VIN);
        assertEquals("12500", metrics.getTotalDistance());
        assertEquals("31", metrics.getFuelLiters());
        // Autonomy was never sent, so it reads as the placeholder --.
        assertEquals("--", metrics.getAutonomy());
        // The first dongle id stays; a later one does not replace it.
        assertEquals("DONGLE-1", metrics.getDongleId());
        assertEquals(Long.valueOf(300L), manager.getLastUpdateTimestampByVin(VIN));
    }

    @Test
    public void unknownVinGivesNothingAndRemovingItChangesNothing() throws Exception {
        // Creates the VIN's row with all of its values in one call.
        manager.createOrUpdateDongleMetrics(VIN, "DONGLE-1", "1", "2", "3", "4", "5", 10L);

        assertNull(manager.getLastUpdateTimestampByVin("UNKNOWN"));
        // Removing a VIN that has no row must not throw and leaves the existing row in place.
        manager.removeDongleMetricsByVin("UNKNOWN");
        assertEquals(1, helper.getDongleMetricsDao().countOf());

        manager.removeDongleMetricsByVin(VIN);
        assertNull(manager.getDongleMetricsByVin(VIN));
    }

    @Test
    public void aFailingDatabaseGivesNullInsteadOfThrowing() throws Exception {
        // With the table gone, every DAO call fails, and the manager is expected to return null
        // rather than pass the exception on.
        TableUtils.dropTable(helper.getConnectionSource(), DongleMetricsEntity.class, false);

        assertNull(manager.createOrUpdateDongleMetricsByMetric(VIN, "DONGLE-1", DPUrl.AUTONOMY, "420", 1L));
        assertNull(manager.getDongleMetricsByVin(VIN));
    }
}
