/*
 * Retrofit interface for the token endpoint, which is resolved against the client's base URL. Both
 * calls send form-encoded POST requests to the same path and differ only in the grant type and
 * fields they carry.
 */
package vwg.digitallab.identitykit.clients.hybridflowandroid.httpClient;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface BackendService {

    /**
     * Sends the code-exchange request: the auth code, grant type, redirect URI and client id.
     */
    @FormUrlEncoded
    @POST("oidc/v1/token")
    Observable<RefreshTokenResponse>
    postRefreshTokenRequest(@Field("code") String authCode, @Field("grant_type") String grantType, @Field("redirect_uri") String redirectUri, @Field("client_id") String clientId);

    /**
     * Sends the refresh request: the grant type, the refresh token and the client id.
     */
    @FormUrlEncoded
    @POST("oidc/v1/token")
    Observable<FreshTokensResponse>
    postFreshTokensRequest(@Field("grant_type") String grantType, @Field("refresh_token") String refreshToken, @Field("client_id") String clientId);


}
