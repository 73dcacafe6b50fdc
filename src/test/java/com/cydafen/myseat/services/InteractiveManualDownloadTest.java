package com.cydafen.myseat.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.cydafen.myseat.services.endpoints.adapter.BaseAdapter;
import com.cydafen.myseat.services.endpoints.adapter.VehicleAdapter;
import com.cydafen.myseat.services.endpoints.response.BaseResponse;
import com.cydafen.myseat.services.utils.GroupIdUtils;
import com.example.manualparser.entities.Dokument;
import com.example.manualparser.entities.HKap;
import com.example.manualparser.entities.Teil;
import com.example.manualparser.entities.content.container.Tabelle;
import com.example.manualparser.entities.content.container.BBlock;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;

import retrofit2.Response;
import standin.backend.StandInBackend;

/**
 * The car's interactive manual as the download screen asks for it: fetched from the stand-in
 * backend for the car's VIN and the session's country and language, and parsed into the manual
 * parser's document.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class InteractiveManualDownloadTest {

    private static String base;
    private VehicleAdapter adapter;

    @BeforeClass
    public static void startBackend() {
        base = StandInBackend.start();
    }

    @AfterClass
    public static void stopBackend() {
        StandInBackend.stop();
    }

    @Before
    public void setUp() throws Exception {
        ServicesManager.init(RuntimeEnvironment.getApplication(), base, base + "vcf/", "PROD");
        GroupIdUtils.getInstance().initDependencies(RuntimeEnvironment.getApplication());
        ServicesManager.getSession().setCountry("ES");
        ServicesManager.getSession().setLanguage("en");
        // The adapters' Retrofit is built once per process, on the first server address it
        // meets; another test class may have built it on its own server.
        Field retrofit = BaseAdapter.class.getDeclaredField("retrofit");
        retrofit.setAccessible(true);
        retrofit.set(null, null);
        adapter = new VehicleAdapter();
    }

    @Test
    public void theManualOfTheCarIsDownloadedAndParsed() throws Exception {
        Response<BaseResponse<Dokument>> response =
                adapter.getInteractiveManual("ZZZAA1AB2MP000001").execute();

        Dokument dokument = response.body().getData();
        Teil operation = dokument.getTeils().get(0);
        assertEquals(2, dokument.getTeils().size());
        assertEquals("Operation", operation.getTitle());
        HKap lights = operation.getHKaps().get(0);
        assertEquals("Lights and vision", lights.getTitle().toString());
        assertEquals("Lights", lights.getKaps().get(0).getTitle().toString());
        BBlock block = (BBlock) lights.getKaps().get(0).getModuls().get(0)
                .getModulDescription().descriptionItemList().get(0);
        Tabelle table = block.getTabelleList().get(0);
        assertEquals(2, table.getRowBodyList().size());
    }

    @Test
    public void aCarWithoutManualGetsNoDocument() throws Exception {
        Response<BaseResponse<Dokument>> response =
                adapter.getInteractiveManual("ZZZBB2AB2MP000001").execute();

        assertFalse(response.isSuccessful());
        assertEquals(404, response.code());
    }
}
