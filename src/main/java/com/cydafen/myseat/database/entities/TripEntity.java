/*
 * Holds one recorded trip both as an ORMLite row and as a Parcelable for passing between Android
 * components. Distance and fuel readings are stored as start/end pairs of doubles, and times as
 * millisecond longs. The positions collection is filled eagerly from TripPointEntity rows whose
 * tripId column points at this trip. The Parcel constructor and writeToParcel must handle the same
 * fields in the same order; positions is not parceled, so a trip rebuilt from a parcel has a null
 * positions collection.
 */
package com.cydafen.myseat.database.entities;

import android.os.Parcel;
import android.os.Parcelable;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.field.ForeignCollectionField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.Collection;

@DatabaseTable
public class TripEntity implements Parcelable {

    /**
     * Column names are public, unlike in the tip entities, so code outside this class can use
     * them, for example in query conditions.
     */
    public static final String FIELD_ID = "id";
    public static final String FIELD_VIN = "vin";
    public static final String FIELD_NAME = "name";
    public static final String FIELD_CATEGORY = "category";
    public static final String FIELD_DISTANCE_START = "distanceStart";
    public static final String FIELD_DISTANCE_END = "distanceEnd";
    public static final String FIELD_CONSUMPTION = "consumption";
    public static final String FIELD_FUEL_COST = "fuelCost";
    public static final String FIELD_FUEL_START = "fuelStart";
    public static final String FIELD_FUEL_END = "fuelEnd";
    public static final String FIELD_WHEN_FUEL_COST = "whenFuelCostValue";
    public static final String FIELD_START_TIME_MILLIS = "startTimeMillis";
    public static final String FIELD_END_TIME_MILLIS = "endTimeMillis";
    public static final String FIELD_POSITIONS = "positions";

    /**
     * Two string values defined for the category column; setCategory does not check against them,
     * so any string can be stored.
     */
    public static final String BUSINESS = "BUSINESS";
    public static final String PERSONAL = "PERSONAL";

    /**
     * Primitive int, so an unsaved trip has id 0, which ORMLite's generatedId treats as unset and
     * replaces on create.
     */
    @DatabaseField(columnName = FIELD_ID, generatedId = true) private int id;
    @DatabaseField(columnName = FIELD_VIN, dataType = DataType.STRING) private String vin;
    @DatabaseField(columnName = FIELD_NAME, dataType = DataType.STRING) private String name;
    @DatabaseField(columnName = FIELD_CATEGORY, dataType = DataType.STRING) private String category;
    @DatabaseField(columnName = FIELD_DISTANCE_START, dataType = DataType.DOUBLE) private double distanceStart;
    @DatabaseField(columnName = FIELD_DISTANCE_END, dataType = DataType.DOUBLE) private double distanceEnd;
    @DatabaseField(columnName = FIELD_CONSUMPTION, dataType = DataType.DOUBLE) private double consumption;
    @DatabaseField(columnName = FIELD_FUEL_COST, dataType = DataType.DOUBLE) private double fuelCost;
    @DatabaseField(columnName = FIELD_FUEL_START, dataType = DataType.DOUBLE) private double fuelStart;
    @DatabaseField(columnName = FIELD_FUEL_END, dataType = DataType.DOUBLE) private double fuelEnd;
    /**
     * The only nullable numeric field, stored as LONG_OBJ so the column can hold NULL; this is why
     * the parcel code writes a presence byte before it.
     */
    @DatabaseField(columnName = FIELD_WHEN_FUEL_COST, dataType = DataType.LONG_OBJ) private Long whenFuelCostValue;
    @DatabaseField(columnName = FIELD_START_TIME_MILLIS, dataType = DataType.LONG) private long startTimeMillis;
    @DatabaseField(columnName = FIELD_END_TIME_MILLIS, dataType = DataType.LONG) private long endTimeMillis;
    @ForeignCollectionField(columnName = FIELD_POSITIONS, eager = true) private Collection<TripPointEntity> positions;

    public TripEntity() { }

