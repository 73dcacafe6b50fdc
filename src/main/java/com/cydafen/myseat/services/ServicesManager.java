/*
 * Gives the rest of the app one static entry point to a set of endpoint adapter objects and a
 * Session, plus app-wide settings. The adapters and the Session live in a single instance that is
 * created lazily on the first call to any adapter or session getter. The Context, server addresses
 * and build mode sit in static fields that only init writes. init must therefore run before
 * getContext or getCache are used, because until then those fields are null and getCache would
 * fail when it dereferences the context. The add-car flag and the socket-factory helper work
 * without the instance.
 */
package com.cydafen.myseat.services;

import android.content.Context;

import com.cydafen.myseat.services.endpoints.adapter.AccountAdapter;
import com.cydafen.myseat.services.endpoints.adapter.AssistanceRoadAdapter;
import com.cydafen.myseat.services.endpoints.adapter.AuditAdapter;
import com.cydafen.myseat.services.endpoints.adapter.ConfigurationAdapter;
import com.cydafen.myseat.services.endpoints.adapter.ConnectedCarAdapter;
import com.cydafen.myseat.services.endpoints.adapter.DealersAdapter;
import com.cydafen.myseat.services.endpoints.adapter.NewsAdapter;
import com.cydafen.myseat.services.endpoints.adapter.OffersAdapter;
import com.cydafen.myseat.services.endpoints.adapter.PrivatePolicyAdapter;
import com.cydafen.myseat.services.endpoints.adapter.PushNotificationAdapter;
import com.cydafen.myseat.services.endpoints.adapter.SeatAppsAdapter;
import com.cydafen.myseat.services.endpoints.adapter.SocialAdapter;
import com.cydafen.myseat.services.endpoints.adapter.TermsAdapter;
import com.cydafen.myseat.services.endpoints.adapter.TextsAppAdapter;
import com.cydafen.myseat.services.endpoints.adapter.TipsAdapter;
import com.cydafen.myseat.services.endpoints.adapter.VehicleAdapter;
import com.cydafen.myseat.services.endpoints.adapter.WeatherAdapter;
import com.cydafen.myseat.services.session.Session;

import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;

import okhttp3.Cache;

/**
 * This class is the Facade class of services. Clients should use this class
 * give access to clients to the others adapters classes.
 *
 */
public class ServicesManager {

    /**
     * Created on demand by getInstance and then kept for the life of the process; nothing here
     * clears or replaces it.
     */
    private static ServicesManager instance;
    /**
     * Written only by init; getCache needs it to be non-null.
     */
    private static Context context;
    private static String serverAddress;
    private static String serverVcfAddress;
    private static String buildMode;
    /**
     * Static switch kept apart from the singleton; it stays false until setAddcarNow writes it.
     */
    private static boolean addCarNow;

    private final AccountAdapter accountAdapter;
    private final SeatAppsAdapter seatAppsAdapter;
    private final WeatherAdapter weatherAdapter;
    private final DealersAdapter dealersAdapter;
    private final ConfigurationAdapter configurationAdapter;
    private final TermsAdapter termsAdapter;
    private final VehicleAdapter vehicleAdapter;
    private final NewsAdapter newsAdapter;
    private final TipsAdapter tipsAdapter;
    private final TextsAppAdapter textsAppAdapter;
    private final SocialAdapter socialAdapter;
    private final AuditAdapter auditAdapter;
    private final AssistanceRoadAdapter assistanceAdapter;
    private final PushNotificationAdapter pushNotificationAdapter;
    private final ConnectedCarAdapter connectedCarAdapter;
    private final PrivatePolicyAdapter privatePolicyAdapter;
    private final OffersAdapter offersAdapter;

    private final Session session;


    /**
     * Builds every adapter and the Session in one go, so the first getter call pays for
     * constructing all of them even when the caller needs only one.
     */
    private ServicesManager() {
        session = new Session();
        accountAdapter = new AccountAdapter();
        seatAppsAdapter = new SeatAppsAdapter();
        weatherAdapter = new WeatherAdapter();
        dealersAdapter = new DealersAdapter();
        configurationAdapter = new ConfigurationAdapter();
        termsAdapter = new TermsAdapter();
        vehicleAdapter = new VehicleAdapter();
        newsAdapter = new NewsAdapter();
        tipsAdapter = new TipsAdapter();
        textsAppAdapter = new TextsAppAdapter();
        socialAdapter = new SocialAdapter();
        auditAdapter = new AuditAdapter();
        assistanceAdapter = new AssistanceRoadAdapter();
        pushNotificationAdapter = new PushNotificationAdapter();
        connectedCarAdapter = new ConnectedCarAdapter();
        privatePolicyAdapter = new PrivatePolicyAdapter();
        offersAdapter = new OffersAdapter();
    }

