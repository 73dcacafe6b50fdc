/*
 * Builds and caches the collaborators the token service needs, from one
 * OpenIdResourceConfiguration and an Android Context. Each getter creates its object on first
 * call, keeps it in a field and returns that same instance afterwards, so objects built from each
 * other share parts. Both Retrofit services reuse one OkHttpClient and one RxJava2 call adapter
 * factory, and building the ID token validator also builds the public keys service and the
 * identity provider client. Public getters are what HybridFlowTokenService calls; private ones
 * only feed the object graph. Nothing is built until asked for, so configuration values are read
 * at each object's first use.
 */
package vwg.digitallab.identitykit.clients.hybridflowandroid;

import android.content.Context;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.nimbusds.jose.jwk.JWKSet;

import io.reactivex.Scheduler;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

import vwg.digitallab.identitykit.clients.hybridflowandroid.helper.DefaultLoginURLGenerator;
import vwg.digitallab.identitykit.clients.hybridflowandroid.helper.LoginURLGenerator;
import vwg.digitallab.identitykit.clients.hybridflowandroid.httpClient.BackendService;
import vwg.digitallab.identitykit.clients.hybridflowandroid.httpClient.HttpRefreshTokenClient;
import vwg.digitallab.identitykit.clients.hybridflowandroid.httpClient.IdentityProvider;
import vwg.digitallab.identitykit.clients.hybridflowandroid.httpClient.RefreshTokenClient;
import vwg.digitallab.identitykit.clients.hybridflowandroid.service.OpenIdRepository;
import vwg.digitallab.identitykit.clients.hybridflowandroid.service.PublicKeysService;
import vwg.digitallab.identitykit.clients.hybridflowandroid.service.SharedPreferencesOpenIdRepository;
import vwg.digitallab.identitykit.clients.hybridflowandroid.validator.DefaultIdTokenValidator;
import vwg.digitallab.identitykit.clients.hybridflowandroid.validator.IdTokenValidator;
import vwg.digitallab.identitykit.clients.hybridflowandroid.validator.StateValidator;

public class DependencyFactory {

    /**
     * Held by reference, so setter calls made on the configuration before a getter's first call
     * are seen by the object that getter builds.
     */
    private final OpenIdResourceConfiguration openIdResourceConfiguration;
    private final Context context;

    /**
     * Lazily filled caches, one per collaborator; null means not yet built, and each getter fills
     * its own field once.
     */
    private IdTokenValidator idTokenValidator;
    private StateValidator stateValidator;
    private OpenIdRepository openIdRepository;
    private RefreshTokenClient refreshTokenClient;
    private LoginURLGenerator loginURLGenerator;
    private Scheduler backgroundScheduler;
    private PublicKeysService publicKeysService;
    private BackendService backendService;
    private IdentityProvider identityProvider;
    private OkHttpClient okHttpClient;
    private RxJava2CallAdapterFactory rxJava2CallAdapterFactory;
    private GsonConverterFactory gsonConverterFactory;
    private ScalarsConverterFactory scalarsConverterFactory;
    private Gson gson;
    private JWKSet jwkSet;

    /**
     * Only stores its arguments; the Context is later handed to the shared-preferences repository.
     */
    public DependencyFactory(OpenIdResourceConfiguration openIdResourceConfiguration, Context context) {
        this.openIdResourceConfiguration = openIdResourceConfiguration;
        this.context = context;
    }

    public OpenIdResourceConfiguration getOpenIdResourceConfiguration() { return this.openIdResourceConfiguration; }

    /**
     * The validator gets the public keys service, so the first call also builds the identity
     * provider client and the shared HTTP client.
     */
    public IdTokenValidator getIdTokenValidator() {
        if (idTokenValidator == null) {
            idTokenValidator = new DefaultIdTokenValidator(getPublicKeysService(), openIdResourceConfiguration);
        }
        return idTokenValidator;
    }

    public StateValidator getStateValidator() {
        if (stateValidator == null) {
            stateValidator = new StateValidator();
        }
        return stateValidator;
    }

