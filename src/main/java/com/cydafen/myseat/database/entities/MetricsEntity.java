/*
 * Holds one set of unit names together with numeric factors and exponents for mileage and
 * consumption, linked to a country, as an ORMLite row that can also be passed through a Parcel.
 * The class only stores and returns these values; no conversion is computed here. writeToParcel
 * and the Parcel constructor handle all ten fields in one fixed order, so a new field must be
 * added at the same position in both.
 */
package com.cydafen.myseat.database.entities;

import android.os.Parcel;
import android.os.Parcelable;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable
public class MetricsEntity implements Parcelable {
    private static final String FIELD_ID = "id";
    private static final String FIELD_LONGITUDE_UNIT = "longitudeUnit";
    private static final String FIELD_VOLUME_UNIT = "volumeUnit";
    private static final String FIELD_CONSUMPTION_UNIT = "consumptionUnit";
    private static final String FIELD_MILEAEGE_UNIT = "mileageUnit";
    private static final String FIELD_CONSUMPTION_FACTOR = "consumptionFactor";
    private static final String FIELD_MILEAGE_FACTOR = "mileageFactor";
    private static final String FIELD_CONSUMPTION_EXPONENT = "consumptionExponent";
    private static final String FIELD_MILEAGE_EXPONENT = "mileageExponent";
    private static final String FIELD_COUNTRY_ENTITY = "countryEntity";


    /**
     * Android locates this public static field by name to rebuild instances from a Parcel; it
     * delegates to the protected Parcel constructor.
     */
    public static final Parcelable.Creator<MetricsEntity> CREATOR = new Parcelable.Creator<MetricsEntity>() {
        public MetricsEntity createFromParcel(Parcel in) {
            return new MetricsEntity(in);
        }

        public MetricsEntity[] newArray(int size) {
            return new MetricsEntity[size];
        }
    };

    /**
     * A primitive int key, so 0 marks an unsaved row and ORMLite assigns the generated id on
     * create.
     */
    @DatabaseField(columnName = FIELD_ID, generatedId = true)
    private int id;

    @DatabaseField(columnName = FIELD_LONGITUDE_UNIT, dataType = DataType.STRING)
    private String longitudeUnit;

    @DatabaseField(columnName = FIELD_VOLUME_UNIT, dataType = DataType.STRING)
    private String volumeUnit;


    @DatabaseField(columnName = FIELD_CONSUMPTION_UNIT, dataType = DataType.STRING)
    private String consumptionUnit;


    @DatabaseField(columnName = FIELD_MILEAEGE_UNIT, dataType = DataType.STRING)
    private String mileageUnit;


    /**
     * The four numeric fields are primitive doubles, so a freshly built entity holds 0.0 in each
     * until set, and they pass through writeDouble and readDouble with no null marker.
     */
    @DatabaseField(columnName = FIELD_CONSUMPTION_FACTOR, dataType = DataType.DOUBLE)
    private double consumptionFactor;


    @DatabaseField(columnName = FIELD_MILEAGE_FACTOR, dataType = DataType.DOUBLE)
    private double mileageFactor;


    @DatabaseField(columnName = FIELD_CONSUMPTION_EXPONENT, dataType = DataType.DOUBLE)
    private double consumptionExponent;


    @DatabaseField(columnName = FIELD_MILEAGE_EXPONENT, dataType = DataType.DOUBLE)
    private double mileageExponent;


    /**
     * Only the country's key is stored in this column; foreignAutoRefresh makes ORMLite load the
     * full CountryEntity when a metrics row is read.
     */
    @DatabaseField(columnName = FIELD_COUNTRY_ENTITY, foreign = true, foreignAutoRefresh = true)
    private CountryEntity countryEntity;

    public MetricsEntity() {
        // Required by ORMLite
    }

    /**
     * Reads the id, four unit strings, two factors, two exponents and the country in exactly the
     * order writeToParcel writes them; reading a double where a string was written would shift
     * every later field.
     */
    protected MetricsEntity(Parcel in) {
        this.id = in.readInt();
        this.longitudeUnit = in.readString();
        this.volumeUnit = in.readString();
        this.consumptionUnit = in.readString();
        this.mileageUnit = in.readString();
        this.consumptionFactor = in.readDouble();
        this.mileageFactor = in.readDouble();
        this.consumptionExponent = in.readDouble();
        this.mileageExponent = in.readDouble();
        // readParcelable uses CountryEntity's class loader to resolve the class name that
        // writeParcelable recorded, and returns null when a null country was written.
        this.countryEntity = in.readParcelable(CountryEntity.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeInt(this.id);
        parcel.writeString(this.longitudeUnit);
        parcel.writeString(this.volumeUnit);
        parcel.writeString(this.consumptionUnit);
        parcel.writeString(this.mileageUnit);
        parcel.writeDouble(this.consumptionFactor);
        parcel.writeDouble(this.mileageFactor);
        parcel.writeDouble(this.consumptionExponent);
        parcel.writeDouble(this.mileageExponent);
        // writeParcelable records the concrete class name before the country's own data and writes
        // a null marker when there is no country.
        parcel.writeParcelable(this.countryEntity, flags);

    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public double getConsumptionFactor() {
        return consumptionFactor;
    }

    public void setConsumptionFactor(double consumptionFactor) {
        this.consumptionFactor = consumptionFactor;
    }

    public String getLongitudeUnit() {
        return longitudeUnit;
    }

    public void setLongitudeUnit(String longitudeUnit) {
        this.longitudeUnit = longitudeUnit;
    }

    public String getVolumeUnit() {
        return volumeUnit;
    }

    public void setVolumeUnit(String volumeUnit) {
        this.volumeUnit = volumeUnit;
    }

    public String getConsumptionUnit() {
        return consumptionUnit;
    }

    public void setConsumptionUnit(String consumptionUnit) {
        this.consumptionUnit = consumptionUnit;
    }

    public String getMileageUnit() {
        return mileageUnit;
    }

    public void setMileageUnit(String mileageUnit) {
        this.mileageUnit = mileageUnit;
    }

    public double getConsumptionExponent() {
        return consumptionExponent;
    }

    public void setConsumptionExponent(double consumptionExponent) {
        this.consumptionExponent = consumptionExponent;
    }

    public double getMileageExponent() {
        return mileageExponent;
    }

    public void setMileageExponent(double mileageExponent) {
        this.mileageExponent = mileageExponent;
    }

    public double getMileageFactor() {
        return mileageFactor;
    }

    public void setMileageFactor(double mileageFactor) {
        this.mileageFactor = mileageFactor;
    }



    public CountryEntity getCountryEntity() {
        return countryEntity;
    }

    public void setCountryEntity(CountryEntity countryEntity) {
        this.countryEntity = countryEntity;
    }
}
