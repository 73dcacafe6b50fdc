/*
 * Decodes the payload of a compact JWS string without checking its signature, returning it either
 * as a Nimbus claims set or as an org.json object; malformed input surfaces as ParseException.
 */
package vwg.digitallab.identitykit.clients.hybridflowandroid.service.components;

import com.nimbusds.jose.JWSObject;
import com.nimbusds.jwt.JWTClaimsSet;

import java.text.ParseException;

import org.json.JSONException;
import org.json.JSONObject;

public class TokenParser {

    public JWTClaimsSet parseClaims(String idToken) throws ParseException {
        return JWTClaimsSet.parse(JWSObject.parse(idToken).getPayload().toJSONObject());
    }

    public JSONObject parsePayload(String idToken) throws ParseException, JSONException {
        return new JSONObject(JWSObject.parse(idToken).getPayload().toJSONObject());
    }

}
