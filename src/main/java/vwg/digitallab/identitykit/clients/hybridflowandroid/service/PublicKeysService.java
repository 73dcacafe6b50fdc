/*
 * Fetches a JSON Web Key Set from a configured endpoint through the IdentityProvider and turns it
 * into a map from key ID to RSA key. getPublicKeys chains two map steps onto the provider's
 * Observable: the raw JSON string is parsed into a JWKSet, then jwkSetMapper checks each key and
 * indexes it by ID. Because this work runs inside the chain, parse and key errors arrive as error
 * signals on the returned Observable instead of being thrown by getPublicKeys.
 */
package vwg.digitallab.identitykit.clients.hybridflowandroid.service;

import com.nimbusds.jose.JWSAlgorithm;
import com.nimbusds.jose.jwk.JWK;
import com.nimbusds.jose.jwk.JWKSet;
import com.nimbusds.jose.jwk.RSAKey;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

import java.util.HashMap;
import java.util.Map;

import vwg.digitallab.identitykit.clients.hybridflowandroid.ValidationException;
import vwg.digitallab.identitykit.clients.hybridflowandroid.httpClient.IdentityProvider;

public class PublicKeysService {

    private final IdentityProvider identityProvider;

    /**
     * The whole set is rejected if any key's algorithm is not RS256, RS384 or RS512, so one
     * unsupported key fails every lookup. Any exception, including that rejection, is rewrapped as
     * a ValidationException. Keys that share an ID overwrite each other, the later one in the set
     * winning.
     */
    private Function<JWKSet, Map<String, RSAKey>> jwkSetMapper = new Function<JWKSet, Map<String, RSAKey>>() {
        @Override
        public Map<String, RSAKey> apply(JWKSet jwkSet) throws Exception {
            Map<String, RSAKey> map = new HashMap<>();
            try {
                for (JWK jwk : jwkSet.getKeys()) {
                    if (isRSAKey(jwk) == false) throw new ValidationException("only RSA keys are supported");
                    map.put(jwk.getKeyID(), (RSAKey) jwk);
                }
                return map;
            } catch (Exception e) {
                throw new ValidationException(e);
            }
        }
    };
    private final String publicKeysServiceEndpoint;

    public PublicKeysService(IdentityProvider identityProvider, String publicKeysServiceEndpoint) {
        this.identityProvider = identityProvider;
        this.publicKeysServiceEndpoint = publicKeysServiceEndpoint;
    }

    public Observable<Map<String, RSAKey>> getPublicKeys() throws ValidationException {
        return identityProvider.getPublicKeys(publicKeysServiceEndpoint)
                .map(new Function<String, JWKSet>() {
                    @Override
                    public JWKSet apply(String jwkSetJson) throws Exception {
                        return JWKSet.parse(jwkSetJson);
                    }
                })
                .map(jwkSetMapper);
    }

    /**
     * The decision rests on the key's declared alg value, not on its key type.
     */
    private boolean isRSAKey(JWK jwk) {
        return jwk.getAlgorithm().equals(JWSAlgorithm.RS256) ||
                jwk.getAlgorithm().equals(JWSAlgorithm.RS384) ||
                jwk.getAlgorithm().equals(JWSAlgorithm.RS512);
    }
}
