/*
 * Holds one party of an accident report as an ORMLite row and as a Parcelable. writeToParcel
 * writes the id first and then the ten text fields in a fixed sequence, and the Parcel constructor
 * reads them back in that same sequence. The foreign link to the report is not written to the
 * parcel, so accidentReport is null after unparcelling until setAccidentReport is called.
 */
package com.cydafen.myseat.database.entities;

import android.os.Parcel;
import android.os.Parcelable;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * A person involved in an accident report: driver, insurance and car. isUser is "true" for the
 * entry that stands for the app's user. The report does not travel in the parcel; the report's
 * Parcel constructor sets it back.
 */
@DatabaseTable
public class ReportInvolvedEntity implements Parcelable {
    private static final String FIELD_ID = "id";
    private static final String FIELD_ACCIDENT_REPORT = "accident_report";
    private static final String FIELD_DRIVER_NAME = "driver_name";
    private static final String FIELD_DRIVER_ID = "driver_id";
    private static final String FIELD_DRIVER_PHONE = "driver_phone";
    private static final String FIELD_DRIVER_EMAIL = "driver_email";
    private static final String FIELD_DRIVER_ADDRESS = "driver_address";
    private static final String FIELD_INSURANCE_NAME = "insurance_name";
    private static final String FIELD_INSURANCE_NUMBER = "insurance_number";
    private static final String FIELD_CAR_PLATE = "car_plate";
    private static final String FIELD_CAR_MODEL = "car_model";
    private static final String FIELD_IS_USER = "is_user";

    /**
     * Null until ORMLite inserts the row; the parcel carries a null id as null, so a copy of an
     * entry that was never saved still has no id.
     */
    @DatabaseField(columnName = FIELD_ID, generatedId = true)
    private Integer id;
    /**
     * The foreign column holds only the report's id, and foreignAutoRefresh is not set, so a
     * queried entry gets an AccidentReportEntity with just that id filled in.
     */
    @DatabaseField(columnName = FIELD_ACCIDENT_REPORT, foreign = true)
    private AccidentReportEntity accidentReport;
    @DatabaseField(columnName = FIELD_DRIVER_NAME)
    private String driverName;
    @DatabaseField(columnName = FIELD_DRIVER_ID)
    private String driverId;
    @DatabaseField(columnName = FIELD_DRIVER_PHONE)
    private String driverPhone;
    @DatabaseField(columnName = FIELD_DRIVER_EMAIL)
    private String driverEmail;
    @DatabaseField(columnName = FIELD_DRIVER_ADDRESS)
    private String driverAddress;
    @DatabaseField(columnName = FIELD_INSURANCE_NAME)
    private String insuranceName;
    @DatabaseField(columnName = FIELD_INSURANCE_NUMBER)
    private String insuranceNumber;
    @DatabaseField(columnName = FIELD_CAR_PLATE)
    private String carPlate;
    @DatabaseField(columnName = FIELD_CAR_MODEL)
    private String carModel;
    /**
     * Kept as text rather than a boolean, so nothing here parses it; any check must compare
     * against the exact text that was stored.
     */
    @DatabaseField(columnName = FIELD_IS_USER)
    private String isUser;

    public ReportInvolvedEntity() {
        // Needed by ormlite
    }

    protected ReportInvolvedEntity(Parcel in) {
        // Must stay the first read because writeToParcel writes the id first; readValue with the
        // Integer class loader brings back both a number and null.
        id = (Integer) in.readValue(Integer.class.getClassLoader());
        // The ten strings follow in the same sequence writeToParcel uses. Adding, removing or
        // swapping one shifts every later field without any error: swapping driverId and
        // driverPhone here, for example, would put the phone number into driverId and the id into
        // driverPhone.
        driverName = in.readString();
        driverId = in.readString();
        driverPhone = in.readString();
        driverEmail = in.readString();
        driverAddress = in.readString();
        insuranceName = in.readString();
        insuranceNumber = in.readString();
        carPlate = in.readString();
        carModel = in.readString();
        // This is the last value read, so a new field goes after it here and after isUser in
        // writeToParcel.
        isUser = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Field order must match the Parcel constructor.
        dest.writeValue(id);
        dest.writeString(driverName);
        dest.writeString(driverId);
        dest.writeString(driverPhone);
        dest.writeString(driverEmail);
        dest.writeString(driverAddress);
        dest.writeString(insuranceName);
        dest.writeString(insuranceNumber);
        dest.writeString(carPlate);
        dest.writeString(carModel);
        dest.writeString(isUser);
    }

    @Override
    public int describeContents() {
        // The parcel holds only an Integer and Strings, with no file descriptors, so 0 is the
        // right value.
        return 0;
    }

    /**
     * Android looks up this static CREATOR to rebuild instances from a Parcel, and newArray
     * supplies typed arrays when a Parcel reads arrays of this type.
     */
    public static final Creator<ReportInvolvedEntity> CREATOR = new Creator<ReportInvolvedEntity>() {
        @Override
        public ReportInvolvedEntity createFromParcel(Parcel source) {
            return new ReportInvolvedEntity(source);
        }

        @Override
        public ReportInvolvedEntity[] newArray(int size) {
            return new ReportInvolvedEntity[size];
        }
    };

    public AccidentReportEntity getAccidentReport() {
        return accidentReport;
    }

    /**
     * This is the only way the report link is filled after unparcelling; until it is called,
     * getAccidentReport returns null.
     */
    public void setAccidentReport(AccidentReportEntity accidentReport) {
        this.accidentReport = accidentReport;
    }

    public String getDriverName() {
        return driverName;
    }

    public void setDriverName(String driverName) {
        this.driverName = driverName;
    }

    public String getDriverId() {
        return driverId;
    }

    public void setDriverId(String driverId) {
        this.driverId = driverId;
    }

    public String getDriverPhone() {
        return driverPhone;
    }

    public void setDriverPhone(String driverPhone) {
        this.driverPhone = driverPhone;
    }

    public String getDriverEmail() {
        return driverEmail;
    }

    public void setDriverEmail(String driverEmail) {
        this.driverEmail = driverEmail;
    }

    public String getDriverAddress() {
        return driverAddress;
    }

    public void setDriverAddress(String driverAddress) {
        this.driverAddress = driverAddress;
    }

    public String getInsuranceName() {
        return insuranceName;
    }

    public void setInsuranceName(String insuranceName) {
        this.insuranceName = insuranceName;
    }

    public String getInsuranceNumber() {
        return insuranceNumber;
    }

    public void setInsuranceNumber(String insuranceNumber) {
        this.insuranceNumber = insuranceNumber;
    }

    public String getCarPlate() {
        return carPlate;
    }

    public void setCarPlate(String carPlate) {
        this.carPlate = carPlate;
    }

    public String getCarModel() {
        return carModel;
    }

    public void setCarModel(String carModel) {
        this.carModel = carModel;
    }

    public void setIsUser(String isUser) {
        this.isUser = isUser;
    }
}
