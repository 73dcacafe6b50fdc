/*
 * Checks that the interactive manual fetched from StandInBackend, once stored through
 * CarManualManager, can be read back as chapters and looked up by hotspot anchors. The backend is
 * started once per class and its address is kept in base. Before each test the database is reset
 * and reinitialised, ServicesManager is pointed at that address, the session is set to "ES" and
 * "en", and the adapters' cached Retrofit is dropped so that calls go to this backend. Each test
 * downloads the document with a new VehicleAdapter and stores it before asserting.
 */
package com.cydafen.myseat.oldcode.ui.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.widget.FrameLayout;

import com.cydafen.myseat.database.DatabaseHelper;
import com.cydafen.myseat.database.DatabaseTestSupport;
import com.cydafen.myseat.database.entities.UserVehiclesEntity;
import com.cydafen.myseat.database.entities.manual.ManualEntity;
import com.cydafen.myseat.database.entities.manual.ManualHKapEntity;
import com.cydafen.myseat.database.entities.manual.ManualTeilEntity;
import com.cydafen.myseat.oldcode.controller.CarManualManager;
import com.cydafen.myseat.oldcode.ui.adapter.holder.ManualEntryViewHolder;
import com.cydafen.myseat.services.ServicesManager;
import com.cydafen.myseat.services.AdapterTestSupport;
import com.cydafen.myseat.services.endpoints.adapter.VehicleAdapter;
import com.cydafen.myseat.services.model.Hotspot;
import com.cydafen.myseat.services.model.VehicleUrlResponse;
import com.cydafen.myseat.services.utils.GroupIdUtils;
import com.example.manualparser.entities.Dokument;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import standin.backend.StandInBackend;

/**
 * The car's manual downloaded from the stand-in backend, stored by CarManualManager, and its
 * chapters listed as the chapter screen lists them; the hotspots of the car's images open its
 * modules.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ManualChaptersTest {

    /**
     * The VIN the backend holds a manual and URLs for; stored ids and anchors are looked up with
     * this VIN prefixed, as the assertions below show.
     */
    private static final String VIN = "ZZZAA1AB2MP000001";
    private static String base;

    @BeforeClass
    public static void startBackend() {
        // The returned base address serves both as the main services address and, with "vcf/"
        // appended, as the VCF address.
        base = StandInBackend.start();
    }


    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The reset comes before init so each test starts from an empty store; getAllTeils counts
        // every stored teil, so leftovers from an earlier test would break the expected 2.
        DatabaseTestSupport.reset();
        DatabaseHelper.init(app);
        ServicesManager.init(app, base, base + "vcf/", "PROD");
        GroupIdUtils.getInstance().initDependencies(app);
        ServicesManager.getSession().setCountry("ES");
        ServicesManager.getSession().setLanguage("en");
        // Without this, BaseAdapter could keep a Retrofit built on another class's server address,
        // and the download would go there.
        AdapterTestSupport.forgetRetrofit();
    }

    @Test
    public void theDownloadedManualIsStoredAndItsChaptersListed() throws Exception {
        Dokument dokument = new VehicleAdapter().getInteractiveManual(VIN).execute().body().getData();
        UserVehiclesEntity car = new UserVehiclesEntity();
        car.setVin(VIN);
        car.setManual(new ManualEntity());

        CarManualManager.storeTeils(car, dokument.getTeils());

        // The document holds two teils, and the test does not rely on the order getAllTeils
        // returns them in, so the "Operation" teil is picked by its title.
        List<ManualTeilEntity> teils = CarManualManager.getAllTeils();
        assertEquals(2, teils.size());
        ManualTeilEntity operation = teils.get(0).getTitle().equals("Operation") ? teils.get(0) : teils.get(1);
        List<ManualHKapEntity> chapters = new ArrayList<>(operation.getHkaps());
        // The adapter is built the way the chapter screen builds it, over a copy of the teil's
        // chapters.
        ManualHKapViewAdapter adapter = new ManualHKapViewAdapter(RuntimeEnvironment.getApplication(), chapters);
        FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());
        // Creating the holder with view type 0 and binding it at position 0 needs no RecyclerView,
        // which is enough to read the row's text and id.
        ManualEntryViewHolder row = adapter.onCreateViewHolder(parent, 0);
        adapter.onBindViewHolder(row, 0);

        assertEquals(1, adapter.getItemCount());
        assertEquals("Lights and vision", row.mTextView.getText().toString());
        // The bound id is the VIN followed by the chapter's id in the document, here "h1".
        assertEquals(VIN + "h1", row.id);
    }

    @Test
    public void theHotspotsOfTheCarPointAtModulesOfItsStoredManual() throws Exception {
        VehicleAdapter vehicles = new VehicleAdapter();
        Dokument dokument = vehicles.getInteractiveManual(VIN).execute().body().getData();
        UserVehiclesEntity car = new UserVehiclesEntity();
        car.setVin(VIN);
        car.setManual(new ManualEntity());
        CarManualManager.storeTeils(car, dokument.getTeils());

        // The hotspots come from the vehicle URL response, not from the manual document.
        VehicleUrlResponse urls = vehicles.getVehicleUrls(VIN).execute().body().getData();
        List<Hotspot> hotspots = urls.getOwnerManualInteractive().getHotspotSM().get(0).getHotspots();

        // a hotspot opens the module its anchor names, looked up under the car's VIN
        assertEquals(2, hotspots.size());
        for (Hotspot hotspot : hotspots) {
            // Each anchor matches a stored module only once it is prefixed with the VIN; the
            // assertion message names the anchor that fails.
            assertTrue(hotspot.getAnchor(), CarManualManager.checkModulWithAnchor(VIN + hotspot.getAnchor()));
        }
        // The bare anchor without the VIN matches no module.
        assertFalse(CarManualManager.checkModulWithAnchor(hotspots.get(0).getAnchor()));
        assertEquals("Switching the lights on",
                CarManualManager.getModulForId(VIN + hotspots.get(0).getAnchor()).getTitle().getContent());
    }
}
