/*
 * Holds a boolean flag and a long time value for a forced update. The no-argument constructor
 * gives a flag of false stamped with the current time in milliseconds from Calendar. The other
 * constructor takes both values from the caller, and setters can change them later.
 */
package com.cydafen.myseat.services.model;

import java.util.Calendar;

public class ForceUpdate {

    private boolean responseData;
    private long responseDate;

    /**
     * Default state is "no forced update", dated to the moment of construction.
     */
    public ForceUpdate() {
        this.responseData = false;
        // Calendar.getInstance().getTimeInMillis() gives milliseconds since the Unix epoch, the
        // same scale as System.currentTimeMillis().
        this.responseDate = Calendar.getInstance().getTimeInMillis();
    }

    public ForceUpdate(boolean responseData, long responseDate) {
        this.responseData = responseData;
        this.responseDate = responseDate;
    }

    public boolean isResponseData() {
        return responseData;
    }

    public void setResponseData(boolean responseData) {
        this.responseData = responseData;
    }

    public long getResponseDate() {
        return responseDate;
    }

    public void setResponseDate(long responseDate) {
        this.responseDate = responseDate;
    }
}
