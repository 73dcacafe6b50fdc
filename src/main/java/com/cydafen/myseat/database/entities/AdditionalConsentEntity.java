/*
 * Consent text keys for a country, stored as an ORMLite row and passed between components as a
 * Parcelable. The row holds a string key, two text keys and a link to its CountryEntity. Parcel
 * writing and reading use the same four-field order.
 */
package com.cydafen.myseat.database.entities;

import android.os.Parcel;
import android.os.Parcelable;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * Entity that contains the additional consent per country.
 */
@DatabaseTable
public class AdditionalConsentEntity implements Parcelable {

	private static final String FIELD_ID = "id";
	private static final String FIELD_CONTENT_KEY = "contentKey";
	private static final String FIELD_TITLE_KEY = "titleKey";
	private static final String FIELD_COUNTRY_CODE_FOREIGN = "countryCode";

	/**
	 * id = true makes this string the primary key; it is not generated, so it must be set before
	 * the row is created.
	 */
	@DatabaseField(id = true, dataType = DataType.STRING, columnName = FIELD_ID)
	private String id;
	@DatabaseField(columnName = FIELD_CONTENT_KEY)
	private String contentKey;
	@DatabaseField(columnName = FIELD_TITLE_KEY)
	private String titleKey;
	/**
	 * The column stores only the country's id; foreignAutoRefresh makes ORMLite load the full
	 * CountryEntity whenever this row is read.
	 */
	@DatabaseField(columnName = FIELD_COUNTRY_CODE_FOREIGN, foreign = true, foreignAutoRefresh = true)
	private CountryEntity country;

	public AdditionalConsentEntity() {

	}

	/**
	 * Field order must mirror writeToParcel: id, contentKey, titleKey, then country.
	 */
	protected AdditionalConsentEntity(Parcel in) {
		id = in.readString();
		contentKey = in.readString();
		titleKey = in.readString();
		// readParcelable gives null when a null country was written, so a consent without a
		// country survives the round trip.
		country = in.readParcelable(CountryEntity.class.getClassLoader());
	}

	public static final Creator<AdditionalConsentEntity> CREATOR = new Creator<AdditionalConsentEntity>() {
		@Override
		public AdditionalConsentEntity createFromParcel(Parcel in) {
			return new AdditionalConsentEntity(in);
		}

		@Override
		public AdditionalConsentEntity[] newArray(int size) {
			return new AdditionalConsentEntity[size];
		}
	};

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(id);
		dest.writeString(contentKey);
		dest.writeString(titleKey);
		// flags are passed through to CountryEntity's own writeToParcel.
		dest.writeParcelable(country, flags);
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getContentKey() {
		return contentKey;
	}

	public void setContentKey(String contentKey) {
		this.contentKey = contentKey;
	}

	public String getTitleKey() {
		return titleKey;
	}

	public void setTitleKey(String titleKey) {
		this.titleKey = titleKey;
	}

	public CountryEntity getCountry() {
		return country;
	}

	public void setCountry(CountryEntity country) {
		this.country = country;
	}

}
