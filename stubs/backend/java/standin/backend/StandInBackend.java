/*
 * Stand-in for the app's backend, which can't be had here: the main REST API (the Retrofit
 * services of com.cydafen.myseat.services.endpoints.service and coderedesign.data.api, incl. the
 * health check and the CMS texts), the VCF server and the OpenID identity provider that
 * vwg.digitallab.identitykit and GroupIdUtils sign in with.
 *
 * A small HTTP server on loopback (127.0.0.1, a free port) built on okhttp's MockWebServer: one
 * dispatcher, the route table of Routes, an in-memory Store filled by what the app posts and the
 * seed data file standin-backend/seed.json. Addresses (the contract with the app's setting):
 *   main API          base URL              ("http://127.0.0.1:PORT/")
 *   VCF server        base URL + "vcf/"     (its paths start with "/", so they land at the root)
 *   identity provider base URL + "identity/" (see Identity)
 * start() sets the system property myseat.backend.url to the base URL.
 */
package standin.backend;

import java.io.IOException;
import java.net.InetAddress;
import java.util.concurrent.TimeUnit;
import java.util.logging.Level;
import java.util.logging.Logger;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

public final class StandInBackend {

    public static final String URL_PROPERTY = "myseat.backend.url";

    private static MockWebServer server;
    private static String baseUrl;
    private static Store store;
    private static Routes routes;
    private static volatile boolean available = true;
    /** Held so its level stays: MockWebServer logs every request at INFO. */
    private static final Logger SERVER_LOG = Logger.getLogger(MockWebServer.class.getName());

    private StandInBackend() {
    }

    /**
     * Starts the server once (later calls return the running one's URL) and sets the property. It
     * runs as long as the process: the app keeps its service clients on the first address it meets.
     */
    public static synchronized String start() {
        if (server != null) {
            System.setProperty(URL_PROPERTY, baseUrl);
            return baseUrl;
        }
        try {
            SERVER_LOG.setLevel(Level.WARNING);
            MockWebServer s = new MockWebServer();
            s.start(InetAddress.getByName("127.0.0.1"), 0);
            String url = "http://127.0.0.1:" + s.getPort() + "/";
            Seed seed = Seed.load(url);
            Identity identity = new Identity(url + "identity/", seed);
            store = new Store(seed, identity);
            routes = new Routes(store, identity, seed);
            s.setDispatcher(new Dispatcher() {
                @Override
                public MockResponse dispatch(RecordedRequest request) {
                    return answer(request);
                }
            });
            server = s;
            baseUrl = url;
            available = true;
            System.setProperty(URL_PROPERTY, url);
            return url;
        } catch (IOException e) {
            throw new IllegalStateException("stand-in backend did not start", e);
        }
    }

    /** Shuts the server down; its data go with it. */
    public static synchronized void stop() {
        if (server == null) {
            return;
        }
        try {
            server.shutdown();
        } catch (IOException e) {
            // already closed
        }
        server = null;
        baseUrl = null;
        store = null;
        routes = null;
        System.clearProperty(URL_PROPERTY);
    }

    public static synchronized String baseUrl() {
        return baseUrl;
    }

    /** How many requests the server has answered since it started. */
    public static synchronized int requestCount() {
        return server == null ? 0 : server.getRequestCount();
    }

    /**
     * Replaces a section of the seed data while the server runs, e.g. configure("forceUpdate",
     * "{\"default\": {\"minVersion\": \"99.0\"}}") or configure("maintenance", "true").
     */
    public static synchronized void configure(String section, String json) {
        if (store == null) {
            throw new IllegalStateException("stand-in backend not started");
        }
        store.seed.override(section, Json.parse(json));
    }

    /** Forgets everything the app posted (users, cars, expenses...) and what configure and setAvailable changed. */
    public static synchronized void reset() {
        if (store != null) {
            store.clear();
        }
        available = true;
    }

    /** What the app posted to a collection (e.g. "bookings", "assistanceCalls"), over all users. */
    public static synchronized java.util.List<com.google.gson.JsonObject> posted(String collection) {
        return store.posted(collection);
    }

    /**
     * While unavailable the main API answers 503 (a backend outage); the identity provider stays up.
     */
    public static void setAvailable(boolean isAvailable) {
        available = isAvailable;
    }

    /**
     * Plays the browser's part of the sign-in: opens the login URL the app generated (the identity
     * provider's authorize endpoint with the app's state and nonce) and returns where the provider
     * sends the browser, i.e. the app's redirect URL with code and tokens in its fragment.
     */
    public static String signIn(String loginUrl) {
        OkHttpClient client = new OkHttpClient.Builder()
                .followRedirects(false)
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(10, TimeUnit.SECONDS)
                .build();
        try (Response response = client.newCall(new Request.Builder().url(loginUrl).build()).execute()) {
            String location = response.header("Location");
            if (!response.isRedirect() || location == null) {
                throw new IllegalStateException("sign-in refused: HTTP " + response.code() + " "
                        + (response.body() != null ? response.body().string() : ""));
            }
            return location;
        } catch (IOException e) {
            throw new IllegalStateException("sign-in failed", e);
        }
    }

    private static MockResponse answer(RecordedRequest request) {
        Routes r = routes;
        if (r == null) {
            return new MockResponse().setResponseCode(503);
        }
        Reply reply;
        try {
            reply = r.dispatch(request, available);
        } catch (RuntimeException e) {
            reply = Reply.error(500, "INTERNAL_ERROR", String.valueOf(e));
        }
        return reply.toMockResponse();
    }
}
