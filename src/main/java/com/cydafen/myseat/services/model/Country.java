/*
 * Holds a country code and its list of language codes, filled by Gson from the JSON keys code and
 * languages, and passed between Android components as a Parcelable. writeToParcel writes the code
 * and then the languages, and the Parcel constructor, reached through CREATOR, reads them back in
 * that same order.
 */
package com.cydafen.myseat.services.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A country the app is offered in, with its language codes.
 */
public class Country implements Parcelable {

    @SerializedName("code")
    private String code;

    @SerializedName("languages")
    private List<String> languages;

    public Country() {
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public List<String> getLanguages() {
        return languages;
    }

    public void setLanguages(List<String> languages) {
        this.languages = languages;
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them; changing one side without
     * the other misreads the parcel.
     */
    protected Country(Parcel in) {
        code = in.readString();
        languages = in.createStringArrayList();
    }

    public static final Creator<Country> CREATOR = new Creator<Country>() {
        @Override
        public Country createFromParcel(Parcel in) {
            return new Country(in);
        }

        @Override
        public Country[] newArray(int size) {
            return new Country[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(code);
        dest.writeStringList(languages);
    }
}
