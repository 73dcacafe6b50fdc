/*
 * Contract for building login URLs, starting a session from the redirect URI, and retrieving,
 * checking and clearing stored tokens.
 */
package vwg.digitallab.identitykit.clients.hybridflowandroid;

import android.net.Uri;

import io.reactivex.Completable;
import io.reactivex.Observable;

import vwg.digitallab.identitykit.clients.hybridflowandroid.model.AccessToken;

public interface TokenService {
    Observable<AccessToken> retrieveAccessToken();

    Uri generateLoginURL();

    Completable initOpenIdSession(Uri uri);

    void removeAllTokens();

    boolean hasTokens();
}
