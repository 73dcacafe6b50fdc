/*
 * Records one named numeric value tied to a vehicle code, stored as an ORMLite row and passed
 * between components as a Parcelable. The three-argument constructor builds a new summary before
 * its id exists, and the no-argument one serves ORMLite. The Parcel constructor reads the four
 * fields back in the order writeToParcel writes them: id, name, value, vin.
 */
package com.cydafen.myseat.database.entities;

import android.os.Parcel;
import android.os.Parcelable;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable
public class MetricSummaryEntity implements Parcelable {
    private static final String FIELD_ID = "id";
    private static final String FIELD_NAME_CODE = "nameCode";
    private static final String FIELD_VALUE = "value";
    /**
     * Public, unlike the other column names, so other classes can filter summaries by vehicle
     * code.
     */
    public static final String FIELD_VIN = "vin";



    public static final Parcelable.Creator<MetricSummaryEntity> CREATOR = new Parcelable.Creator<MetricSummaryEntity>() {
        public MetricSummaryEntity createFromParcel(Parcel in) {
            return new MetricSummaryEntity(in);
        }

        public MetricSummaryEntity[] newArray(int size) {
            return new MetricSummaryEntity[size];
        }
    };

    /**
     * A primitive int, so an unsaved summary has id 0, the value ORMLite treats as unset and
     * replaces with a generated key on create.
     */
    @DatabaseField(columnName = FIELD_ID, generatedId = true)
    private int id;

    @DatabaseField(columnName = FIELD_NAME_CODE, dataType = DataType.STRING)
    private String name;

    @DatabaseField(columnName = FIELD_VALUE, dataType = DataType.DOUBLE_OBJ)
    private Double value;

    @DatabaseField(columnName = FIELD_VIN, dataType = DataType.STRING)
    private String vin;

    public MetricSummaryEntity() {
        // Required by ORMLite
    }


    protected MetricSummaryEntity(Parcel in) {
        this.id = in.readInt();
        this.name = in.readString();
        // readValue pairs with writeValue, which writes a type marker before the data, so a null
        // value comes back as null where readDouble could not represent it.
        this.value = (Double) in.readValue(Double.class.getClassLoader());
        this.vin = in.readString();
    }

    /**
     * Leaves id at 0 so ORMLite generates the key when the row is created.
     */
    public MetricSummaryEntity(String name, Double value,String vin) {
        this.name = name;
        this.value = value;
        this.vin = vin;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeInt(this.id);
        parcel.writeString(this.name);
        parcel.writeValue(this.value);
        parcel.writeString(this.vin);
    }

    public Integer getId() {
        return id;
    }

    /**
     * The Integer is unboxed into the int field, so passing null throws NullPointerException.
     */
    public void setId(Integer id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Double getValue() {
        return value;
    }

    public void setValue(Double value) {
        this.value = value;
    }

    public String getVin() {
        return vin;
    }

    public void setVin(String vin) {
        this.vin = vin;
    }
}
