/*
 * Maps a language code to a country for ORMLite storage and lets the pair travel through an
 * Android Parcel. ORMLite builds instances through the no-argument constructor, while CREATOR
 * rebuilds them through the Parcel constructor, which must read the fields in the order
 * writeToParcel writes them.
 */
package com.cydafen.myseat.database.entities;

import android.os.Parcel;
import android.os.Parcelable;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable
public class LanguageEntity implements Parcelable {
    private static final String FIELD_LANGUAGE_CODE = "languageCode";
    private static final String FIELD_COUNTRY_CODE_FOREIGN = "countryCode";

    public static final Parcelable.Creator<LanguageEntity> CREATOR = new Parcelable.Creator<LanguageEntity>() {
        public LanguageEntity createFromParcel(Parcel in) {
            return new LanguageEntity(in);
        }

        public LanguageEntity[] newArray(int size) {
            return new LanguageEntity[size];
        }
    };

    /**
     * The language code is the primary key, so each code can appear in one row only, and inserting
     * a second row with the same code is a duplicate-key conflict.
     */
    @DatabaseField(columnName = FIELD_LANGUAGE_CODE, dataType = DataType.STRING, id = true)
    private String language;

    /**
     * Only the country's key is stored in this column; foreignAutoRefresh makes ORMLite load the
     * rest of the CountryEntity when a language row is read, at the cost of one extra query per
     * row.
     */
    @DatabaseField(columnName = FIELD_COUNTRY_CODE_FOREIGN, foreign = true, foreignAutoRefresh = true)
    private CountryEntity country;

    public LanguageEntity() {
        // Required by ORMLite
    }

    /**
     * Reads language then country, mirroring writeToParcel; swapping either side would misread the
     * string bytes as a parcelable.
     */
    protected LanguageEntity(Parcel in) {
        this.language = in.readString();
        this.country = in.readParcelable(CountryEntity.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(language);
        // writeParcelable accepts a null country and the matching readParcelable returns null, so
        // a language without a country survives the round trip.
        parcel.writeParcelable(country, flags);
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public CountryEntity getCountry() {
        return country;
    }

    public void setCountry(CountryEntity country) {
        this.country = country;
    }
}
