package com.cydafen.myseat.coderedesign.presentation.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.net.Uri;
import android.os.Looper;

import com.cydafen.myseat.services.utils.GroupIdUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import standin.backend.StandInBackend;

/**
 * The login job as LoginActivity drives it through GroupIdUtils: the login URL, the identity
 * provider's redirect with code and tokens, and the session opened from it (id token validated,
 * code exchanged), against the stand-in identity provider.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class GroupIdLoginTest {

    private final GroupIdUtils groupIdUtils = GroupIdUtils.getInstance();

    @Before
    public void setUp() {
        StandInBackend.start();
        groupIdUtils.initDependencies(RuntimeEnvironment.getApplication());
    }


    @Test
    public void aSignInEndsWithTheUsersTokens() throws Exception {
        Listener listener = new Listener();

        groupIdUtils.redirection(signIn(groupIdUtils.generateLoginURL()), listener);
        listener.await();

        assertTrue(listener.ok);
        assertTrue(groupIdUtils.hasValidTokens());
        assertEquals("user-0001", groupIdUtils.retrieveUserID());
    }

    @Test
    public void aRefusedSignInReportsAnErrorAndKeepsNoTokens() throws Exception {
        Uri login = groupIdUtils.generateLoginURL().buildUpon()
                .appendQueryParameter("login_hint", "nobody@example.com").build();
        Listener listener = new Listener();

        groupIdUtils.redirection(signIn(login), listener);
        listener.await();

        assertFalse(listener.ok);
        assertEquals("errorUnknown", listener.errorKey);
        assertFalse(groupIdUtils.hasValidTokens());
    }

    /** What the login web view does: opens the login URL and hands on where it is sent back to. */
    private static Uri signIn(Uri login) throws Exception {
        OkHttpClient client = new OkHttpClient.Builder().followRedirects(false).build();
        try (Response response = client.newCall(new Request.Builder().url(login.toString()).build()).execute()) {
            assertEquals(302, response.code());
            return Uri.parse(response.header("Location"));
        }
    }

    private static final class Listener implements GroupIdUtils.GroupIdLoginActionsListener {
        boolean done;
        boolean ok;
        String errorKey;

        @Override
        public void onLoginOK() {
            ok = true;
            done = true;
        }

        @Override
        public void onLoginKO(String errorMessageKey, Throwable throwable) {
            errorKey = errorMessageKey;
            done = true;
        }

        /** The session is opened on an io thread and reported on the main looper. */
        void await() throws InterruptedException {
            long end = System.currentTimeMillis() + 20_000;
            while (!done && System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(20);
            }
            assertTrue("no answer from the sign-in", done);
        }
    }
}
