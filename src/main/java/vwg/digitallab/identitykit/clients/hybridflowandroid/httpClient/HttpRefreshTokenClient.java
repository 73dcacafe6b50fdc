package vwg.digitallab.identitykit.clients.hybridflowandroid.httpClient;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

import vwg.digitallab.identitykit.clients.hybridflowandroid.OpenIdResourceConfiguration;
import vwg.digitallab.identitykit.clients.hybridflowandroid.model.AuthCode;
import vwg.digitallab.identitykit.clients.hybridflowandroid.model.Clock;
import vwg.digitallab.identitykit.clients.hybridflowandroid.model.IdToken;
import vwg.digitallab.identitykit.clients.hybridflowandroid.model.RefreshToken;

/**
 * Sends token-endpoint requests through BackendService, taking the redirect URL and client id from
 * the configuration. The first call exchanges an authorization code for a refresh token. The
 * second uses that refresh token to get a new set of tokens. Retrofit's RxJava observables are
 * cold, so a request goes out only when the returned Observable is subscribed.
 */
public class HttpRefreshTokenClient implements RefreshTokenClient {

    private BackendService backendService;
    private final OpenIdResourceConfiguration configuration;

    public HttpRefreshTokenClient(BackendService backendService, OpenIdResourceConfiguration configuration) {
        this.backendService = backendService;
        this.configuration = configuration;
    }

    public Observable<RefreshToken> retrieveRefreshToken(IdToken idToken, AuthCode authCode) {
        // The grant type "authorization_code" tells the endpoint to exchange the code from the
        // login response.
        return backendService.postRefreshTokenRequest(
                authCode.getToken(),
                "authorization_code",
                configuration.getRedirectUrl(),
                configuration.getClientId())
                .map(new Function<RefreshTokenResponse, RefreshToken>() {
                    @Override
                    public RefreshToken apply(RefreshTokenResponse refreshTokenResponse) throws Exception {
                        // Only the refresh token string is kept, wrapped with a new system Clock
                        // so its expiry can be checked later.
                        return new RefreshToken(new Clock(), refreshTokenResponse.getRefreshToken());
                    }
                });
    }

    /**
     * The grant type "refresh_token" asks for new tokens, and the raw response is passed on
     * without wrapping.
     */
    public Observable<FreshTokensResponse> retrieveFreshTokens(RefreshToken refreshToken) {
        return backendService.postFreshTokensRequest(
                "refresh_token",
                refreshToken.getToken(),
                configuration.getClientId());
    }
}
