/*
 * Collects one recorded data sample: alerts, identifiers, a timestamp, an optional position,
 * measurements and percentage levels, serialized by Gson under the annotated keys. The two
 * constructors build two shapes. The first fills alerts and coordinates but not percentage levels,
 * and the second fills percentage levels but not alerts or coordinates. Fields a constructor skips
 * stay null until a setter fills them. Gson by default drops null fields, so the constructor used
 * decides which keys appear.
 */
package com.cydafen.myseat.services.endpoints.request;

import com.google.gson.annotations.SerializedName;
import com.cydafen.myseat.services.model.Alert;
import com.cydafen.myseat.services.model.Measurements;
import com.cydafen.myseat.services.model.PercentageLevels;

import java.util.List;

public class IngestionDataRequest {

    @SerializedName("alerts")
    private List<Alert> alerts;

    @SerializedName("countryCode")
    private String countryCode;

    @SerializedName("dongleId")
    private String dongleId;

    /**
     * A primitive long, so it defaults to 0 and is always written; neither constructor can leave
     * it out.
     */
    @SerializedName("recordedTimestamp")
    private long recordedTimestamp;

    @SerializedName("username")
    private String username;

    @SerializedName("vin")
    private String vin;

    /**
     * Boxed Double so a missing position can be null rather than 0.0. The second constructor never
     * sets latitude or longitude.
     */
    @SerializedName("latitude")
    private Double latitude;

    @SerializedName("longitude")
    private Double longitude;

    @SerializedName("measurements")
    private Measurements measurements;

    @SerializedName("percentageLevels")
    private PercentageLevels percentageLevels;

    /**
     * Leaves percentageLevels null. For example, a request built here with no later
     * setPercentageLevels call has no "percentageLevels" key under default Gson settings.
     */
    public IngestionDataRequest(List<Alert> alerts, String countryCode, String dongleId,
                                long recordedTimestamp, String username, String vin, Double latitude,
                                Double longitude, Measurements measurements) {
        this.alerts = alerts;
        this.countryCode = countryCode;
        this.dongleId = dongleId;
        this.recordedTimestamp = recordedTimestamp;
        this.username = username;
        this.vin = vin;
        this.latitude = latitude;
        this.longitude = longitude;
        this.measurements = measurements;
    }

    /**
     * Leaves alerts, latitude and longitude null, so getAlerts returns null, not an empty list,
     * until setAlerts is called.
     */
    public IngestionDataRequest(String countryCode, String dongleId, long recordedTimestamp,
                                String username, String vin, Measurements measurements,
                                PercentageLevels percentageLevels) {
        this.countryCode = countryCode;
        this.dongleId = dongleId;
        this.recordedTimestamp = recordedTimestamp;
        this.username = username;
        this.vin = vin;
        this.measurements = measurements;
        this.percentageLevels = percentageLevels;
    }

    /**
     * Returns the stored list itself, not a copy, so changes made through it show up in this
     * request.
     */
    public List<Alert> getAlerts() {
        return alerts;
    }

    public void setAlerts(List<Alert> alerts) {
        this.alerts = alerts;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public String getDongleId() {
        return dongleId;
    }

    public void setDongleId(String dongleId) {
        this.dongleId = dongleId;
    }

    public long getRecordedTimestamp() {
        return recordedTimestamp;
    }

    public void setRecordedTimestamp(long recordedTimestamp) {
        this.recordedTimestamp = recordedTimestamp;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getVin() {
        return vin;
    }

    public void setVin(String vin) {
        this.vin = vin;
    }

    public Double getLatitude() {
        return latitude;
    }

    public void setLatitude(Double latitude) {
        this.latitude = latitude;
    }

    public Double getLongitude() {
        return longitude;
    }

    public void setLongitude(Double longitude) {
        this.longitude = longitude;
    }

    public Measurements getMeasurements() {
        return measurements;
    }

    public void setMeasurements(Measurements measurements) {
        this.measurements = measurements;
    }

    public PercentageLevels getPercentageLevels() {
        return percentageLevels;
    }

    public void setPercentageLevels(PercentageLevels percentageLevels) {
        this.percentageLevels = percentageLevels;
    }

}
