package vwg.digitallab.identitykit.clients.hybridflowandroid.model;

import java.util.Calendar;
import java.util.Date;

/**
 * Access token whose isAboutToExpire also reports expiry that falls within a given lead time from
 * now, not only expiry that has already passed.
 */
public class AccessToken extends AbstractToken {

    public static final String ACCESS_TOKEN_KEY = "access_token";

    public AccessToken(Clock clock, String token) {
        super(clock, token);
    }

    @Override
    public TokenType getType() {
        return TokenType.ACCESS_TOKEN;
    }

    public boolean isAboutToExpire(Integer anticipationInSeconds) {
        Date now = getClock().now();
        Date expiry = this.expiresAt();

        Calendar cal = Calendar.getInstance();
        // The lead time is computed in int, so it stays in range up to 2147483 seconds. Example:
        // with a lead time of 60 and expiry 30 s away, the shifted time is past expiry and the
        // result is true.
        cal.setTimeInMillis(now.getTime() + (anticipationInSeconds * 1000));
        Date tmp = cal.getTime();
        // Exact equality with the expiry time also counts as about to expire.
        return (tmp.after(expiry) || tmp.equals(expiry));
    }
}
