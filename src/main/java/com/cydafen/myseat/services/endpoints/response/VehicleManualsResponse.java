/*
 * Describes one vehicle manual. Like the avatar response, it is its own payload type, so getData
 * yields a nested instance when responseData is present. Each field maps one-to-one to a JSON key
 * and has a plain getter and setter, with no checks on the values.
 */
package com.cydafen.myseat.services.endpoints.response;

import com.google.gson.annotations.SerializedName;

public class VehicleManualsResponse extends BaseResponse<VehicleManualsResponse> {

    /**
     * A primitive int, so a missing id reads as 0 rather than null.
     */
    @SerializedName("id")
    private int id;
    @SerializedName("vinInitial")
    private String vinInitial;
    @SerializedName("infotainmentCode")
    private String infotainmentCode;
    /**
     * calendarWeek and modelYear are kept as strings and are never parsed here.
     */
    @SerializedName("calendarWeek")
    private String calendarWeek;
    /**
     * url, urlPdf and urlHtml5 come from three separate keys, and each setter writes only its own
     * field.
     */
    @SerializedName("url")
    private String url;
    @SerializedName("modelYear")
    private String modelYear;
    @SerializedName("languageCode")
    private String languageCode;
    @SerializedName("tmModel")
    private String tmModel;
    @SerializedName("urlPdf")
    private String urlPdf;
    @SerializedName("urlHtml5")
    private String urlHtml5;

    /**
     * Gson uses this public no-argument constructor when it creates instances.
     */
    public VehicleManualsResponse() {
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getVinInitial() {
        return vinInitial;
    }

    public void setVinInitial(String vinInitial) {
        this.vinInitial = vinInitial;
    }

    public String getInfotainmentCode() {
        return infotainmentCode;
    }

    public void setInfotainmentCode(String infotainmentCode) {
        this.infotainmentCode = infotainmentCode;
    }

    public String getLanguageCode() {
        return languageCode;
    }

    public void setLanguageCode(String languageCode) {
        this.languageCode = languageCode;
    }

    public String getCalendarWeek() {
        return calendarWeek;
    }

    public void setCalendarWeek(String calendarWeek) {
        this.calendarWeek = calendarWeek;
    }

    public String getTmModel() {
        return tmModel;
    }

    public void setTmModel(String tmModel) {
        this.tmModel = tmModel;
    }

    public String getModelYear() {
        return modelYear;
    }

    public void setModelYear(String modelYear) {
        this.modelYear = modelYear;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getUrlPdf() {
        return urlPdf;
    }

    /**
     * The parameter is named url, but its value goes into urlPdf and leaves url unchanged.
     */
    public void setUrlPdf(String url) {
        this.urlPdf = url;
    }

    public String getUrlHtml5() {
        return urlHtml5;
    }

    /**
     * Likewise, this writes only urlHtml5.
     */
    public void setUrlHtml5(String url) {
        this.urlHtml5 = url;
    }
}
