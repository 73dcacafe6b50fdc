/*
 * Holds a user's profile fields and consent flags and moves them between Android components as a
 * Parcelable. The public constructor sets six of the eight fields. socialAccepted and surname2
 * start as false and null, and change only through their setters or when read from a parcel.
 * writeToParcel and the private Parcel constructor write and read all eight fields in one fixed
 * order.
 */
package com.cydafen.myseat.services.model;

import android.os.Parcel;
import android.os.Parcelable;

public class UserInfo implements Parcelable {

    private String treatment;
    private String countryCode;
    private boolean dataUseAccepted;
    private String name;
    private boolean socialAccepted;
    private String surname;
    private String surname2;
    private String appLanguage;

    /**
     * Field order here must match writeToParcel exactly: treatment, countryCode, the
     * dataUseAccepted byte, name, the socialAccepted byte, surname, surname2, appLanguage.
     * Reordering either side shifts every later value into the wrong field.
     */
    private UserInfo(Parcel in) {
        treatment = in.readString();
        countryCode = in.readString();
        // Any nonzero byte reads as true; writeToParcel only ever writes 1 or 0.
        dataUseAccepted = in.readByte() != 0;
        name = in.readString();
        socialAccepted = in.readByte() != 0;
        surname = in.readString();
        surname2 = in.readString();
        appLanguage = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(treatment);
        dest.writeString(countryCode);
        dest.writeByte((byte) (dataUseAccepted ? 1 : 0));
        dest.writeString(name);
        dest.writeByte((byte) (socialAccepted ? 1 : 0));
        dest.writeString(surname);
        dest.writeString(surname2);
        dest.writeString(appLanguage);
    }

    /**
     * CREATOR is the only outside route to the Parcel constructor, which is private, so Android
     * rebuilds instances through it.
     */
    public static final Creator<UserInfo> CREATOR = new Creator<UserInfo>() {
        @Override
        public UserInfo createFromParcel(Parcel in) {
            return new UserInfo(in);
        }

        @Override
        public UserInfo[] newArray(int size) {
            return new UserInfo[size];
        }
    };

    /**
     * The parameters put surname before name, unlike the field order, and both are String, so
     * swapped arguments compile without error.
     */
    public UserInfo(String treatment, String countryCode, String surname, String name, boolean dataUseAccepted, String appLanguage) {
        this.treatment = treatment;
        this.countryCode = countryCode;
        this.surname = surname;
        this.name = name;
        this.dataUseAccepted = dataUseAccepted;
        this.appLanguage = appLanguage;
    }

    public String getTreatment() {
        return treatment;
    }

    public void setTreatment(String treatment) {
        this.treatment = treatment;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public boolean isDataUseAccepted() {
        return dataUseAccepted;
    }

    public void setDataUseAccepted(boolean dataUseAccepted) {
        this.dataUseAccepted = dataUseAccepted;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isSocialAccepted() {
        return socialAccepted;
    }

    public void setSocialAccepted(boolean socialAccepted) {
        this.socialAccepted = socialAccepted;
    }

    public String getSurname() {
        return surname;
    }

    public void setSurname(String surname) {
        this.surname = surname;
    }

    public String getSurname2() {
        return surname2;
    }

    public void setSurname2(String surname2) {
        this.surname2 = surname2;
    }

    public String getAppLanguage() {
        return appLanguage;
    }

    public void setAppLanguage(String appLanguage) {
        this.appLanguage = appLanguage;
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
