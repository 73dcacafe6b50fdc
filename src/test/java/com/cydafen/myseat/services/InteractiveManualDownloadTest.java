package com.cydafen.myseat.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.cydafen.myseat.services.endpoints.adapter.VehicleAdapter;
import com.cydafen.myseat.services.endpoints.response.BaseResponse;
import com.cydafen.myseat.services.utils.GroupIdUtils;
import com.example.manualparser.entities.Dokument;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import retrofit2.Response;
import standin.backend.StandInBackend;

/**
 * The car's interactive manual as the download screen asks for it, for the car's VIN and the
 * session's country and language: a car the backend has no manual for gets no document (the
 * screen shows its download error).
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


    @Before
    public void setUp() throws Exception {
        ServicesManager.init(RuntimeEnvironment.getApplication(), base, base + "vcf/", "PROD");
        GroupIdUtils.getInstance().initDependencies(RuntimeEnvironment.getApplication());
        ServicesManager.getSession().setCountry("ES");
        ServicesManager.getSession().setLanguage("en");
        AdapterTestSupport.forgetRetrofit();
        adapter = new VehicleAdapter();
    }

    @Test
    public void aCarWithoutManualGetsNoDocument() throws Exception {
        Response<BaseResponse<Dokument>> response =
                adapter.getInteractiveManual("ZZZBB2AB2MP000001").execute();

        assertFalse(response.isSuccessful());
        assertEquals(404, response.code());
    }
}
