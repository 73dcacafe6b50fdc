/*
 * Maps one string value that belongs to a mileage entry, stored in its own table with a foreign
 * key to that entry. Only the id and the value go into a Parcel. The parent is not written; the
 * owning entry's Parcel constructor sets it again on each value it reads back.
 */
package com.cydafen.myseat.database.entities;

import android.os.Parcel;
import android.os.Parcelable;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable
public class OperationsByMileageValueEntity implements Parcelable {

    private static final String FIELD_ID = "id";
    private static final String FIELD_OPERATIONS_BY_MILEAGE_ENTITY = "operationsByMileageEntity";
    private static final String FIELD_VALUE = "value";

    @DatabaseField(columnName = FIELD_ID, generatedId = true)
    private Integer id;

    /**
     * The row keeps only the entry's id; foreignAutoRefresh loads the full entry when this value
     * is read from the database.
     */
    @DatabaseField(columnName = FIELD_OPERATIONS_BY_MILEAGE_ENTITY, foreign = true, foreignAutoRefresh = true)
    private OperationsByMileageEntity operationsByMileageEntity;

    @DatabaseField(columnName = FIELD_VALUE, dataType = DataType.STRING)
    private String value;

    public OperationsByMileageValueEntity() {
        // Needed by ormlite
    }

    /**
     * Reads the id and then the value, matching writeToParcel; operationsByMileageEntity stays
     * null here until the parent entry sets it.
     */
    protected OperationsByMileageValueEntity(Parcel in) {
        id = (Integer) in.readValue(Integer.class.getClassLoader());
        value = in.readString();
    }

    public static final Creator<OperationsByMileageValueEntity> CREATOR = new Creator<OperationsByMileageValueEntity>() {
        @Override
        public OperationsByMileageValueEntity createFromParcel(Parcel in) {
            return new OperationsByMileageValueEntity(in);
        }

        @Override
        public OperationsByMileageValueEntity[] newArray(int size) {
            return new OperationsByMileageValueEntity[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue lets a null id, for a value row that is not yet stored, pass through and come
        // back as null.
        dest.writeValue(id);
        dest.writeString(value);
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public OperationsByMileageEntity getOperationsByMileageEntity() {
        return operationsByMileageEntity;
    }

    public void setOperationsByMileageEntity(OperationsByMileageEntity operationsByMileageEntity) {
        this.operationsByMileageEntity = operationsByMileageEntity;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
