/*
 * Runs DatabaseHelper against real SQLite under Robolectric. Before and after each test,
 * DatabaseTestSupport.reset closes the process-wide helper and clears ORMLite's DAO cache, and
 * setUp then initialises a new helper on the current application. The tests write entities through
 * the helper's DAOs and read them back in three ways: by column name, through foreign collections,
 * or with raw SQL. The last test lowers the stored version to 11 and reopens the helper so that
 * its upgrade runs.
 */
package com.cydafen.myseat.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.location.Location;

import org.robolectric.RuntimeEnvironment;

import com.cydafen.myseat.coderedesign.koin.DataModuleKt;
import com.cydafen.myseat.database.entities.DealerEntity;
import com.cydafen.myseat.database.entities.DongleDataEntity;
import com.cydafen.myseat.database.entities.DongleMetricsEntity;
import com.cydafen.myseat.database.entities.URLInfoEntity;
import com.cydafen.myseat.database.entities.UserVehiclesEntity;
import com.cydafen.myseat.database.entities.comparator.DealerComparator;
import com.cydafen.myseat.database.entities.dongle.DongleAttributeEntity;
import com.cydafen.myseat.database.entities.manual.LangUrlEntity;
import com.cydafen.myseat.database.entities.manual.ManualHKapEntity;
import com.cydafen.myseat.database.entities.manual.ManualKapEntity;
import com.cydafen.myseat.database.entities.manual.ManualModulEntity;
import com.cydafen.myseat.database.entities.manual.ManualModulTextTypeEntity;
import com.cydafen.myseat.database.entities.manual.ManualTeilEntity;
import com.example.security.CryptoUtils;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.table.TableUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.koin.standalone.StandAloneContext;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import kotlin.Unit;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DatabaseHelperTest {

    /**
     * Reassigned in the upgrade test once the helper has been reopened.
     */
    private DatabaseHelper helper;

    @Before
    public void setUp() throws Exception {
        DatabaseTestSupport.reset();
        DatabaseHelper.init(RuntimeEnvironment.getApplication());
        helper = DatabaseHelper.getHelper();
    }

    @After
    public void tearDown() throws Exception {
        DatabaseTestSupport.reset();
    }

    @Test
    public void dealersStoredAreFoundByTheFavouriteFlagAndSortedFavouriteFirst() throws Exception {
        Dao<DealerEntity, Integer> dao = helper.getDealerDao();
        DealerEntity near = dealer("P1", "Near", 41.39, 2.17, false);
        DealerEntity far = dealer("P2", "Far", 40.41, -3.70, false);
        DealerEntity favourite = dealer("P3", "Favourite", 43.26, -2.93, true);
        // Stored in an order unlike the expected sort, so the sorted result cannot come from
        // insertion order.
        dao.create(Arrays.asList(far, favourite, near));

        // isFavorite is the column name the query filters on, and only the third dealer has it
        // set.
        DealerEntity found = dao.queryBuilder().where().eq("isFavorite", true).queryForFirst();
        assertEquals("P3", found.getPartnerId());
        // All dealers share the address, zip code and city that getFullAddress joins with a comma
        // and a space.
        assertEquals("Street 1, 08001, City", found.getFullAddress());

        List<DealerEntity> all = new ArrayList<>(dao.queryForAll());
        Location barcelona = new Location("test");
        barcelona.setLatitude(41.38);
        barcelona.setLongitude(2.17);
        // P3 lies far farther from this point than P1 yet sorts ahead of it, so the favourite flag
        // outranks distance. P1 ahead of P2 then follows distance.
        Collections.sort(all, new DealerComparator(barcelona));
        assertEquals(Arrays.asList("P3", "P1", "P2"),
                Arrays.asList(all.get(0).getPartnerId(), all.get(1).getPartnerId(), all.get(2).getPartnerId()));
    }

    @Test
    public void manualTreeStoredIsReadBackThroughItsForeignCollections() throws Exception {
        String vin = "VSSZZZ5FZKR000001";
        ManualTeilEntity teil = new ManualTeilEntity();
        teil.setId(vin + "T1");
        teil.setTitle("Cockpit");
        ManualHKapEntity hKap = new ManualHKapEntity();
        hKap.setId(vin + "H1");
        hKap.setTitle("Instruments");
        hKap.setTeil(teil);
        ManualKapEntity kap = new ManualKapEntity();
        kap.setId(vin + "K1");
        kap.setTitle("Warning lamps");
        kap.setHkap(hKap);
        ManualModulTextTypeEntity title = new ManualModulTextTypeEntity();
        title.setContent("<b>Oil</b> pressure");
        ManualModulEntity modul = new ManualModulEntity();
        modul.setId(vin + "M1");
        modul.setKap(kap);
        modul.setTitle(title);
        // The back reference from the title to its module is set as well as the module's title.
        title.setModul(modul);

        // The order CarManualManager writes in: children before their parents.
        helper.getManualModulTextTypeDao().createOrUpdate(title);
        helper.getManualModulDao().create(Collections.singletonList(modul));
        helper.getManualKapDao().create(Collections.singletonList(kap));
        helper.getManualHKapDao().create(Collections.singletonList(hKap));
        helper.getManualTeilDao().create(Collections.singletonList(teil));

        // Each level holds one child, so iterator().next() reaches it. Walking from the Teil down
        // to the module shows that each child's foreign field points at its stored parent.
        ManualTeilEntity read = helper.getManualTeilDao().queryForId(vin + "T1");
        ManualHKapEntity readHKap = read.getHkaps().iterator().next();
        ManualKapEntity readKap = readHKap.getKaps().iterator().next();
        ManualModulEntity readModul = readKap.getModuls().iterator().next();
        assertEquals("Instruments", readHKap.getTitle());
        assertEquals("Warning lamps", readKap.getTitle());
        assertEquals("<b>Oil</b> pressure", readModul.getTitle().getContent());
        // getHtmlContent is expected to drop the markup and leave only the text.
        assertEquals("Oil pressure", readModul.getTitle().getHtmlContent().toString());
        // The same tree is walked upwards from the module through its foreign fields.
        assertEquals("Cockpit", helper.getManualModulDao().queryForId(vin + "M1").getKap().getHkap().getTeil().getTitle());
    }

    @Test
    public void urlInfoIsFoundByCountryWithItsLanguageUrls() throws Exception {
        URLInfoEntity info = new URLInfoEntity();
        info.setCountry("ES");
        info.setBaseUrl("https://cms.example/es");
        List<LangUrlEntity> urls = new ArrayList<>();
        for (String lang : new String[]{"es", "ca"}) {
            LangUrlEntity url = new LangUrlEntity();
            url.setLang(lang);
            url.setType("news");
            url.setUrl("https://cms.example/es/" + lang + "/news");
            url.setUrlInfoEntity(info);
            urls.add(url);
        }
        info.setListLangUrl(urls);
        // The parent is written before its language URLs, each of which points at it through
        // setUrlInfoEntity.
        helper.getUrlInfoDao().createOrUpdate(info);
        helper.getLangUrlEntityDao().create(info.getListLangUrl());

        // FIELD_COUNTRY is the column name queryForEq matches.
        URLInfoEntity read = helper.getUrlInfoDao().queryForEq("FIELD_COUNTRY", "ES").get(0);
        assertEquals("https://cms.example/es", read.getBaseUrl());
        List<String> stored = new ArrayList<>();
        for (LangUrlEntity url : read.getListLangUrl()) {
            stored.add(url.getType() + " " + url.getLang() + " " + url.getUrl());
        }
        // Sorted so the check does not depend on the order in which the foreign collection returns
        // its rows.
        Collections.sort(stored);
        assertEquals(Arrays.asList("news ca https://cms.example/es/ca/news", "news es https://cms.example/es/es/news"), stored);
    }

    @Test
    public void dongleSerialIsStoredEncryptedAndReadBack() throws Exception {
        String serial = "DP-0042-7781";
        UserVehiclesEntity vehicle = new UserVehiclesEntity();
        vehicle.setVin("VSSZZZKJZNR000002");
        vehicle.setPaired(true);
        // The test encrypts the serial itself before handing it to the entity.
        vehicle.setPinDongle(CryptoUtils.getInstance().encrypt(serial));
        helper.getUserVehiclesDao().createOrUpdate(vehicle);

        // Raw SQL reads the pin_dongle column as stored, without going through the entity.
        String column = helper.getUserVehiclesDao().queryRaw(
                "SELECT pin_dongle FROM UserVehiclesEntity WHERE vin = ?", "VSSZZZKJZNR000002").getFirstResult()[0];
        assertNotNull(column);
        assertNotEquals(serial, column);
        // The column neither equals nor contains the serial, so no plain copy of it is stored.
        assertTrue(!column.contains(serial));

        UserVehiclesEntity read = helper.getUserVehiclesDao().queryBuilder().where().eq("vin", "VSSZZZKJZNR000002").queryForFirst();
        // The entity returns what was stored, and only decrypt gives the serial back.
        assertEquals(serial, CryptoUtils.getInstance().decrypt(read.getPinDongle()));
    }

    @Test
    public void upgradeFromVersion11CarriesDongleDataIntoMetricsByAttributeName() throws Exception {
        // Koin is started with the data module before the helper is reopened below, which is where
        // the upgrade runs.
        StandAloneContext.INSTANCE.startKoin(Collections.singletonList(DataModuleKt.getDataModule()), context -> Unit.INSTANCE);
        // The database as version 11 left it: dongle data rows and no metrics table.
        TableUtils.dropTable(helper.getConnectionSource(), DongleMetricsEntity.class, false);
        TableUtils.createTable(helper.getConnectionSource(), DongleDataEntity.class);
        // Only attributes 1 and 2 exist, so the data row for attribute 99 below refers to none.
        attribute(1, "Odometer");
        attribute(2, "CruisingRange");
        dongleData(1, "15300", 10L);
        dongleData(2, "410", 20L);
        dongleData(99, "999", 30L);
        // Lowering the stored version makes the next open see version 11 and call the helper's
        // upgrade.
        helper.getWritableDatabase().setVersion(11);
        // Closes and clears the helper, so init opens the database afresh.
        DatabaseTestSupport.reset();
        DatabaseHelper.init(RuntimeEnvironment.getApplication());
        helper = DatabaseHelper.getHelper();

        // The timestamps 10, 20 and 30 show which rows count: 20 is the later of the two kept
        // rows, while 30 belongs to the row for attribute 99.
        DongleMetricsEntity metrics = helper.getDongleMetricsDao().queryBuilder().where().eq("vin", "VSSZZZKJZNR000004").queryForFirst();
        // Odometer fills total distance and CruisingRange fills autonomy, matched by attribute
        // name.
        assertEquals("15300", metrics.getTotalDistance());
        assertEquals("410", metrics.getAutonomy());
        assertEquals("DP-1", metrics.getDongleId());
        // The row whose attribute is unknown is left out.
        assertEquals(20L, metrics.getLastUpdateTimestamp());
        // A count of 0 in sqlite_master shows that the old dongle data table was dropped. queryRaw
        // returns the count as text.
        assertEquals("0", helper.getDongleAttributeDao().queryRaw(
                "SELECT count(*) FROM sqlite_master WHERE name = ?", "DongleDataEntity").getFirstResult()[0]);
    }

    private void attribute(long id, String name) throws Exception {
        DongleAttributeEntity attribute = new DongleAttributeEntity();
        attribute.setId(id);
        attribute.setAttributeName(name);
        helper.getDongleAttributeDao().create(attribute);
    }

    /**
     * Every data row goes to the same VIN and dongle id, and the upgrade test expects them to end
     * up in a single metrics row.
     */
    private void dongleData(long attributeId, String value, long timestamp) throws Exception {
        DongleDataEntity data = new DongleDataEntity();
        data.setIdAttribute(attributeId);
        data.setVin("VSSZZZKJZNR000004");
        data.setIdDongle("DP-1");
        data.setValue(value);
        data.setUpdatedTimestamp(timestamp);
        helper.getDongleDataDao().create(data);
    }

    /**
     * Every dealer gets the same address, zip code and city; only the id, name, position and
     * favourite flag vary.
     */
    private static DealerEntity dealer(String partnerId, String name, double latitude, double longitude, boolean favourite) {
        DealerEntity dealer = new DealerEntity();
        dealer.setPartnerId(partnerId);
        dealer.setName(name);
        dealer.setAddress("Street 1");
        dealer.setZipCode("08001");
        dealer.setCity("City");
        dealer.setLatitude(latitude);
        dealer.setLongitude(longitude);
        dealer.setFavorite(favourite);
        return dealer;
    }
}
