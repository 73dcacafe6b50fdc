package vwg.digitallab.identitykit.clients.hybridflowandroid.model;

import com.auth0.android.jwt.JWT;

import java.util.Date;

/**
 * Common operations for every token type: expiry, the raw string, JWT decoding and the token kind.
 */
public interface OpenIdToken {
    Date expiresAt();

    boolean isExpired();

    String getToken();

    JWT decodeToken();

    TokenType getType();

}
