/*
 * Contract for the two token-endpoint exchanges: an auth code for a refresh token, and a refresh
 * token for a fresh set of tokens.
 */
package vwg.digitallab.identitykit.clients.hybridflowandroid.httpClient;

import io.reactivex.Observable;

import vwg.digitallab.identitykit.clients.hybridflowandroid.model.AuthCode;
import vwg.digitallab.identitykit.clients.hybridflowandroid.model.IdToken;
import vwg.digitallab.identitykit.clients.hybridflowandroid.model.RefreshToken;

public interface RefreshTokenClient {

    Observable<RefreshToken> retrieveRefreshToken(IdToken idToken, AuthCode authCode);

    Observable<FreshTokensResponse> retrieveFreshTokens(RefreshToken refreshToken);
}
