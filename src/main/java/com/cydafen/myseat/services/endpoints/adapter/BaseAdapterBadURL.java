/*
 * Keeps a second, separate static Retrofit instance with a fixed literal base URL. Its
 * OkHttpClient pins a certificate whose host and pin both come from CryptoUtils.decrypt when the
 * client is built. As in BaseAdapter, the constructor builds the instance once and createService
 * serves proxies from it. It differs in its Gson settings, in having no custom trust manager or
 * callback executor, and in logging only for DEV builds.
 */
package com.cydafen.myseat.services.endpoints.adapter;

import com.example.manualparser.entities.content.container.Container;
import com.example.manualparser.entities.content.descriptors.BaseDescriptionItem;
import com.example.manualparser.entities.content.descriptors.LegendeItem;
import com.example.manualparser.entities.content.descriptors.Punkt;
import com.example.manualparser.entities.content.descriptors.notes.BaseNote;
import com.example.security.CryptoUtils;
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

import java.util.concurrent.TimeUnit;

import okhttp3.CertificatePinner;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class BaseAdapterBadURL {
    private static final HttpLoggingInterceptor.Level LEVEL_LOG  = HttpLoggingInterceptor.Level.BODY;
    /**
     * This field is separate from BaseAdapter's field, so its settings never affect the main
     * instance.
     */
    private static Retrofit retrofit;

    BaseAdapterBadURL(){
        init();
    }

    private static void init() {

        if(retrofit == null) {

            // Only the type adapters are registered here, without serializeNulls, lenient parsing
            // or special float support, so parsing is stricter than in BaseAdapter.
            Gson gson = new GsonBuilder().
                    registerTypeAdapter(Container.class, new InterfaceAdapter()).
                    registerTypeAdapter(BaseDescriptionItem.class, new BaseDescriptionItemAdapter()).
                    registerTypeAdapter(LegendeItem.class, new LegendeAdapter()).
                    registerTypeAdapter(BaseNote.class, new NotesAdapter()).
                    registerTypeAdapter(Punkt.class, new PunktsAdapter()).
                    create();

            // No callbackExecutor is set, so Retrofit uses its platform default.
            retrofit = new Retrofit.Builder()
                    .baseUrl("http://sadsadsa")
                    .addConverterFactory(GsonConverterFactory.create(gson))
                    .client(getClient())
                    .build();

        }
    }

    static <T> T createService(Class<T> serviceClass) {
        return retrofit.create(serviceClass);
    }

    private static OkHttpClient getClient() {

        OkHttpClient.Builder builder = new OkHttpClient().newBuilder();

        // Both pin arguments are decrypted on every client build, and nothing here catches a
        // failure in CryptoUtils, so it propagates out of init. With the pin set, connections to
        // that host fail unless the certificate chain matches.
        CertificatePinner certificatePinner =  new CertificatePinner.Builder()
                        .add(CryptoUtils.getInstance().decrypt("sfqGoV5RFVrWlVCTL7c0Qg=="), CryptoUtils.getInstance().decrypt("oz3gOzVVTYbGMOFQDHMsA7VYuZBG1QNNP7whLXr3ckxJz6/McckeipCNt/64NG3tIF4MbngX4V3j2mOngdxomw=="))
                        .build();

        // interceptors() returns the builder's live list, so add appends HttpInterceptor after
        // ErrorInterceptor. The boolean it returns is discarded, and the builder keeps every
        // setting made before it.
        builder.certificatePinner(certificatePinner)
                .connectTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(50, TimeUnit.SECONDS)
                .readTimeout(50, TimeUnit.SECONDS)
                .addInterceptor(new ErrorInterceptor()).interceptors().add(new HttpInterceptor());



            // Logging here is added for DEV builds only, not for PRE.
            if( ServicesManager.getBuildMode().contains("DEV") ) {
                HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor();
                interceptor.setLevel(LEVEL_LOG);
                builder.addInterceptor(interceptor);
            }

        return builder.build();

    }






}
