/*
 * Base for tokens stored as a raw JWT string together with a Clock. Each claim or header accessor
 * parses the string again through the auth0 JWT class, so nothing decoded is cached. Expiry comes
 * from the "exp" claim and is compared with the injected Clock's current time, so swapping the
 * Clock changes what counts as expired. Subclasses supply only their TokenType.
 */
package vwg.digitallab.identitykit.clients.hybridflowandroid.model;

import com.auth0.android.jwt.Claim;
import com.auth0.android.jwt.JWT;

import java.util.Date;

public abstract class AbstractToken implements OpenIdToken {

    protected String token;
    private Clock clock;

    public AbstractToken(Clock clock, String token) {
        this.token = token;
        this.clock = clock;
    }

    @Override
    public Date expiresAt() {
        return getExpiresFromJWTToken();
    }

    @Override
    public boolean isExpired() {
        // True only when the current time is strictly after expiry; at the exact expiry instant
        // the token still counts as valid.
        return clock.now().after(this.expiresAt());
    }

    @Override
    public String getToken() {
        return token;
    }

    /**
     * Decode token
     */
    @Override
    public JWT decodeToken() {
        // A new JWT object is built on every call, and a string that is not a well-formed JWT
        // makes this constructor throw.
        return new JWT(token);
    }

    /**
     * Get the issuer value of the token
     */
    public String getIssuer() {
        return decodeToken().getClaim("iss").asString();
    }

    /**
     * Get the token´s signature token=base64UrlEncoding(header)+"."+base64UrlEncoding(claims)+'.'+base64UrlEncoding(signature)
     */
    public String getSignature() {
        return decodeToken().getSignature();
    }

    /**
     * Get the token´s algorithm
     */
    public String getSigningAlgorithm() {
        // An absent header entry gives null.
        return decodeToken().getHeader().get("alg");
    }

    /**
     * Get the token´s key id
     */
    public String getKeyId() {
        return decodeToken().getHeader().get("kid");
    }

    /**
     * Get the token´s expiry date from its "exp" claim (seconds since epoch)
     */
    private Date getExpiresFromJWTToken() {
        Claim expires = decodeToken().getClaim("exp");
        // "exp" holds seconds, so it is multiplied by 1000 for Date's milliseconds; for example,
        // an exp of 1700000000 becomes 1700000000000 ms.
        return new Date(Long.parseLong(expires.asString()) * 1000);
    }

    public Nonce getNonce() {
        // Wraps the token's "nonce" claim so it can be compared with a stored Nonce.
        return new Nonce(decodeToken().getClaim("nonce").asString());
    }

    public String getAudience() {
        return decodeToken().getClaim("aud").asString();
    }

    public String getSubject() {
        return decodeToken().getSubject();
    }

    public Clock getClock() {
        return this.clock;
    }

    /**
     * Returns this for chaining, and later expiry checks use the new Clock.
     */
    public AbstractToken setClock(Clock clock) {
        this.clock = clock;
        return this;
    }

    @Override
    public String toString() {
        return token;
    }
}
