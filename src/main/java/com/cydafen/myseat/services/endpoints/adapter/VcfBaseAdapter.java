/*
 * Sets up the Retrofit client for the VCF server, from which vehicle adapters such as
 * SendPduAdapter build their services. The constructor runs init, which builds a Gson with custom
 * type adapters and a Retrofit instance on the VCF base address, using the OkHttp client from
 * getClient. Subclasses call createService in field initializers, and Java runs those after this
 * constructor, so retrofit is already set when they run.
 */
package com.cydafen.myseat.services.endpoints.adapter;

import com.example.manualparser.entities.content.container.Container;
import com.example.manualparser.entities.content.descriptors.BaseDescriptionItem;
import com.example.manualparser.entities.content.descriptors.LegendeItem;
import com.example.manualparser.entities.content.descriptors.Punkt;
import com.example.manualparser.entities.content.descriptors.notes.BaseNote;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.cydafen.myseat.services.ServicesManager;
import com.cydafen.myseat.services.adapter.BaseDescriptionItemAdapter;
import com.cydafen.myseat.services.adapter.InterfaceAdapter;
import com.cydafen.myseat.services.adapter.LegendeAdapter;
import com.cydafen.myseat.services.adapter.NotesAdapter;
import com.cydafen.myseat.services.adapter.PunktsAdapter;
import com.cydafen.myseat.services.interceptor.ErrorInterceptor;
import com.cydafen.myseat.services.interceptor.HttpInterceptor;

import java.security.KeyStore;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public abstract class VcfBaseAdapter {

    /**
     * Assigned only in init, which the constructor calls, so it is set before any subclass code
     * can reach createService.
     */
    private Retrofit retrofit;
    /**
     * BODY logs headers and bodies of requests and responses. This level is applied only in builds
     * whose mode contains DEV.
     */
    private static final HttpLoggingInterceptor.Level LEVEL_LOG = HttpLoggingInterceptor.Level.BODY;

    VcfBaseAdapter() {
        init();
    }

    private synchronized void init() {
        // Registers an adapter for each of the five listed types, so response fields of those
        // types are read through those adapters instead of Gson's default reflection.
        Gson gson = new GsonBuilder()
                .registerTypeAdapter(Container.class, new InterfaceAdapter<Container>())
                .registerTypeAdapter(BaseDescriptionItem.class, new BaseDescriptionItemAdapter<BaseDescriptionItem>())
                .registerTypeAdapter(LegendeItem.class, new LegendeAdapter<LegendeItem>())
                .registerTypeAdapter(BaseNote.class, new NotesAdapter<BaseNote>())
                .registerTypeAdapter(Punkt.class, new PunktsAdapter<Punkt>())
                .create();

        // Retrofit requires the base address to end with a slash; otherwise build throws and the
        // adapter cannot be constructed.
        retrofit = new Retrofit.Builder()
                .baseUrl(ServicesManager.getServerVcfAddress())
                .client(getClient())
                .addConverterFactory(GsonConverterFactory.create(gson))
                .build();
    }

    /**
     * Creates an implementation for the given service class.
     */
    public <T> T createService(Class<T> tClass) {
        return retrofit.create(tClass);
    }

    /**
     * Builds a new OkHttpClient on every call, so each adapter instance gets its own client. Any
     * failure during setup is wrapped in a RuntimeException, which makes the constructor fail.
     */
    private static OkHttpClient getClient() {
        final OkHttpClient.Builder builder = new OkHttpClient().newBuilder();
        try {
            // Use the platform's default trust managers
            final TrustManagerFactory trustManagerFactory =
                    TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // A null KeyStore makes the factory load the platform's default trusted certificates.
            trustManagerFactory.init((KeyStore) null);
            TrustManager[] trustManagers = trustManagerFactory.getTrustManagers();
            // Only the first trust manager is checked and used. If the array were empty, the index
            // would throw and the catch below would wrap that error.
            if (!(trustManagers[0] instanceof X509TrustManager)) {
                throw new IllegalStateException("Unexpected default trust managers:" + Arrays.toString(trustManagers));
            }

            final SSLContext sslContext = SSLContext.getInstance("SSL");
            // Passing null key managers means no client certificate is offered, while server
            // certificates are checked against the default trust managers.
            sslContext.init(null, trustManagers, new SecureRandom());
            final javax.net.ssl.SSLSocketFactory sslSocketFactory = sslContext.getSocketFactory();

            builder.sslSocketFactory(sslSocketFactory, (X509TrustManager) trustManagers[0]);
            // Connect waits up to 30 seconds, and write and read up to 50 seconds each.
            // Interceptors run in the order added: ErrorInterceptor, then HttpInterceptor, then
            // the logger when present.
            builder.connectTimeout(30, TimeUnit.SECONDS).writeTimeout(50, TimeUnit.SECONDS).readTimeout(50, TimeUnit.SECONDS).addInterceptor(new ErrorInterceptor()).addInterceptor(new HttpInterceptor()).cache(ServicesManager.getCache());

            // contains matches any build mode that includes DEV, for example a mode named DEV2,
            // not only an exact DEV.
            if (ServicesManager.getBuildMode().contains("DEV")) {
                final HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
                loggingInterceptor.setLevel(LEVEL_LOG);
                builder.addInterceptor(loggingInterceptor);
            }

            return builder.build();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
}
