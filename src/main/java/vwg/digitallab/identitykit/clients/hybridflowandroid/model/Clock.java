package vwg.digitallab.identitykit.clients.hybridflowandroid.model;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;

/**
 * Supplies the current time and the times one calendar day ahead and behind. These are used for
 * token expiry checks and can be replaced for testing. The German locale does not change the
 * instant returned.
 */
public class Clock {

    public Date now() {
        return new GregorianCalendar(new Locale("de")).getTime();
    }


    public Date tomorrow() {
        Calendar tomorrow = new GregorianCalendar(new Locale("de"));
        // Adds one calendar day in the default time zone, so across a daylight-saving change the
        // gap can be 23 or 25 hours.
        tomorrow.add(Calendar.DAY_OF_YEAR, 1);
        return tomorrow.getTime();
    }


    public Date yesterday() {
        Calendar yesterday= new GregorianCalendar(new Locale("de"));
        yesterday.add(Calendar.DAY_OF_YEAR,-1);
        return yesterday.getTime();
    }
}
