package vwg.digitallab.identitykit.clients.hybridflowandroid.httpClient;

import java.io.Serializable;

/**
 * Answer of the authorization-code grant; only the refresh token is read from it (JSON
 * "refresh_token" through the factory's snake_case Gson).
 */
public class RefreshTokenResponse implements Serializable {

    private String refreshToken;

    public String getRefreshToken() {
        return refreshToken;
    }
}
