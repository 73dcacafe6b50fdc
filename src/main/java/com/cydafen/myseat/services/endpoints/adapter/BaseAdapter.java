/*
 * Builds, once per loaded class, the Retrofit instance shared by the endpoint adapters that extend
 * it. That instance combines a Gson set up for the manual content types, an OkHttpClient on the
 * platform default trust store with fixed timeouts and interceptors, and callbacks posted to the
 * main thread. The first constructor call runs init, and subclasses then call createService, which
 * needs that instance to exist.
 */
package com.cydafen.myseat.services.endpoints.adapter;

import android.os.Handler;
import android.os.Looper;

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
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class BaseAdapter {
    /**
     * BODY logs headers and full bodies of both requests and responses.
     */
    private static final HttpLoggingInterceptor.Level LEVEL_LOG  = HttpLoggingInterceptor.Level.BODY;
    /**
     * This field is static and never rebuilt, so the server address and build mode read during the
     * first init stay in effect for every later adapter.
     */
    private static Retrofit retrofit;

    /**
     * The constructor is package-private, so only adapters in this package can extend it, and a
     * subclass constructor runs this before its own body.
     */
    BaseAdapter(){
        init();
    }

    private static void init() {

        if(retrofit == null) {

            // serializeNulls writes null fields as JSON null, and setLenient accepts JSON the
            // strict parser rejects. The registered adapters handle the listed manual content
            // types.
            Gson gson = new GsonBuilder().
                    serializeNulls().
                    serializeSpecialFloatingPointValues().
                    setLenient().
                    registerTypeAdapter(Container.class, new InterfaceAdapter()).
                    registerTypeAdapter(BaseDescriptionItem.class, new BaseDescriptionItemAdapter()).
                    registerTypeAdapter(LegendeItem.class, new LegendeAdapter()).
                    registerTypeAdapter(BaseNote.class, new NotesAdapter()).
                    registerTypeAdapter(Punkt.class, new PunktsAdapter()).
                    create();

                // The base URL is read from ServicesManager only here. Retrofit requires it to be
                // a valid HTTP URL ending in '/' when it has a path.
                retrofit = new Retrofit.Builder()
                        .baseUrl(ServicesManager.getServerAddress())
                        .client(getClient())
                        // Callbacks on the main thread, as Retrofit does where it detects Android
                        .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                        .addConverterFactory(GsonConverterFactory.create(gson))
                        .build();

        }
    }

    /**
     * Calling this before any BaseAdapter has been constructed fails, because retrofit is still
     * null.
     */
    static <T> T createService(Class<T> serviceClass) {
        return retrofit.create(serviceClass);
    }

    private static OkHttpClient getClient() {
        final SSLSocketFactory sslSocketFactory;
        final X509TrustManager trustManager;

        OkHttpClient.Builder builder = new OkHttpClient().newBuilder();
        try {
            // Passing a null KeyStore loads the platform default trust store.
            final TrustManagerFactory trustManagerFactory =
                    TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            trustManagerFactory.init((KeyStore) null);
            final TrustManager[] trustManagers =
                    trustManagerFactory.getTrustManagers();
            // OkHttp needs exactly one X509TrustManager next to the socket factory, so any other
            // result throws IllegalStateException.
            if (trustManagers.length !=1 || !(trustManagers[0] instanceof X509TrustManager)) {
                throw new IllegalStateException("Unexpected default trust managers:"
                        + Arrays.toString(trustManagers));
            }
            trustManager = (X509TrustManager) trustManagers[0];
            // The context uses only that trust manager, so server certificates are checked against
            // the default trust store.
            final SSLContext sslContext = SSLContext.getInstance("SSL");
            sslContext.init(null, new TrustManager[]{trustManager}, new SecureRandom());
            sslSocketFactory = sslContext.getSocketFactory();

            // Application interceptors run in the order they are added: ErrorInterceptor, then
            // HttpInterceptor, then logging when present. Each later interceptor sees the request
            // as the earlier ones passed it on.
            builder.sslSocketFactory(sslSocketFactory, trustManager)
                    .connectTimeout(30, TimeUnit.SECONDS)
                    .writeTimeout(50, TimeUnit.SECONDS)
                    .readTimeout(50, TimeUnit.SECONDS)
                    .addInterceptor(new ErrorInterceptor())
                    .addInterceptor(new HttpInterceptor());



            // Body logging is added only when the build mode contains DEV or PRE, and getBuildMode
            // must not return null here.
            if( ServicesManager.getBuildMode().contains("DEV") || ServicesManager.getBuildMode().contains("PRE")) {
                HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor();
                interceptor.setLevel(LEVEL_LOG);
                builder.addInterceptor(interceptor);
            }

            return builder.build();

        } catch (Exception e) {
            // Any setup failure, including the trust manager check, is rethrown unchecked, so the
            // first adapter construction fails.
            throw new RuntimeException(e);
        }

    }


}