    /**
     * Reads fields in exactly the order writeToParcel writes them; changing one side without the
     * other shifts every value after the change.
     */
    protected TripEntity(Parcel in) {
        id = in.readInt();
        vin = in.readString();
        name = in.readString();
        category = in.readString();
        distanceStart = in.readDouble();
        distanceEnd = in.readDouble();
        consumption = in.readDouble();
        fuelCost = in.readDouble();
        fuelStart = in.readDouble();
        fuelEnd = in.readDouble();
        // A flag of 0 means the writer saw null and wrote no long after it; any other value means
        // a long follows. For example, a null value produces only the byte 0, so the next read is
        // startTimeMillis.
        byte tmpWhenFuelCostValueNull = in.readByte();
        if (tmpWhenFuelCostValueNull == 0) {
            whenFuelCostValue = null;
        } else {
            whenFuelCostValue = in.readLong();
        }
        startTimeMillis = in.readLong();
        endTimeMillis = in.readLong();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order is the contract with the Parcel constructor: id, three strings, six doubles,
        // the optional long, then the two times.
        dest.writeInt(id);
        dest.writeString(vin);
        dest.writeString(name);
        dest.writeString(category);
        dest.writeDouble(distanceStart);
        dest.writeDouble(distanceEnd);
        dest.writeDouble(consumption);
        dest.writeDouble(fuelCost);
        dest.writeDouble(fuelStart);
        dest.writeDouble(fuelEnd);
        // Parcel has no way to write a null long, so a marker byte comes before the value.
        if (whenFuelCostValue == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(whenFuelCostValue);
        }
        dest.writeLong(startTimeMillis);
        dest.writeLong(endTimeMillis);
    }

    /**
     * Returns 0 because nothing written here is a file descriptor or other special object.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android finds this public static CREATOR field by name to rebuild TripEntity instances and
     * arrays from a Parcel.
     */
    public static final Creator<TripEntity> CREATOR = new Creator<TripEntity>() {
        @Override
        public TripEntity createFromParcel(Parcel in) {
            return new TripEntity(in);
        }

        @Override
        public TripEntity[] newArray(int size) {
            return new TripEntity[size];
        }
    };

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getVin() {
        return vin;
    }

    public void setVin(String vin) {
        this.vin = vin;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public double getDistanceStart() {
        return distanceStart;
    }

    public void setDistanceStart(double distanceStart) {
        this.distanceStart = distanceStart;
    }

    public double getDistanceEnd() {
        return distanceEnd;
    }

    public void setDistanceEnd(double distanceEnd) {
        this.distanceEnd = distanceEnd;
    }

    public double getConsumption() {
        return consumption;
    }

    public void setConsumption(double consumption) {
        this.consumption = consumption;
    }

    public double getFuelCost() {
        return fuelCost;
    }

    public void setFuelCost(double fuelCost) {
        this.fuelCost = fuelCost;
    }

    public double getFuelStart() {
        return fuelStart;
    }

    public void setFuelStart(double fuelStart) {
        this.fuelStart = fuelStart;
    }

    public double getFuelEnd() {
        return fuelEnd;
    }

    public void setFuelEnd(double fuelEnd) {
        this.fuelEnd = fuelEnd;
    }

    public Long getWhenFuelCostValue() {
        return whenFuelCostValue;
    }

    public void setWhenFuelCostValue(Long whenFuelCostValue) {
        this.whenFuelCostValue = whenFuelCostValue;
    }

    public long getStartTimeMillis() {
        return startTimeMillis;
    }

    public void setStartTimeMillis(long startTimeMillis) {
        this.startTimeMillis = startTimeMillis;
    }

    public long getEndTimeMillis() {
        return endTimeMillis;
    }

    public void setEndTimeMillis(long endTimeMillis) {
        this.endTimeMillis = endTimeMillis;
    }

    /**
     * Returns null for a trip made with the no-arg constructor or from a parcel, until ORMLite or
     * setPositions assigns a collection.
     */
    public Collection<TripPointEntity> getPositions() {
        return positions;
    }

    public void setPositions(Collection<TripPointEntity> positions) {
        this.positions = positions;
    }

    /**
     * Requires positions to be set first, by a query or by setPositions; otherwise this throws
     * NullPointerException. If the collection came from ORMLite as a foreign collection, adding to
     * it also inserts the point into the database.
     */
    public void addPosition(TripPointEntity position) {
        this.positions.add(position);
    }
}
