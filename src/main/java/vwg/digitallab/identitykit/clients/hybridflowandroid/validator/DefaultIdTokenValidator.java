/*
 * Validates an ID token as a Completable by passing it through a reactive chain of checks.
 * validate wraps the token in a completed AsyncSubject so it is emitted once, then verify fetches
 * the public keys and checks the signature, followed by issuer, nonce, audience, expiry and c_hash
 * checks in that order. Each check throws ValidationException on failure, which ends the chain
 * with an error so later checks do not run; the Completable completes only if every check passes.
 * The configuration supplies the expected issuer and client ID.
 */
package vwg.digitallab.identitykit.clients.hybridflowandroid.validator;

import com.nimbusds.jose.jwk.RSAKey;

import io.reactivex.Completable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.subjects.AsyncSubject;
import io.reactivex.subjects.Subject;

import java.util.Map;

import vwg.digitallab.identitykit.clients.hybridflowandroid.OpenIdResourceConfiguration;
import vwg.digitallab.identitykit.clients.hybridflowandroid.ValidationException;
import vwg.digitallab.identitykit.clients.hybridflowandroid.model.AuthCode;
import vwg.digitallab.identitykit.clients.hybridflowandroid.model.IdToken;
import vwg.digitallab.identitykit.clients.hybridflowandroid.model.Nonce;
import vwg.digitallab.identitykit.clients.hybridflowandroid.service.HybridFlowTokenValidator;
import vwg.digitallab.identitykit.clients.hybridflowandroid.service.PublicKeysService;
import vwg.digitallab.identitykit.clients.hybridflowandroid.service.components.TokenParser;

public class DefaultIdTokenValidator implements IdTokenValidator {

    private final PublicKeysService publicKeys;
    private final OpenIdResourceConfiguration configuration;

    public DefaultIdTokenValidator(PublicKeysService publicKeys, OpenIdResourceConfiguration configuration) {
        this.publicKeys = publicKeys;
        this.configuration = configuration;
    }

    @Override
    public Completable validate(IdToken idToken, Nonce nonce, AuthCode authCode) {
        // A null token is reported as an error signal rather than thrown: the subject errors
        // immediately, and ignoreElements turns it into a failed Completable.
        if (idToken == null) {
            Subject error = AsyncSubject.create();
            error.onError(new ValidationException("IdToken cannot be null."));
            return error.ignoreElements();
        }
        // AsyncSubject replays its last value and terminal event to late subscribers, so emitting
        // and completing here before anyone subscribes still delivers the token once the
        // Completable is subscribed.
        Subject<IdToken> idTokenAsSingle = AsyncSubject.create();
        idTokenAsSingle.onNext(idToken);
        idTokenAsSingle.onComplete();
        return verify(idTokenAsSingle, nonce, authCode);
    }

    private Completable verify(Subject<IdToken> idTokenAsSingle, final Nonce nonce, final AuthCode authCode) {

        // The signature check comes first and uses flatMap because it waits on the key fetch; the
        // doOnNext checks then run in the listed order on the same token, and ignoreElements drops
        // the token so only completion or error remains.
        return idTokenAsSingle
                .flatMap(verifySignature())
                .doOnNext(verifyIssuer())
                .doOnNext(verifyNonceMatching(nonce))
                .doOnNext(verifyAudienceMatchingClientId())
                .doOnNext(verifyTokenNotExpired())
                .doOnNext(verifyCHash(authCode))
                .ignoreElements();
    }

    private Consumer<? super IdToken> verifyCHash(final AuthCode authCode) {
        return new Consumer<IdToken>() {
            @Override
            public void accept(IdToken idToken) throws Exception {
                // The raw token string is parsed again here, and its c_hash claim is compared with
                // the hash of the authorization code's string.
                new HybridFlowTokenValidator(new TokenParser())
                        .validate(idToken.getToken(), authCode.getToken());
            }
        };
    }

    private Function<IdToken, ObservableSource<IdToken>> verifySignature() {
        return new Function<IdToken, ObservableSource<IdToken>>() {
            @Override
            public ObservableSource<IdToken> apply(final IdToken idToken) throws Exception {
                return publicKeys.getPublicKeys()
                        .map(new Function<Map<String, RSAKey>, IdToken>() {
                            @Override
                            public IdToken apply(Map<String, RSAKey> keysById) throws Exception {
                                // The token's key ID selects the key from the freshly fetched set,
                                // and the verifier throws if the signature does not check out
                                // against it, failing the chain.
                                new SignatureVerifier(keysById.get(idToken.getKeyId())).verify(idToken);
                                return idToken;
                            }
                        });
            }
        };
    }

    /**
     * Checks that the token's issuer matches the configured issuer.
     */
    private Consumer<? super IdToken> verifyIssuer() {
        return new Consumer<IdToken>() {
            @Override
            public void accept(IdToken idToken) throws Exception {
                if (idToken.getIssuer().equals(configuration.getIssuer()) == false) {
                    throw new ValidationException("Token issuer not matching.");
                }
            }
        };
    }

    private Consumer<? super IdToken> verifyNonceMatching(final Nonce requestNonce) {
        return new Consumer<IdToken>() {
            @Override
            public void accept(IdToken idToken) throws Exception {
                // The string values inside the two Nonce objects are compared, not the objects
                // themselves.
                if (idToken.getNonce().getValue().equals(requestNonce.getValue()) == false) {
                    throw new ValidationException("Nonce do not match.");
                }
            }
        };
    }

    private Consumer<? super IdToken> verifyAudienceMatchingClientId() {
        return new Consumer<IdToken>() {
            @Override
            public void accept(IdToken idToken) throws Exception {
                // The configured client ID is the receiver of equals, so the token's audience
                // value must be equal to it as a whole.
                if (configuration.getClientId().equals(idToken.getAudience()) == false) {
                    throw new ValidationException("Audience (=client_id) not matching.");
                }
            }
        };
    }

    private Consumer<? super IdToken> verifyTokenNotExpired() {
        return new Consumer<IdToken>() {
            @Override
            public void accept(IdToken idToken) throws Exception {
                // Whether the token has expired is decided by IdToken itself.
                if (idToken.isExpired()) {
                    throw new ValidationException("Token is expired.");
                }
            }
        };
    }
}
