/*
 * Holds four strings (country, favourite VIN, id and language) and implements Parcelable so it can
 * be passed between Android components. A Parcel stores values by position, not by name, so
 * writeToParcel and the private Parcel constructor must handle the fields in the same order.
 * CREATOR connects the two for the framework. A null field survives the round trip because
 * writeString and readString both support null.
 */
package com.cydafen.myseat.oldcode.model;

import android.os.Parcel;
import android.os.Parcelable;

public class LanguageAndCountryModel implements Parcelable{

    private String country;
    private String favouriteVin;
    private String id;
    private String language;

    /**
     * Leaves all four fields null until their setters are called.
     */
    public LanguageAndCountryModel(){}

    /**
     * Reads the strings in exactly the order writeToParcel writes them; a new field must go at the
     * same position in both places, or every later value will shift into the wrong field.
     */
    private LanguageAndCountryModel(Parcel in){
        country = in.readString();
        favouriteVin = in.readString();
        id = in.readString();
        language = in.readString();
    }

    @Override
    public int describeContents() {
        // The object holds no file descriptors, so no special content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(country);
        dest.writeString(favouriteVin);
        dest.writeString(id);
        dest.writeString(language);
    }

    /**
     * Android finds this public static field by name when it rebuilds instances; newArray only
     * creates an empty array of the requested size.
     */
    public static final Creator<LanguageAndCountryModel> CREATOR
            = new Creator<LanguageAndCountryModel>() {
        public LanguageAndCountryModel createFromParcel(Parcel in) {
            return new LanguageAndCountryModel(in);
        }

        public LanguageAndCountryModel[] newArray(int size) {
            return new LanguageAndCountryModel[size];
        }
    };

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getFavouriteVin() {
        return favouriteVin;
    }

    public void setFavouriteVin(String favouriteVin) {
        this.favouriteVin = favouriteVin;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }
}
