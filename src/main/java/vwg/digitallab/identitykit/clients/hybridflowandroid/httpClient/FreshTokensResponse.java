/*
 * Serializable holder for the ID, access and refresh tokens that come back from a refresh request.
 * Each setter returns this, so values can be set in one chained expression. toString prints all
 * three values in full, and an unset field prints as "null".
 */
package vwg.digitallab.identitykit.clients.hybridflowandroid.httpClient;

import java.io.Serializable;

public class FreshTokensResponse implements Serializable {

    private String idToken;
    private String accessToken;
    private String refreshToken;

    public FreshTokensResponse() {
    }

    public String getIdToken() {
        return idToken;
    }

    public FreshTokensResponse setIdToken(String idToken) {
        this.idToken = idToken;
        return this;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public FreshTokensResponse setAccessToken(String accessToken) {
        this.accessToken = accessToken;
        return this;
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    public FreshTokensResponse setRefreshToken(String refreshToken) {
        this.refreshToken = refreshToken;
        return this;
    }

    @Override
    public String toString() {
        return "FreshTokensResponse{" +
                "idToken='" + idToken + '\'' +
                ", accessToken='" + accessToken + '\'' +
                ", refreshToken='" + refreshToken + '\'' +
                '}';
    }
}
