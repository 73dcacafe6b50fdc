package vwg.digitallab.identitykit.clients.hybridflowandroid.validator;

import io.reactivex.Completable;

import vwg.digitallab.identitykit.clients.hybridflowandroid.model.AuthCode;
import vwg.digitallab.identitykit.clients.hybridflowandroid.model.IdToken;
import vwg.digitallab.identitykit.clients.hybridflowandroid.model.Nonce;

/**
 * Failures are reported through the returned Completable. The default implementation reports a
 * null token this way too, rather than throwing.
 */
public interface IdTokenValidator {

    /**
     * @param idToken the ID token to validate.
     * @param nonce the nonce sent with the request.
     * @param authCode the authorization code the token's c_hash is checked against.
     * @return {@link io.reactivex.Completable#complete()} if the ID token is valid, error if not.
     */
    Completable validate(IdToken idToken, Nonce nonce, AuthCode authCode);
}
