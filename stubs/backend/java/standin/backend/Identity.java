/*
 * Stand-in for the identity provider (OpenID Connect, hybrid flow) behind
 * vwg.digitallab.identitykit and services.utils.GroupIdUtils, served under base URL + "identity/":
 *   GET  identity/authorize (any path under identity/ ending in "authorize"): checks client and
 *        redirect URL against the registered clients of the seed, signs the user named by
 *        login_hint (or the seed's default user) in, and redirects to
 *        redirect_uri#code=..&state=..&id_token=..&access_token=..&token_type=Bearer&expires_in=..
 *        (an unknown user or client: redirect_uri?error=access_denied&state=..)
 *   GET  identity/keys (any path under identity/ ending in "keys", "jwks" or "certs"): the JWK set
 *   POST identity/oidc/v1/token: authorization_code (code -> refresh, access and id token) and
 *        refresh_token grants, form-encoded, answered in snake_case JSON.
 *   GET  identity/portal: the ID portal's page the app opens in the browser, a plain page naming
 *        this provider.
 * Tokens are JWTs signed RS256 with a key made at start: iss = base URL + "identity/",
 * aud = client id, sub, exp, iat; the id token also carries nonce and c_hash.
 */
package standin.backend;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.Date;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.nimbusds.jose.JOSEException;
import com.nimbusds.jose.JOSEObjectType;
import com.nimbusds.jose.JWSAlgorithm;
import com.nimbusds.jose.JWSHeader;
import com.nimbusds.jose.crypto.RSASSASigner;
import com.nimbusds.jose.crypto.RSASSAVerifier;
import com.nimbusds.jose.jwk.JWKSet;
import com.nimbusds.jose.jwk.KeyUse;
import com.nimbusds.jose.jwk.RSAKey;
import com.nimbusds.jose.jwk.gen.RSAKeyGenerator;
import com.nimbusds.jose.util.Base64URL;
import com.nimbusds.jwt.JWTClaimsSet;
import com.nimbusds.jwt.SignedJWT;

import okhttp3.HttpUrl;

final class Identity {

    private static final long ACCESS_SECONDS = 3600;
    private static final long REFRESH_SECONDS = 30L * 24 * 3600;

    private final String issuer;
    private final Seed seed;
    private final RSAKey key;
    private final SecureRandom random = new SecureRandom();
    /** Codes handed out by authorize and not yet exchanged. */
    private final Map<String, Grant> codes = new ConcurrentHashMap<>();
    /** Refresh tokens in force (a used one is replaced). */
    private final Map<String, Grant> refreshTokens = new ConcurrentHashMap<>();

    private static final class Grant {
        final String subject;
        final String clientId;
        final String redirectUri;
        final String nonce;
        final String scope;

        Grant(String subject, String clientId, String redirectUri, String nonce, String scope) {
            this.subject = subject;
            this.clientId = clientId;
            this.redirectUri = redirectUri;
            this.nonce = nonce;
            this.scope = scope;
        }
    }

    Identity(String issuer, Seed seed) {
        this.issuer = issuer;
        this.seed = seed;
        try {
            this.key = new RSAKeyGenerator(2048)
                    .keyID(UUID.randomUUID().toString())
                    .algorithm(JWSAlgorithm.RS256)
                    .keyUse(KeyUse.SIGNATURE)
                    .generate();
        } catch (JOSEException e) {
            throw new IllegalStateException(e);
        }
    }

    void clear() {
        codes.clear();
        refreshTokens.clear();
    }

    Reply handle(String method, String rest, HttpUrl url, Map<String, String> form) {
        if ("GET".equals(method) && rest.endsWith("authorize")) {
            return authorize(url);
        }
        if ("GET".equals(method) && (rest.endsWith("keys") || rest.endsWith("jwks") || rest.endsWith("certs"))) {
            return Reply.bytes("application/json; charset=utf-8",
                    new JWKSet(key.toPublicJWK()).toString().getBytes(StandardCharsets.UTF_8));
        }
        if ("POST".equals(method) && rest.endsWith("token")) {
            return token(form);
        }
        if ("GET".equals(method) && "portal".equals(rest)) {
            return Reply.bytes("text/html; charset=utf-8", ("<html><body><h1>ID portal</h1><p>Accounts of "
                    + issuer + "</p></body></html>").getBytes(StandardCharsets.UTF_8));
        }
        return Reply.error(404, "NOT_FOUND", "no identity endpoint " + rest);
    }

    private Reply authorize(HttpUrl url) {
        String clientId = url.queryParameter("client_id");
        String redirectUri = url.queryParameter("redirect_uri");
        String state = url.queryParameter("state");
        String nonce = url.queryParameter("nonce");
        String responseType = url.queryParameter("response_type");
        if (!isRegistered(clientId, redirectUri)) {
            // never redirect to a URL that is not registered for the client
            return Reply.error(400, "invalid_client", "unknown client or redirect_uri");
        }
        JsonObject user = findUser(url.queryParameter("login_hint"));
        if (user == null || responseType == null || !responseType.contains("id_token") || nonce == null) {
            return Reply.redirect(redirectUri + "?error=access_denied" + (state != null ? "&state=" + state : ""));
        }
        String subject = Json.str(user, "sub");
        Grant grant = new Grant(subject, clientId, redirectUri, nonce, url.queryParameter("scope"));
        String code = randomCode();
        codes.put(code, grant);
        String accessToken = accessToken(grant);
        String idToken = idToken(grant, user, code);
        // code and state first: the app reads each key at its first occurrence in the fragment
        return Reply.redirect(redirectUri + "#code=" + code + "&state=" + (state != null ? state : "")
                + "&id_token=" + idToken + "&access_token=" + accessToken
                + "&token_type=Bearer&expires_in=" + ACCESS_SECONDS);
    }