    /**
     * One repository instance is shared by the login URL generator and the token service, so both
     * see the same stored values.
     */
    public OpenIdRepository getOpenIdRepository() {
        if (openIdRepository == null) {
            openIdRepository = new SharedPreferencesOpenIdRepository(context);
        }
        return openIdRepository;
    }

    /**
     * Built on the backend service, so the first call creates the JSON Retrofit client rooted at
     * the backend base URL.
     */
    public RefreshTokenClient getRefreshTokenClient() {
        if (refreshTokenClient == null) {
            refreshTokenClient = new HttpRefreshTokenClient(
                    getBackendService(),
                    getOpenIdResourceConfiguration());
        }
        return refreshTokenClient;
    }

    public LoginURLGenerator getLoginURLGenerator() {
        if (loginURLGenerator == null) {
            loginURLGenerator = new DefaultLoginURLGenerator(getOpenIdRepository(), openIdResourceConfiguration);
        }
        return loginURLGenerator;
    }

    /**
     * Schedulers.io(); the token service subscribes ID token validation on it so that work runs
     * off the caller's thread.
     */
    public Scheduler getBackgroundScheduler() {
        if (backgroundScheduler == null) {
            backgroundScheduler = Schedulers.io();
        }
        return backgroundScheduler;
    }

    private PublicKeysService getPublicKeysService() {
        if (publicKeysService == null) {
            publicKeysService = new PublicKeysService(getIdentityProvider(), openIdResourceConfiguration.getPublicKeysEndpoint());
        }
        return publicKeysService;
    }

    /**
     * Responses are parsed with the snake_case Gson, so a JSON key such as refresh_token fills a
     * Java field named refreshToken.
     */
    private BackendService getBackendService() {
        if (backendService == null) {
            backendService = new Retrofit.Builder()
                    .baseUrl(openIdResourceConfiguration.getBackendBaseUrl())
                    .client(getOkHttpClient())
                    .addCallAdapterFactory(getRxJava2CallAdapterFactory())
                    .addConverterFactory(getGsonConverterFactory())
                    .build()
                    .create(BackendService.class);
        }
        return backendService;
    }

    /**
     * Rooted at the public keys endpoint and using the scalars converter instead of Gson, so
     * response bodies can be read as plain String values.
     */
    private IdentityProvider getIdentityProvider() {
        if (identityProvider == null) {
            identityProvider = new Retrofit.Builder()
                    .baseUrl(openIdResourceConfiguration.getPublicKeysEndpoint())
                    .client(getOkHttpClient())
                    .addCallAdapterFactory(getRxJava2CallAdapterFactory())
                    .addConverterFactory(getScalarsConverterFactory())
                    .build()
                    .create(IdentityProvider.class);
        }
        return identityProvider;
    }

    /**
     * One client shared by both Retrofit services; connect, read and write each time out after 30
     * seconds.
     */
    private OkHttpClient getOkHttpClient() {
        if (okHttpClient == null) {
            okHttpClient = new OkHttpClient.Builder()
                    .connectTimeout(30, TimeUnit.SECONDS)
                    .readTimeout(30, TimeUnit.SECONDS)
                    .writeTimeout(30, TimeUnit.SECONDS)
                    .build();
        }
        return okHttpClient;
    }

    private RxJava2CallAdapterFactory getRxJava2CallAdapterFactory() {
        if (rxJava2CallAdapterFactory == null) {
            rxJava2CallAdapterFactory = RxJava2CallAdapterFactory.create();
        }
        return rxJava2CallAdapterFactory;
    }

    private GsonConverterFactory getGsonConverterFactory() {
        if (gsonConverterFactory == null) {
            gsonConverterFactory = GsonConverterFactory.create(getGson());
        }
        return gsonConverterFactory;
    }

    private ScalarsConverterFactory getScalarsConverterFactory() {
        if (scalarsConverterFactory == null) {
            scalarsConverterFactory = ScalarsConverterFactory.create();
        }
        return scalarsConverterFactory;
    }

    /**
     * LOWER_CASE_WITH_UNDERSCORES maps a Java field idToken to the JSON name id_token in both
     * directions.
     */
    private Gson getGson() {
        if (gson == null) {
            gson = new GsonBuilder().setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES).create();
        }
        return gson;
    }

}
