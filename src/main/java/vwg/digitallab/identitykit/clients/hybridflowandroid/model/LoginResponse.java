package vwg.digitallab.identitykit.clients.hybridflowandroid.model;

/**
 * Holds the ID token, auth code, access token and state taken from a login response. Any of these
 * can stay null if it is never set. Only setState returns this for chaining; the other setters
 * return nothing. toString joins the values' own toString output, so the tokens appear as raw
 * strings and missing ones as "null".
 */
public class LoginResponse {
    private IdToken idToken;
    private AuthCode authCode;
    private AccessToken accessToken;
    private State state;

    public IdToken getIdToken() {
        return idToken;
    }

    public void setIdToken(IdToken idToken) {
        this.idToken = idToken;
    }

    public AuthCode getAuthCode() {
        return authCode;
    }

    public void setAuthCode(AuthCode authCode) {
        this.authCode = authCode;
    }

    public AccessToken getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(AccessToken accessToken) {
        this.accessToken = accessToken;
    }

    public State getState() {
        return state;
    }

    public LoginResponse setState(State state) {
        this.state = state;
        return this;
    }

    @Override
    public String toString() {
        return "LoginResponse{" +
                "idToken=" + idToken +
                ", authCode=" + authCode +
                ", accessToken=" + accessToken +
                ", state=" + state +
                '}';
    }
}
