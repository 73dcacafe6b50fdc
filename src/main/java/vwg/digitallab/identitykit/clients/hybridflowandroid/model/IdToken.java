package vwg.digitallab.identitykit.clients.hybridflowandroid.model;

/**
 * ID token type whose toString returns the raw JWT string, the same as the base class.
 */
public class IdToken extends AbstractToken {

    public static final String ID_TOKEN_KEY = "id_token";

    public IdToken(Clock clock, String token) {
        super(clock, token);
    }

    @Override
    public TokenType getType() {
        return TokenType.ID_TOKEN;
    }

    @Override
    public String toString() {
        return token;
    }
}
