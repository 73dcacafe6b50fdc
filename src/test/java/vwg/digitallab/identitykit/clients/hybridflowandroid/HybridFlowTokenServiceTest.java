/*
 * Runs HybridFlowTokenService's login against a MockWebServer that publishes a fresh RSA public
 * key and answers the code exchange. Each test builds the login URL, takes its state and nonce,
 * and builds the redirect fragment with an ID token signed here.
 * initOpenIdSession(...).blockingGet() yields null on success and the error otherwise. The issuer
 * and authorize endpoint name a host that is never contacted, while the key set and backend URLs
 * point at the mock server.
 */
package vwg.digitallab.identitykit.clients.hybridflowandroid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.net.Uri;

import com.nimbusds.jose.JWSAlgorithm;
import com.nimbusds.jose.JWSHeader;
import com.nimbusds.jose.crypto.RSASSASigner;
import com.nimbusds.jose.jwk.JWKSet;
import com.nimbusds.jose.jwk.RSAKey;
import com.nimbusds.jose.jwk.gen.RSAKeyGenerator;
import com.nimbusds.jose.util.Base64URL;
import com.nimbusds.jwt.JWTClaimsSet;
import com.nimbusds.jwt.SignedJWT;

import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Date;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import vwg.digitallab.identitykit.clients.hybridflowandroid.model.Prompt;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HybridFlowTokenServiceTest {

    private static final String ISSUER = "https://identity.test";
    private static final String CLIENT_ID = "app-client";
    private static final String CODE = "auth-code-1";

    private final MockWebServer server = new MockWebServer();
    private RSAKey signingKey;
    private HybridFlowTokenService service;

    @Before
    public void setUp() throws Exception {
        // The key id and RS256 are set so the published key set matches what each token header
        // names.
        signingKey = new RSAKeyGenerator(2048).keyID("key-1").algorithm(JWSAlgorithm.RS256).generate();
        final String jwks = new JWKSet(signingKey.toPublicJWK()).toString();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // Any path under /keys/, the configured public keys endpoint, gets the key set.
                if (request.getPath().startsWith("/keys/")) {
                    return new MockResponse().setBody(jwks);
                }
                // A refresh token is returned only when the form body names the test's code; every
                // other request gets 404.
                if (request.getPath().equals("/oidc/v1/token") && request.getBody().readUtf8().contains("code=" + CODE)) {
                    return new MockResponse().setBody("{\"refresh_token\":\"refresh-1\"}");
                }
                return new MockResponse().setResponseCode(404);
            }
        });
        // The server must be started before its URLs are read into the configuration.
        server.start();
        OpenIdResourceConfiguration configuration = new OpenIdResourceConfiguration()
                .setAuthorizeEndpoint(ISSUER + "/oidc/v1/authorize")
                .setClientId(CLIENT_ID)
                .setScope("openid email profile")
                .setRedirectUrl("myseat://after-login/callback")
                .setIssuer(ISSUER)
                .setPrompt(Prompt.LOGIN)
                .setPublicKeysEndpoint(server.url("/keys/").toString())
                .setBackendBaseUrl(server.url("/").toString());
        service = new HybridFlowTokenService(configuration, RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    @Test
    public void loginUrlThenAValidIdTokenOpensTheSession() throws Exception {
        Uri login = service.generateLoginURL();
        assertEquals("identity.test", login.getHost());
        // The hybrid flow asks for the code, ID token and access token in one redirect.
        assertEquals("code id_token token", login.getQueryParameter("response_type"));
        assertEquals(CLIENT_ID, login.getQueryParameter("client_id"));
        assertEquals("login", login.getQueryParameter("prompt"));

        // The login's nonce goes into the token and its state into the fragment, so both checks
        // can pass.
        Uri redirect = redirect(login, signedIdToken(signingKey, login.getQueryParameter("nonce")));

        assertNull(service.initOpenIdSession(redirect).blockingGet());
        // The session now holds tokens.
        assertTrue(service.hasTokens());
    }

    @Test
    public void anIdTokenSignedWithAnotherKeyIsRejected() throws Exception {
        Uri login = service.generateLoginURL();
        // This key reuses the published key id "key-1", so only the signature differs.
        RSAKey otherKey = new RSAKeyGenerator(2048).keyID("key-1").generate();

        Throwable error = service.initOpenIdSession(redirect(login, signedIdToken(otherKey, login.getQueryParameter("nonce")))).blockingGet();

        assertTrue(error instanceof ValidationException);
        // A rejected token leaves no tokens stored.
        assertFalse(service.hasTokens());
    }

    @Test
    public void aRedirectWithAnotherStateIsRejected() throws Exception {
        Uri login = service.generateLoginURL();
        String idToken = signedIdToken(signingKey, login.getQueryParameter("nonce"));

        // All else is valid, so the error comes from the state check alone.
        Throwable error = service.initOpenIdSession(Uri.parse("myseat://after-login/callback#state=other&code=" + CODE
                + "&id_token=" + idToken + "&access_token=access-1")).blockingGet();

        assertEquals("States do not match.", error.getMessage());
    }

    /**
     * Puts state, code and both tokens after '#', as a provider's redirect would.
     */
    private static Uri redirect(Uri login, String idToken) {
        return Uri.parse("myseat://after-login/callback#state=" + login.getQueryParameter("state") + "&code=" + CODE
                + "&id_token=" + idToken + "&access_token=access-1");
    }

    private static String signedIdToken(RSAKey key, String nonce) throws Exception {
        // c_hash is the base64url of the left half of the code's SHA-256 digest, so the first 16
        // of its 32 bytes are encoded, tying the token to CODE.
        byte[] digest = MessageDigest.getInstance("SHA-256").digest(CODE.getBytes());
        JWTClaimsSet claims = new JWTClaimsSet.Builder()
                .issuer(ISSUER)
                .audience(CLIENT_ID)
                .subject("user-1")
                .expirationTime(new Date(System.currentTimeMillis() + 3600_000L))
                .claim("nonce", nonce)
                .claim("c_hash", Base64URL.encode(Arrays.copyOf(digest, digest.length / 2)).toString())
                .build();
        // The header names the signing key's id.
        SignedJWT jwt = new SignedJWT(new JWSHeader.Builder(JWSAlgorithm.RS256).keyID(key.getKeyID()).build(), claims);
        jwt.sign(new RSASSASigner(key));
        return jwt.serialize();
    }
}
