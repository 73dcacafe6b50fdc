package vwg.digitallab.identitykit.clients.hybridflowandroid.model;

/**
 * Wraps the authorization code string and reports its type as AUTH_CODE.
 */
public class AuthCode extends AbstractToken {

    public static final String AUTH_CODE_KEY = "code";

    public AuthCode(Clock clock, String token) {
        super(clock, token);
    }

    @Override
    public TokenType getType() {
        return TokenType.AUTH_CODE;
    }
}