    private Reply token(Map<String, String> form) {
        String grantType = form.get("grant_type");
        Grant grant;
        if ("authorization_code".equals(grantType)) {
            grant = codes.remove(String.valueOf(form.get("code")));
            if (grant == null || !grant.clientId.equals(form.get("client_id"))
                    || !grant.redirectUri.equals(form.get("redirect_uri"))) {
                return oauthError("invalid_grant");
            }
        } else if ("refresh_token".equals(grantType)) {
            grant = refreshTokens.remove(String.valueOf(form.get("refresh_token")));
            if (grant == null || !grant.clientId.equals(form.get("client_id"))) {
                return oauthError("invalid_grant");
            }
        } else {
            return oauthError("unsupported_grant_type");
        }
        JsonObject user = findUser(grant.subject);
        String refreshToken = sign(claims(grant, REFRESH_SECONDS).claim("token_use", "refresh").build());
        refreshTokens.put(refreshToken, grant);
        JsonObject o = new JsonObject();
        o.addProperty("access_token", accessToken(grant));
        o.addProperty("id_token", idToken(grant, user, null));
        o.addProperty("refresh_token", refreshToken);
        o.addProperty("token_type", "Bearer");
        o.addProperty("expires_in", ACCESS_SECONDS);
        return Reply.json(200, o);
    }

    /** The subject of an access token this provider signed and that has not expired, else null. */
    String subjectOf(String authorization) {
        if (authorization == null) {
            return null;
        }
        String token = authorization.startsWith("Bearer ") ? authorization.substring(7).trim() : authorization.trim();
        try {
            SignedJWT jwt = SignedJWT.parse(token);
            if (!jwt.verify(new RSASSAVerifier(key.toPublicJWK()))) {
                return null;
            }
            JWTClaimsSet c = jwt.getJWTClaimsSet();
            if (!"access".equals(c.getClaim("token_use")) || c.getExpirationTime() == null
                    || c.getExpirationTime().before(new Date())) {
                return null;
            }
            return c.getSubject();
        } catch (Exception e) {
            return null;
        }
    }

    private String accessToken(Grant grant) {
        return sign(claims(grant, ACCESS_SECONDS).claim("token_use", "access").claim("scope", grant.scope).build());
    }

    private String idToken(Grant grant, JsonObject user, String code) {
        JWTClaimsSet.Builder b = claims(grant, ACCESS_SECONDS).claim("nonce", grant.nonce);
        if (code != null) {
            b.claim("c_hash", leftHalfHash(code));
        }
        if (user != null) {
            for (String k : user.keySet()) {
                JsonElement v = user.get(k);
                if (!"sub".equals(k) && v.isJsonPrimitive()) {
                    b.claim(k, v.getAsString());
                }
            }
        }
        return sign(b.build());
    }

    private JWTClaimsSet.Builder claims(Grant grant, long seconds) {
        long now = System.currentTimeMillis();
        return new JWTClaimsSet.Builder()
                .issuer(issuer)
                .subject(grant.subject)
                .audience(grant.clientId)
                .issueTime(new Date(now))
                .expirationTime(new Date(now + seconds * 1000))
                .jwtID(UUID.randomUUID().toString());
    }

    private String sign(JWTClaimsSet claims) {
        try {
            SignedJWT jwt = new SignedJWT(new JWSHeader.Builder(JWSAlgorithm.RS256)
                    .keyID(key.getKeyID()).type(JOSEObjectType.JWT).build(), claims);
            jwt.sign(new RSASSASigner(key));
            return jwt.serialize();
        } catch (JOSEException e) {
            throw new IllegalStateException(e);
        }
    }

    /** OpenID's c_hash: base64url of the left half of the code's SHA-256 digest. */
    private static String leftHalfHash(String code) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(code.getBytes(StandardCharsets.UTF_8));
            return Base64URL.encode(Arrays.copyOf(digest, digest.length / 2)).toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private String randomCode() {
        byte[] b = new byte[24];
        random.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) {
            sb.append(String.format("%02x", x & 0xff));
        }
        return sb.toString();
    }

    private boolean isRegistered(String clientId, String redirectUri) {
        if (clientId == null || redirectUri == null) {
            return false;
        }
        for (JsonElement c : Json.arr(seed.object("identity").get("clients"))) {
            JsonObject client = c.getAsJsonObject();
            if (clientId.equals(Json.str(client, "clientId"))) {
                for (JsonElement r : Json.arr(client.get("redirectUris"))) {
                    if (redirectUri.equals(r.getAsString())) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /** The seed user whose sub or email is hint; the seed's first user when hint is null. */
    JsonObject findUser(String hint) {
        JsonArray users = Json.arr(seed.object("identity").get("users"));
        for (JsonElement u : users) {
            JsonObject user = u.getAsJsonObject();
            if (hint == null || hint.equals(Json.str(user, "sub")) || hint.equalsIgnoreCase(Json.str(user, "email"))) {
                return user;
            }
        }
        return null;
    }

    private static Reply oauthError(String error) {
        JsonObject o = new JsonObject();
        o.addProperty("error", error);
        return Reply.json(400, o);
    }
}
