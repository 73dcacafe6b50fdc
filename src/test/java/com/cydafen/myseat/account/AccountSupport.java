package com.cydafen.myseat.account;

import com.cydafen.myseat.coderedesign.presentation.start.StartFlow;
import static org.robolectric.Shadows.shadowOf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.cydafen.myseat.R;
import com.cydafen.myseat.coderedesign.presentation.general.WebViewActivity;
import com.cydafen.myseat.coderedesign.presentation.login.LoginActivity;
import com.cydafen.myseat.oldcode.controller.SharedPreferencesManager;
import com.cydafen.myseat.oldcode.utils.ApplicationUtils;
import com.cydafen.myseat.services.utils.GroupIdUtils;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowApplication;

import java.util.function.BooleanSupplier;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import standin.backend.StandInBackend;

/** The account part's test support: the logged-in state reached through the login screen, and waiting for the app. */
final class AccountSupport {

    private AccountSupport() {
    }

    /** A fresh process state: the clients built on an earlier test's server forgotten. */
    static void forgetEarlierServers() throws Exception {
        StartFlow.freshProcess();
    }

    /** What the start flow stores before the login screen: country and language, tracking consents seen, onboarding done. */
    static void countryChosenAndOnboardingSeen() {
        ApplicationUtils.setAppCountry("ES");
        ApplicationUtils.setAppLanguage("es");
        SharedPreferencesManager.setBooleanValue("MYSEAT_WELCOME_COUNTRY_AND_LANGUAGE_SELECTED", true);
        SharedPreferencesManager.setLongValue("TRACKING_CONSENTS_LAST_MODIFIED_DATE", 1L);
        SharedPreferencesManager.setBooleanValue("MYSEAT_WELCOME_SCREEN_DONE", true);
    }

    /** A registered customer logged in through the login screen. */
    static void loggedIn() throws Exception {
        countryChosenAndOnboardingSeen();
        registerCustomer();
        signInThroughTheLoginScreen("");
    }

    /**
     * Go, the browser's part through the stand-in, then the web view's result; the screen it moves on to.
     * The login screen is then closed, as the cleared task closes it, so no later answer it awaits starts a screen in the next steps.
     */
    static Intent signInThroughTheLoginScreen(String hint) throws Exception {
        ActivityController<LoginActivity> controller = Robolectric.buildActivity(LoginActivity.class).setup();
        LoginActivity login = controller.get();
        Intent web = clickGo(login);
        String redirect = StandInBackend.signIn(web.getStringExtra("WEB_VIEW_URI") + hint);
        shadowOf(login).receiveResult(web, Activity.RESULT_OK, new Intent().putExtra("WEB_VIEW_RESULT", redirect));
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        assertTrue(AccountSupport.settle(() -> app.peekNextStartedActivity() != null));
        Intent next = app.getNextStartedActivity();
        controller.pause().stop().destroy();
        return next;
    }

    static Intent clickGo(LoginActivity login) {
        login.findViewById(R.id.activityLoginGoBt).performClick();
        Intent web = shadowOf(login).getNextStartedActivityForResult().intent;
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        return web;
    }

    /** The customer's record and terms acceptance at the backend, made with a token of the stand-in's sign-in. */
    static void registerCustomer() throws Exception {
        GroupIdUtils.getInstance().initDependencies(RuntimeEnvironment.getApplication());
        Uri redirect = Uri.parse(StandInBackend.signIn(GroupIdUtils.getInstance().generateLoginURL().toString()));
        String token = Uri.parse("http://x/?" + redirect.getFragment()).getQueryParameter("access_token");
        send("POST", "api/v1/account/profile", token,
                "{\"createCustomer\":{\"name\":\"Alex\",\"surname\":\"Driver\"},\"countryCode\":\"ES\",\"language\":\"es\"}");
        send("PUT", "api/v1/customer/updateTerms", token, "{}");
    }

    static void send(String method, String path, String token, String body) throws Exception {
        try (Response r = new OkHttpClient().newCall(new Request.Builder()
                .url(StandInBackend.baseUrl() + path)
                .header("Authorization", "Bearer " + token)
                .method(method, RequestBody.create(MediaType.parse("application/json"), body)).build()).execute()) {
            assertTrue(r.isSuccessful());
        }
    }

    static boolean settle(BooleanSupplier until) throws InterruptedException {
        long end = System.currentTimeMillis() + 20_000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (until.getAsBoolean()) {
                return true;
            }
            Thread.sleep(50);
        }
        return false;
    }
}
