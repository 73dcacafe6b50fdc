/*
 * Retrofit GET that takes a full URL on each call, overriding the base URL, and returns the
 * response body as a string.
 */
package vwg.digitallab.identitykit.clients.hybridflowandroid.httpClient;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Url;

public interface IdentityProvider {
    @GET
    Observable<String> getPublicKeys(@Url String url);
}
