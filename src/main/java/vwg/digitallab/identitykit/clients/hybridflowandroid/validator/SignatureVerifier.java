/*
 * Checks an ID token's RSA signature against one given public key, reparsing the raw token string
 * and reporting both a failed check and any parse or verifier error as ValidationException.
 */
package vwg.digitallab.identitykit.clients.hybridflowandroid.validator;

import com.nimbusds.jose.JWSObject;
import com.nimbusds.jose.crypto.RSASSAVerifier;
import com.nimbusds.jose.jwk.RSAKey;

import vwg.digitallab.identitykit.clients.hybridflowandroid.ValidationException;
import vwg.digitallab.identitykit.clients.hybridflowandroid.model.IdToken;

public class SignatureVerifier {

    private RSAKey publicKey;

    public SignatureVerifier(RSAKey publicKey) {
        this.publicKey = publicKey;
    }

    public void verify(IdToken idToken) throws ValidationException {
        try {
            if (JWSObject.parse(idToken.getToken()).verify(new RSASSAVerifier(publicKey)) == false) {
                throw new ValidationException("Illegal signature.");
            }
        } catch (Exception e) {
            throw new ValidationException(e);
        }
    }
}
