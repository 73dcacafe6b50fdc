/*
 * Drives the login screen's sign-in against StandInBackend, which is started once per class and
 * reset before each test, together with the app's clients from earlier servers and the stored
 * country and onboarding flags. Each test uses AccountSupport for the go button, the browser
 * sign-in and the web view result, then checks where the app moves next and what it stores: home
 * and the login flag for a registered customer, or the terms screen for a user with no record. A
 * refused sign-in is checked for its error dialog and the absence of tokens. The last test plants
 * an expired access token in the OpenIdRepository preferences and checks that getValidToken
 * replaces it with one the backend does not answer with 401.
 */
package com.cydafen.myseat.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Base64;

import com.cydafen.myseat.R;
import com.cydafen.myseat.coderedesign.presentation.general.WebViewActivity;
import com.cydafen.myseat.coderedesign.presentation.home.HomeActivity;
import com.cydafen.myseat.coderedesign.presentation.login.LoginActivity;
import com.cydafen.myseat.coderedesign.presentation.start.StartFlow;
import com.cydafen.myseat.coderedesign.presentation.termsandconditions.TermsOfUseActivity;
import com.cydafen.myseat.oldcode.controller.SharedPreferencesManager;
import com.cydafen.myseat.oldcode.utils.ApplicationUtils;
import com.cydafen.myseat.oldcode.utils.UserProfileUtils;
import com.cydafen.myseat.services.utils.GroupIdUtils;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

import java.nio.charset.StandardCharsets;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import standin.backend.StandInBackend;

/** The login screen's hybrid flow against the stand-in identity provider, from the go button on. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    /**
     * Runs once for the whole class; state left by each test is wiped in reset instead.
     */
    @BeforeClass
    public static void startBackend() {
        StandInBackend.start();
    }


    /**
     * The order matters: the backend is wiped first, then the clients bound to an earlier server
     * are dropped, then the start-flow values are stored, so the login screen opens with no
     * country or onboarding step before it.
     */
    @Before
    public void reset() throws Exception {
        StandInBackend.reset();
        AccountSupport.forgetEarlierServers();
        AccountSupport.countryChosenAndOnboardingSeen();
    }

    @Test
    public void aKnownCustomerSignsInAndIsLoggedIn() throws Exception {
        // The record and terms acceptance must exist at the backend before the sign-in; without
        // them the app routes to the terms screen, as the next test shows.
        AccountSupport.registerCustomer();
        Intent next = AccountSupport.signInThroughTheLoginScreen("");

        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(SharedPreferencesManager.getBooleanValue("MYSEAT_LOGIN_DONE"));
        assertTrue(UserProfileUtils.isUserProfileLogged());
        assertEquals("user-0001", GroupIdUtils.getInstance().retrieveUserID());
    }

    @Test
    public void aNewUserSignsInAndIsSentToTheTerms() throws Exception {
        // No customer is registered here, so the backend has no record for the signed-in user.
        Intent next = AccountSupport.signInThroughTheLoginScreen("");

        assertEquals(TermsOfUseActivity.class.getName(), next.getComponent().getClassName());
        assertFalse(SharedPreferencesManager.getBooleanValue("MYSEAT_LOGIN_DONE"));
    }

    @Test
    public void aRefusedSignInShowsTheSeatIdError() throws Exception {
        // Driven by hand rather than through signInThroughTheLoginScreen, because that helper
        // waits for a started screen and then destroys the login screen, while a refused sign-in
        // shows a dialog on this same screen.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        StartFlow.assertShowsNoKeys(login.getWindow().getDecorView());
        Intent web = AccountSupport.clickGo(login);
        // The appended login hint makes StandInBackend refuse the sign-in, yet its redirect is
        // still delivered as a RESULT_OK web view result, so the app itself has to spot the
        // refusal.
        String redirect = StandInBackend.signIn(web.getStringExtra("WEB_VIEW_URI") + "&login_hint=nobody@example.com");
        shadowOf(login).receiveResult(web, Activity.RESULT_OK, new Intent().putExtra("WEB_VIEW_RESULT", redirect));

        // The dialog appears asynchronously; settle idles the main looper until the tag is found
        // or 20 seconds pass.
        assertTrue(AccountSupport.settle(() ->
                login.getSupportFragmentManager().findFragmentByTag("SeatIdErrorDialogFragment") != null));
        assertFalse(GroupIdUtils.getInstance().hasValidTokens());
    }

    @Test
    public void anExpiredAccessTokenIsRefreshed() throws Exception {
        // The returned intent is ignored; what matters is the token set stored by a successful
        // sign-in, which getValidToken works from.
        AccountSupport.signInThroughTheLoginScreen("");
        // Builds an unsigned token: a header with alg none, claims whose exp is one minute in the
        // past in epoch seconds (milliseconds divided by 1000, minus 60), and an empty signature
        // after the trailing dot.
        String header = base64("{\"alg\":\"none\"}");
        String claims = base64("{\"sub\":\"user-0001\",\"exp\":" + (System.currentTimeMillis() / 1000 - 60) + "}");
        String expired = header + "." + claims + ".";
        // commit writes synchronously, so the expired token is in place before getValidToken reads
        // the preferences.
        RuntimeEnvironment.getApplication().getSharedPreferences("OpenIdRepository", Context.MODE_PRIVATE)
                .edit().putString("AccessToken", expired).commit();

        String token = GroupIdUtils.getInstance().getValidToken();

        assertNotNull(token);
        assertNotEquals(expired, token);
        // Any status other than 401 passes, so this checks only that the backend accepts the new
        // token, not what the endpoint returns.
        assertNotEquals(401, get("api/v1/customer/settings", token));
    }

    /**
     * Returns only the status code; try-with-resources closes the response.
     */
    private static int get(String path, String token) throws Exception {
        try (Response r = new OkHttpClient().newCall(new Request.Builder()
                .url(StandInBackend.baseUrl() + path).header("Authorization", "Bearer " + token).build()).execute()) {
            return r.code();
        }
    }

    private static String base64(String json) {
        // Encodes with the URL-safe alphabet, no padding and no line breaks, the form used for JWT
        // segments.
        return Base64.encodeToString(json.getBytes(StandardCharsets.UTF_8), Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP);
    }
}
