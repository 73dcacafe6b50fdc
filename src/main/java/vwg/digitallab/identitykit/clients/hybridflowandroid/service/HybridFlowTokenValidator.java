/*
 * Checks that an ID token's c_hash claim matches a hash computed from the authorization code.
 * validate parses the token's claims through the injected TokenParser, turning a parse failure
 * into a ValidationException, then computes the expected value from the code and compares it with
 * the claim. A mismatch also raises ValidationException, so returning normally means the two
 * agree.
 */
package vwg.digitallab.identitykit.clients.hybridflowandroid.service;

import com.nimbusds.jose.util.Base64URL;
import com.nimbusds.jwt.JWTClaimsSet;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.ParseException;
import java.util.Arrays;

import vwg.digitallab.identitykit.clients.hybridflowandroid.ValidationException;
import vwg.digitallab.identitykit.clients.hybridflowandroid.service.components.TokenParser;

public class HybridFlowTokenValidator {

    private final TokenParser tokenParser;

    public HybridFlowTokenValidator(TokenParser tokenParser) {
        this.tokenParser = tokenParser;
    }

    public void validate(String idToken, String authCode) throws ValidationException {
        JWTClaimsSet claims;
        try {
            claims = tokenParser.parseClaims(idToken);
        } catch (ParseException e) {
            e.printStackTrace();
            throw new ValidationException("Request param id_token could not be parsed");
        }
        throwIfCHashMismatches(claims, authCode);
    }

    private void throwIfCHashMismatches(JWTClaimsSet claims, String authCode) throws ValidationException {
        String cHash = calculateCHash(authCode);
        // The comparison is an exact, case-sensitive match on the encoded string.
        if (!((String) claims.getClaim("c_hash")).equals(cHash)) {
            throw new ValidationException("Request param id_token.c_hash does not match up with hashed auth_code");
        }
    }

    private String calculateCHash(String authCode) {
        MessageDigest md;
        try {
            md = MessageDigest.getInstance("SHA-256");
        } catch (NoSuchAlgorithmException e) {
            // Java platforms are required to provide SHA-256, so this unchecked rethrow is not
            // expected to run.
            throw new RuntimeException(e);
        }
        md.update(authCode.getBytes());
        byte[] digest = md.digest();
        // Only the first half of the digest is encoded: SHA-256 gives 32 bytes, so 16 are kept,
        // which unpadded base64url renders as 22 characters.
        return Base64URL.encode(Arrays.copyOf(digest, digest.length / 2)).toString();
    }
}
