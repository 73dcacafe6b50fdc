/*
 * Stores a maintenance plan keyed by a vehicle code, with a country code and two child collections
 * of operations that ORMLite loads together with the plan. The same object can be written to a
 * Parcel and rebuilt from it. writeToParcel emits the two strings and then the two collections as
 * lists, and the Parcel constructor reads them back in that order and points every child operation
 * at the rebuilt plan. Child entities must themselves be writable by Parcel.writeList, because
 * they are read back with their own class loaders.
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

@DatabaseTable
public class MaintenancePlansEntity implements Parcelable {

    private static final String FIELD_VIN_CODE = "vinCode";
    private static final String FIELD_COUNTRY_CODE = "countryCode";
    private static final String FIELD_OPERATIONS_BY_MILEAGE = "operationsByMileage";
    private static final String FIELD_OPERATIONS_BY_YEARS = "operationsByYears";
    public static final Parcelable.Creator<MaintenancePlansEntity> CREATOR = new Parcelable.Creator<MaintenancePlansEntity>() {
        public MaintenancePlansEntity createFromParcel(Parcel in) {
            return new MaintenancePlansEntity(in);
        }

        public MaintenancePlansEntity[] newArray(int size) {
            return new MaintenancePlansEntity[size];
        }
    };

    /**
     * The vehicle code is the primary key, so one plan is kept per code and the code must be set
     * before the plan is saved.
     */
    @DatabaseField(columnName = FIELD_VIN_CODE, dataType = DataType.STRING, id = true)
    private String vinCode;

    @DatabaseField(columnName = FIELD_COUNTRY_CODE, dataType = DataType.STRING)
    private String countryCode;

    /**
     * With eager set, ORMLite fetches all child operations when the plan is queried and holds them
     * in memory; the child tables need a foreign field back to this entity for ORMLite to match
     * rows to the plan.
     */
    @ForeignCollectionField(columnName = FIELD_OPERATIONS_BY_MILEAGE, eager = true)
    private Collection<OperationsByMileageEntity> operationsByMileage;

    @ForeignCollectionField(columnName = FIELD_OPERATIONS_BY_YEARS, eager = true)
    private Collection<OperationsByYearsEntity> operationsByYears;

    public MaintenancePlansEntity() {
        // Required by ORMLite
    }

    /**
     * Field order here must match writeToParcel exactly: vinCode, countryCode, the mileage list,
     * then the years list.
     */
    protected MaintenancePlansEntity(Parcel in) {
        this.vinCode = in.readString();
        this.countryCode = in.readString();

        // Data written by writeToParcel never holds a null list here, since it substitutes an
        // empty one, so for a plan with no operations the loop runs zero times; otherwise each
        // child's back-reference is set to this new instance.
        this.operationsByMileage = in.readArrayList(OperationsByMileageEntity.class.getClassLoader());
        for (OperationsByMileageEntity operationsByMileageEntity : this.operationsByMileage) {
            operationsByMileageEntity.setMaintenancePlansEntity(this);
        }

        this.operationsByYears = in.readArrayList(OperationsByYearsEntity.class.getClassLoader());
        for (OperationsByYearsEntity operationsByYearsEntity : this.operationsByYears) {
            operationsByYearsEntity.setMaintenancePlansEntity(this);
        }
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(this.vinCode);
        parcel.writeString(this.countryCode);

        // writeList needs a List while ORMLite supplies a general Collection, so the contents are
        // copied into an ArrayList; a null collection is written as an empty list, so a plan
        // parcelled with no operations comes back with an empty list rather than null.
        parcel.writeList(this.operationsByMileage == null ? new ArrayList<>() : new ArrayList<>(this.operationsByMileage));
        parcel.writeList(this.operationsByYears == null ? new ArrayList<>() : new ArrayList<>(this.operationsByYears));
    }

    public String getCountryCode() {
        return countryCode;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public String getVinCode() {
        return vinCode;
    }

    public void setVinCode(String vinCode) {
        this.vinCode = vinCode;
    }

    public Collection<OperationsByMileageEntity> getOperationsByMileage() {
        return operationsByMileage;
    }

    public void setOperationsByMileage(Collection<OperationsByMileageEntity> operationsByMileage) {
        this.operationsByMileage = operationsByMileage;
    }

    public Collection<OperationsByYearsEntity> getOperationsByYears() {
        return operationsByYears;
    }

    public void setOperationsByYears(Collection<OperationsByYearsEntity> operationsByYears) {
        this.operationsByYears = operationsByYears;
    }

    @Override
    public int describeContents() {
        return 0;
    }

}
