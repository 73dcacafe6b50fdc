/*
 * Runs SendPduAdapter against an okhttp MockWebServer that is started and shut down for each test.
 * ServicesManager is initialised with the server's root as the main address and its "/vcf/" path
 * as the VCF address. Each test queues the server's answer before making the call, then checks
 * what the server recorded and what the adapter parsed. The 404 test goes through enqueue and a
 * callback, so it has to pump the main looper before it can see the result.
 */
package com.cydafen.myseat.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.cydafen.myseat.services.endpoints.adapter.SendPduAdapter;
import com.cydafen.myseat.services.endpoints.response.BaseError;
import com.cydafen.myseat.services.endpoints.response.VcfBaseResponse;
import com.cydafen.myseat.services.model.WarningsResponse;
import com.cydafen.myseat.services.utils.ErrorParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicReference;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The VCF adapter against a local server: the warnings call parsed from the answer, and a 404
 * that reaches the caller's callback with the error body reduced to BaseError's fields.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class SendPduAdapterTest {

    private MockWebServer server;
    private SendPduAdapter adapter;

    @Before
    public void setUp() throws Exception {
        // A new server per test on a free port, so an answer queued for one test cannot reach
        // another.
        server = new MockWebServer();
        server.start();
        ServicesManager.init(RuntimeEnvironment.getApplication(), server.url("/").toString(),
                server.url("/vcf/").toString(), "PROD");
        adapter = new SendPduAdapter();
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    @Test
    public void warningsAreReadFromTheVcfServer() throws Exception {
        server.enqueue(new MockResponse().setBody(
                "{\"data\":[{\"name\":\"oil\",\"status\":\"on\",\"timestamp\":\"1700000000\"}]}"));

        // A synchronous call; the queued body's data array is parsed into WarningsResponse
        // objects.
        Response<VcfBaseResponse<ArrayList<WarningsResponse>>> response = adapter.warnings("VIN123").execute();

        RecordedRequest request = server.takeRequest();
        assertEquals("/vehicles/VIN123/warnings", request.getPath());
        // Only the presence of the User-ID header is checked, not its value.
        assertNotNull(request.getHeader("User-ID"));
        WarningsResponse warning = response.body().getData().get(0);
        assertEquals("oil", warning.getName());
        assertEquals("on", warning.getStatus());
    }

    @Test
    public void notFoundReachesTheCallbackWithTheParsedError() throws Exception {
        server.enqueue(new MockResponse().setResponseCode(404).setBody(
                "{\"status\":404,\"error\":\"vin_unknown\",\"description\":\"no car\",\"trace\":\"x\"}"));
        // These hold whichever callback fires; while both are null, the call has not completed
        // yet.
        final AtomicReference<Response<?>> got = new AtomicReference<>();
        final AtomicReference<Throwable> failed = new AtomicReference<>();

        adapter.warnings("UNKNOWN").enqueue(new Callback<VcfBaseResponse<ArrayList<WarningsResponse>>>() {
            @Override
            public void onResponse(Call<VcfBaseResponse<ArrayList<WarningsResponse>>> call,
                                   Response<VcfBaseResponse<ArrayList<WarningsResponse>>> response) {
                got.set(response);
            }

            @Override
            public void onFailure(Call<VcfBaseResponse<ArrayList<WarningsResponse>>> call, Throwable t) {
                failed.set(t);
            }
        });
        // Retrofit hands the answer to the main looper.
        for (int i = 0; i < 500 && got.get() == null && failed.get() == null; i++) {
            // Up to 500 rounds of 10 ms, about five seconds: the sleep gives the network thread
            // time to finish, and the idle runs the callback it posted.
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }

        // A 404 is still an HTTP response, so Retrofit calls onResponse and not onFailure.
        assertNull(failed.get());
        Response<?> response = got.get();
        assertFalse(response.isSuccessful());
        String body = response.errorBody().string();
        // The server sent a trace field, but the error body that reaches the caller no longer has
        // it.
        assertFalse(body.contains("trace"));
        // The status and error come from the body, and the header is taken from the third
        // argument.
        BaseError error = ErrorParser.parseResponse(body, response.code(), "vehicles_warnings");
        assertEquals("vin_unknown", error.getError());
        assertEquals(404, error.getStatus());
        assertEquals("vehicles_warnings", error.getHeader());
    }

    @Test
    public void theSemanticMeasurementsAreAskedForTheGivenVehicle() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"data\":[]}"));

        adapter.measurementsSemanticsID("VIN123").execute();

        // Only the path and the "?" are checked; the query parameters after it are not pinned.
        assertTrue(server.takeRequest().getPath().startsWith("/vehicles/VIN123/series/measurements?"));
    }
}
