package com.cydafen.myseat.coderedesign.presentation.general;

import static com.cydafen.myseat.coderedesign.presentation.dealers.DealersTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.cydafen.myseat.R;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.backend.StandInBackend;

/** The web view screen as settings opens it for the identity portal. */
@RunWith(RobolectricTestRunner.class)
public class WebViewActivityTest {

    /** Started once (later calls give the running one); signedInWithCar points the adapters at it. */
    @BeforeClass
    public static void startBackend() {
        StandInBackend.start();
    }

    @Before
    public void setUp() throws Exception {
        StandInBackend.reset();
        signedInWithCar();
    }

    @Test
    public void thePortalPageLoadsAndItsCallbackClosesTheScreen() throws Exception {
        // baseUrl is expected to end with a slash, since the path is appended directly.
        String portal = StandInBackend.baseUrl() + "identity/portal";
        WebViewActivity screen = start(WebViewActivity.class,
                WebViewActivity.Companion.newInstance(RuntimeEnvironment.getApplication(), WebViewFlowEnum.SEAT_ID, portal));
        WebView web = screen.findViewById(R.id.myWebView);
        assertEquals(portal, shadowOf(web).getLastLoadedUrl());

        WebViewClient client = shadowOf(web).getWebViewClient();
        // false means the WebView loads the URL itself, so the screen must stay open.
        assertFalse(client.shouldOverrideUrlLoading(web, portal + "/edit"));
        assertFalse(screen.isFinishing());
        // true means the client handled the callback URL itself, and handling it finishes the
        // screen.
        assertTrue(client.shouldOverrideUrlLoading(web, "myseat://after-login/callback#state=x"));
        assertTrue(screen.isFinishing());
    }
}
