/*
 * Accident report row mapped by ORMLite and passed between Android components as a Parcelable.
 * Involved parties and photos are eager foreign collections owned by the report. Parcel writing
 * and reading follow one fixed field order. After reading, each child is linked back to the new
 * report. The list getters hand out copies, never the stored collections.
 */
package com.cydafen.myseat.database.entities;

import android.os.Parcel;
import android.os.Parcelable;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.field.ForeignCollectionField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.ArrayList;
import java.util.Collection;

/**
 * Entity that contains info about accident report.
 */
@DatabaseTable
public class AccidentReportEntity implements Parcelable {

	private static final String FIELD_INVOLVED_LIST = "involvedList";
	private static final String FIELD_PHOTOS_LIST = "photosList";
	public static final String FIELD_USERNAME_COUNTRY = "username_country";
	private static final String FIELD_ID = "id";
	private static final String FIELD_DESCRIPTION = "description";
	public static final String FIELD_TIMESTAMP = "timestamp";
	private static final String FIELD_ADDRESS = "address";
	private static final String FIELD_LATITUDE = "latitude";
	private static final String FIELD_LONGITUDE = "longitude";

	/**
	 * eager = true makes ORMLite fill this collection when the report is queried, not lazily on
	 * first iteration.
	 */
	@ForeignCollectionField(columnName = FIELD_INVOLVED_LIST, eager = true)
	private Collection<ReportInvolvedEntity> involvedList;
	@ForeignCollectionField(columnName = FIELD_PHOTOS_LIST, eager = true)
	private Collection<PhotosEntity> photosList;
	@DatabaseField(columnName = FIELD_USERNAME_COUNTRY, dataType = DataType.STRING)
	private String usernameCountry;
	/**
	 * The database assigns this on insert, so a report that was never stored holds null here.
	 */
	@DatabaseField(generatedId = true, columnName = FIELD_ID)
	private Integer id;
	@DatabaseField(dataType = DataType.STRING, columnName = FIELD_DESCRIPTION)
	private String description;
	@DatabaseField(dataType = DataType.LONG, columnName = FIELD_TIMESTAMP)
	private long timestamp;
	@DatabaseField(dataType = DataType.STRING, columnName = FIELD_ADDRESS)
	private String address;
	@DatabaseField(dataType = DataType.DOUBLE, columnName = FIELD_LATITUDE)
	private double latitude;
	@DatabaseField(dataType = DataType.DOUBLE, columnName = FIELD_LONGITUDE)
	private double longitude;

	public AccidentReportEntity() {

	}

	/**
	 * Leaves both collections and usernameCountry null and the coordinates at 0.0.
	 */
	public AccidentReportEntity(Integer id, String description, long timestamp, String address) {
		this.id = id;
		this.description = description;
		this.timestamp = timestamp;
		this.address = address;
	}

	/**
	 * Reads must match writeToParcel in order and type (int, two strings, long, string, two
	 * doubles, two lists); reordering either side shifts values into the wrong fields.
	 */
	protected AccidentReportEntity(Parcel in) {
		id = in.readInt();
		usernameCountry = in.readString();
		description = in.readString();
		timestamp = in.readLong();
		address = in.readString();
		latitude = in.readDouble();
		longitude = in.readDouble();
		// writeToParcel never writes a null list, so the list read here is always safe to iterate.
		involvedList = in.readArrayList(ReportInvolvedEntity.class.getClassLoader());
		for (ReportInvolvedEntity reportInvolvedEntity : involvedList) {
			// Each involved child is linked back to the report being rebuilt.
			reportInvolvedEntity.setAccidentReport(this);
		}
		photosList = in.readArrayList(PhotosEntity.class.getClassLoader());
		for (PhotosEntity photosEntity : photosList) {
			// Each photo is linked back to the same report.
			photosEntity.setAccidentReport(this);
		}
	}

	public static final Creator<AccidentReportEntity> CREATOR = new Creator<AccidentReportEntity>() {
		@Override
		public AccidentReportEntity createFromParcel(Parcel in) {
			return new AccidentReportEntity(in);
		}

		@Override
		public AccidentReportEntity[] newArray(int size) {
			return new AccidentReportEntity[size];
		}
	};

	@Override
	public int describeContents() {

		// 0 because no file descriptors are written.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// writeInt unboxes id, so a report whose id is still null throws NullPointerException
		// here.
		dest.writeInt(id);
		dest.writeString(usernameCountry);
		dest.writeString(description);
		dest.writeLong(timestamp);
		dest.writeString(address);
		dest.writeDouble(latitude);
		dest.writeDouble(longitude);
		// A null collection is written as an empty list, and any collection is copied into an
		// ArrayList because writeList needs a List.
		dest.writeList(involvedList == null ? new ArrayList<ReportInvolvedEntity>() : new ArrayList<ReportInvolvedEntity>(involvedList));
		dest.writeList(photosList == null ? new ArrayList<PhotosEntity>() : new ArrayList<PhotosEntity>(photosList));
	}

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public String getUsernameCountry() {
		return usernameCountry;
	}

	public void setUsernameCountry(String usernameCountry) {
		this.usernameCountry = usernameCountry;
	}

	public long getTimestamp() {
		return timestamp;
	}

	public void setTimestamp(long timestamp) {
		this.timestamp = timestamp;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public double getLatitude() {
		return latitude;
	}

	public void setLatitude(double latitude) {
		this.latitude = latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	public void setLongitude(double longitude) {
		this.longitude = longitude;
	}

	/**
	 * Returns a new list every time, empty when unset, so adding to the result does not change the
	 * report; use setInvolvedList to replace the children.
	 */
	public Collection<ReportInvolvedEntity> getInvolvedList() {
		if (involvedList == null) {
			return new ArrayList<>();
		} else {
			return new ArrayList<>(involvedList);
		}
	}

	public void setInvolvedList(Collection<ReportInvolvedEntity> involvedList) {
		this.involvedList = involvedList;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	/**
	 * Same copy-on-read rule as getInvolvedList: an empty list when unset, and edits to the result
	 * are not kept.
	 */
	public Collection<PhotosEntity> getPhotosList() {
		if (photosList == null) {
			return new ArrayList<>();
		} else {
			return new ArrayList<>(photosList);
		}
	}

	public void setPhotosList(Collection<PhotosEntity> photosList) {
		this.photosList = photosList;
	}

}
