package vwg.digitallab.identitykit.clients.hybridflowandroid.model;

import java.util.Date;

public class RefreshToken extends AbstractToken {

    public RefreshToken(Clock clock, String token) {

        super(clock, token);
    }

    @Override
    public TokenType getType() {
        return TokenType.REFRESH_TOKEN;
    }

    /**
     * True only when expiry lies strictly between now and one calendar day from now; an
     * already-expired token gives false.
     */
    public Boolean isNearlyExpired() {
        Clock clock = this.getClock();
        Date date = clock.tomorrow();

        return (this.expiresAt().before(date)) && (this.expiresAt().after(clock.now()));
    }
}
