/*
 * Maps one photo row that references an accident report through a foreign key and carries a stored
 * path string. Only the id and that string travel through a Parcel; the accidentReport reference
 * is not written, so an instance rebuilt from a Parcel has it null until it is set again or
 * reloaded from the database.
 */
package com.cydafen.myseat.database.entities;

import android.os.Parcel;
import android.os.Parcelable;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * Entity that represents the PhotosEntity table
 */
@DatabaseTable
public class PhotosEntity implements Parcelable {

    private static final String FIELD_ID = "id";
    private static final String FIELD_ACCIDENT_REPORT_CODE_FOREIGN = "accident_report";
    private static final String URI_PATH = "base64_photo";

    @DatabaseField(generatedId = true, columnName = FIELD_ID)
    private Integer id;

    /**
     * foreign stores only the report's id in this column; foreignAutoRefresh makes ORMLite query
     * the full AccidentReportEntity whenever a photo is read.
     */
    @DatabaseField(columnName = FIELD_ACCIDENT_REPORT_CODE_FOREIGN, foreign = true, foreignAutoRefresh = true)
    private AccidentReportEntity accidentReport;

    /**
     * Read and written through getUri and setUri.
     */
    @DatabaseField(columnName = URI_PATH, dataType = DataType.STRING)
    private String uriPath;

    public PhotosEntity() {
    }

    protected PhotosEntity(Parcel in) {
        // Reads the id and then the string, the same order writeToParcel uses; readValue returns
        // null for a photo that was never saved.
        this.id = (Integer) in.readValue(Integer.class.getClassLoader());
        this.uriPath = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(this.id);
        dest.writeString(this.uriPath);
    }

    public static final Creator<PhotosEntity> CREATOR = new Creator<PhotosEntity>() {
        @Override
        public PhotosEntity createFromParcel(Parcel source) {
            return new PhotosEntity(source);
        }

        @Override
        public PhotosEntity[] newArray(int size) {
            return new PhotosEntity[size];
        }
    };

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getUri() {
        return uriPath;
    }

    public void setUri(String uriPath) {
        this.uriPath = uriPath;
    }

    public AccidentReportEntity getAccidentReport() {
        return accidentReport;
    }

    public void setAccidentReport(AccidentReportEntity accidentReport) {
        this.accidentReport = accidentReport;
    }

}