    /**
     * Synchronized so that concurrent first calls from several threads still produce exactly one
     * instance; every later call takes the same lock and returns the stored object.
     */
    private static synchronized ServicesManager getInstance() {
        if (instance == null) {
            instance = new ServicesManager();
        }
        return instance;
    }

    public static Context getContext(){
        return context;
    }

    /**
     * @return accountAdapter
     */
    public static AccountAdapter getAccountAdapter() {
      return getInstance().accountAdapter;
    }

    /**
     * @return seatAppsAdapter
     */
    public static SeatAppsAdapter getSeatAppsAdapter() {
        return getInstance().seatAppsAdapter;
    }

    /**
     * @return weatherAdapter
     */
    public static WeatherAdapter getWeatherAdapter() {
        return getInstance().weatherAdapter;
    }
    /**
     * @return dealersAdapter
     */
    public static DealersAdapter getDealersAdapter() {
        return getInstance().dealersAdapter;
    }
    /**
     * @return configurationAdapter
     */
    public static ConfigurationAdapter getConfigurationAdapter() {
        return getInstance().configurationAdapter;
    }

    /**
     * @return termsAdapter
     */
    public static TermsAdapter getTermsAdapter() {
        return getInstance().termsAdapter;
    }

    /**
     * @return VehicleAdapter
     */

    public static VehicleAdapter getVehicleAdapter() {return getInstance().vehicleAdapter;}

    /**
     * @return NewsAdapter
     */

    public static NewsAdapter getNewsAdapter() {return getInstance().newsAdapter;}

    public static OffersAdapter getOffersAdapter() {return getInstance().offersAdapter;}

    /**
     * @return TipsAdapter
     */

    public static TipsAdapter getTipsAdapter() {return getInstance().tipsAdapter;}
    /**
     * @return SocialAdapter
     */

    public static SocialAdapter getSocialAdapter() {return getInstance().socialAdapter;}
    /**
     * @return AuditAdapter
     */
    public static AuditAdapter getAuditAdapter() {return getInstance().auditAdapter;}
    /**
     * @return TextsAppAdapter
     */
    public static TextsAppAdapter getTextsAppAdapter() {return getInstance().textsAppAdapter;}
    /**
     * @return AssistanceRoadAdapter
     */
    public static AssistanceRoadAdapter getAssistanceRoadAdapter() {return getInstance().assistanceAdapter;}

    /**
     * @return PushNotificationAdapter
     */
    public static PushNotificationAdapter getPushNotificationAdapter() {return getInstance().pushNotificationAdapter;}

    public static ConnectedCarAdapter getConnectedCarAdapter() {return getInstance().connectedCarAdapter;}

    public static PrivatePolicyAdapter getPrivatePolicyAdapter(){return getInstance().privatePolicyAdapter;}

    /**
     * The Session belongs to the singleton, so every caller gets the same Session object for the
     * life of the process.
     */
    public static Session getSession() {
        return getInstance().session;
    }

    public static String getServerAddress() {
        return serverAddress;
    }

    public static String getServerVcfAddress(){
        return serverVcfAddress;
    }


    public static String getBuildMode(){ return buildMode;}


    /**
     * Stores the four values without checking them, and a second call overwrites all four. It does
     * not touch the adapters already built. Adapter and session getters work without this call,
     * but getContext and getCache do not.
     */
    public static void init(Context appContext, String serverUrl, String vcfUrl, String mode) {
        context = appContext;
        serverAddress = serverUrl;
        serverVcfAddress =vcfUrl;
        buildMode = mode;

    }


    public static boolean isAddCarNow() {
        return addCarNow;
    }

    /**
     * Writes the static flag that isAddCarNow returns.
     */
    public static void setAddcarNow(boolean addCarN){
           addCarNow= addCarN;
    }

    public static Cache getCache(){
        // 50 * 1024 * 1024 = 52,428,800 bytes, the maximum size passed to the OkHttp cache.
        int cacheSize = 50 * 1024 * 1024; // 50 MiB
        // Each call returns a new Cache object rooted at the app's cache directory. getContext()
        // must already have been set by init, or this throws a NullPointerException.
        return new Cache(getContext().getCacheDir(), cacheSize);
    }


    /**
     * SSLContext.getInstance throws the first checked exception when the protocol is not
     * available, and init throws the second when the context cannot be set up; callers must handle
     * both.
     */
    public static SSLSocketFactory getDefaultSslSocketFactory() throws NoSuchAlgorithmException, KeyManagementException {
        // Null trust managers make the context use the platform's default certificate validation
        final SSLContext sslContext = SSLContext.getInstance("SSL");
        // Null key managers likewise leave key selection to the installed providers, and a new
        // SecureRandom supplies the randomness for the context.
        sslContext.init(null, null, new SecureRandom());

        return sslContext.getSocketFactory();
    }
}
