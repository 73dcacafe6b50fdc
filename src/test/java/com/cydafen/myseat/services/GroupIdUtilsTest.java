/*
 * Checks that GroupIdUtils builds its login URL on the address given through the BackendUrlSetting
 * system property. The property is set before initDependencies runs, and it is cleared after each
 * test so that later tests in the same JVM don't pick it up.
 */
package com.cydafen.myseat.services;

import static org.junit.Assert.assertEquals;

import android.net.Uri;

import com.cydafen.myseat.services.utils.BackendUrlSetting;
import com.cydafen.myseat.services.utils.GroupIdUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * With the backend setting set, the login goes to the identity provider under it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class GroupIdUtilsTest {

    @After
    public void tearDown() {
        // System properties live for the whole JVM, so this address would otherwise leak into
        // other test classes.
        System.clearProperty(BackendUrlSetting.PROPERTY);
    }

    @Test
    public void loginUrlIsUnderTheSetBackend() {
        System.setProperty(BackendUrlSetting.PROPERTY, "http://127.0.0.1:8099");

        GroupIdUtils.getInstance().initDependencies(RuntimeEnvironment.getApplication());
        Uri login = GroupIdUtils.getInstance().generateLoginURL();

        assertEquals("http", login.getScheme());
        assertEquals("127.0.0.1", login.getHost());
        assertEquals(8099, login.getPort());
        // Scheme, host and port come from the property, while the path and the redirect_uri are
        // fixed by GroupIdUtils.
        assertEquals("/identity/oidc/v1/authorize", login.getPath());
        assertEquals("myseat://after-login/callback", login.getQueryParameter("redirect_uri"));
    }
}
