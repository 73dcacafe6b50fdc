/*
 * Maps one string value tied to a years entry through a foreign key, and lets it cross a Parcel
 * carrying only its id and its value. The parent link is left out of the Parcel. The owning
 * entry's Parcel constructor restores it on each value that it reads back.
 */
package com.cydafen.myseat.database.entities;

import android.os.Parcel;
import android.os.Parcelable;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable
public class OperationsByYearsValueEntity implements Parcelable {

    private static final String FIELD_ID = "id";
    private static final String FIELD_OPERATIONS_BY_YEARS_ENTITY = "operationsByYearsEntity";
    private static final String FIELD_VALUE = "value";

    @DatabaseField(columnName = FIELD_ID, generatedId = true)
    private Integer id;

    /**
     * The row holds only the entry's id; foreignAutoRefresh loads the full years entry when this
     * value is read from the database.
     */
    @DatabaseField(columnName = FIELD_OPERATIONS_BY_YEARS_ENTITY, foreign = true, foreignAutoRefresh = true)
    private OperationsByYearsEntity operationsByYearsEntity;

    @DatabaseField(columnName = FIELD_VALUE, dataType = DataType.STRING)
    private String value;

    public OperationsByYearsValueEntity() {
        //Needed by ormlite
    }

    /**
     * Reads the id and then the value in the order writeToParcel writes them;
     * operationsByYearsEntity stays null until a parent sets it.
     */
    protected OperationsByYearsValueEntity(Parcel in) {
        id = (Integer) in.readValue(Integer.class.getClassLoader());
        value = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue rather than writeInt lets a null id, for a row not yet stored, pass through
        // and come back as null.
        dest.writeValue(id);
        dest.writeString(value);
    }

    public static final Creator<OperationsByYearsValueEntity> CREATOR = new Creator<OperationsByYearsValueEntity>() {
        @Override
        public OperationsByYearsValueEntity createFromParcel(Parcel in) {
            return new OperationsByYearsValueEntity(in);
        }

        @Override
        public OperationsByYearsValueEntity[] newArray(int size) {
            return new OperationsByYearsValueEntity[size];
        }
    };

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public OperationsByYearsEntity getOperationsByYearsEntity() {
        return operationsByYearsEntity;
    }

    public void setOperationsByYearsEntity(OperationsByYearsEntity operationsByYearsEntity) {
        this.operationsByYearsEntity = operationsByYearsEntity;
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
