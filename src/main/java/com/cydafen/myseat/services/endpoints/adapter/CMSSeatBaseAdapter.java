/*
 * Holds a static Retrofit instance, built once with a fixed literal base URL, a Gson with custom
 * deserializers for two slide model types, and an OkHttpClient on the default trust store. A
 * shared UrlCmsInterceptor is created in init before the client and becomes its first application
 * interceptor. It is followed by HttpCMSInterceptor and, for DEV builds, body logging.
 * getInterceptor gives package code that shared instance.
 */
package com.cydafen.myseat.services.endpoints.adapter;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.cydafen.myseat.services.ServicesManager;
import com.cydafen.myseat.services.adapter.UrlCmsInterceptor;
import com.cydafen.myseat.services.interceptor.HttpCMSInterceptor;
import com.cydafen.myseat.services.model.ImgSlide;
import com.cydafen.myseat.services.model.ImgSlideDeserializer;
import com.cydafen.myseat.services.model.ImgTipSlideDeserializer;
import com.cydafen.myseat.services.model.TipImgSlide;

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

/**
 * The class and its constructor are package-private, so only this package can extend or construct
 * it.
 */
class CMSSeatBaseAdapter {
    private static final HttpLoggingInterceptor.Level LEVEL_LOG  = HttpLoggingInterceptor.Level.BODY;
    private static Retrofit retrofit;
    /**
     * This field is static and shared by all instances, and getClient adds whatever it holds when
     * the client is built.
     */
    private static UrlCmsInterceptor interceptor;


    CMSSeatBaseAdapter(){
        init();
    }

    private static void init() {

        if(retrofit == null) {


            // The interceptor is created before getClient runs, because getClient adds this field
            // to the client and would otherwise read null.
            interceptor = new UrlCmsInterceptor();
            // The host is the same literal as the base URL set below.
            interceptor.setHost("http://mullet.dir");

            // Only the two slide deserializers are registered, so every other type uses Gson
            // defaults.
            Gson gson = new GsonBuilder()
                    .registerTypeAdapter(TipImgSlide.class, new ImgTipSlideDeserializer())
                    .registerTypeAdapter(ImgSlide.class, new ImgSlideDeserializer())
                    .create();

            retrofit = new Retrofit.Builder()
                    .baseUrl("http://mullet.dir")
                    .client(getClient())
                    .addConverterFactory(GsonConverterFactory.create(gson))
                    .build();

        }
    }

    static <T> T createService(Class<T> serviceClass) {
        return retrofit.create(serviceClass);
    }

    private static OkHttpClient getClient() {
        final SSLSocketFactory sslSocketFactory;
        final X509TrustManager trustManager;

        try {
            final TrustManagerFactory trustManagerFactory =
                    TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            trustManagerFactory.init((KeyStore) null); // Using null here initialises the TMF with the default trust store.

            // Get hold of the default trust manager
            final TrustManager[] trustManagers =
                    trustManagerFactory.getTrustManagers();
            // This throws unless the default store yields exactly one X509TrustManager, and the
            // catch below turns that into a RuntimeException.
            if (trustManagers.length !=1 || !(trustManagers[0] instanceof X509TrustManager)) {
                throw new IllegalStateException("Unexpected default trust managers:"
                        + Arrays.toString(trustManagers));
            }
            trustManager = (X509TrustManager) trustManagers[0];

            final SSLContext sslContext = SSLContext.getInstance("SSL");
            sslContext.init(null, new TrustManager[]{trustManager}, new SecureRandom());
            sslSocketFactory = sslContext.getSocketFactory();

            OkHttpClient.Builder builder = new OkHttpClient().newBuilder()
                    .sslSocketFactory(sslSocketFactory, trustManager)
                    .connectTimeout(30, TimeUnit.SECONDS)
                    .writeTimeout(50, TimeUnit.SECONDS)
                    .readTimeout(50, TimeUnit.SECONDS)
                    .addInterceptor(interceptor)
                    .addInterceptor(new HttpCMSInterceptor());

            // Body logging is added only for build modes containing DEV.
            if( ServicesManager.getBuildMode().contains("DEV") ) {
                HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor();
                interceptor.setLevel(LEVEL_LOG);
                builder.addInterceptor(interceptor);
            }



            return builder.build();

        } catch (Exception e) {
            throw new RuntimeException(e);
        }

    }

    /**
     * Returns whatever the static field holds now.
     */
    UrlCmsInterceptor getInterceptor() {
        return interceptor;
    }

    /**
     * This instance method writes the static field shared by all instances. It does not rebuild
     * the client, which holds the interceptor added in getClient.
     */
    public void setInterceptor(UrlCmsInterceptor interceptor) {
        CMSSeatBaseAdapter.interceptor = interceptor;
    }
}
