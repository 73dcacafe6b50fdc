/*
 * Maps one years entry of a maintenance plan, made of an integer when value and a list of value
 * rows, for ORMLite and for Parcel transfer. The value rows live in their own table and load
 * eagerly together with this row. Writing always emits a list, an empty one in place of null, and
 * reading loops over it without a null check, linking each value row back to the new object. The
 * plan link does not cross the Parcel, so an unparcelled copy has it null.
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
public class OperationsByYearsEntity implements Parcelable {

    private static final String FIELD_ID = "id";
    private static final String FIELD_ROUTINE_ENTITY = "maintenancePlansEntity";
    private static final String FIELD_WHEN = "when";
    private static final String FIELD_OPERATIONS_BY_YEARS_VALUE = "operationsByYearsValue";

    @DatabaseField(columnName = FIELD_ID, generatedId = true)
    private Integer id;

    /**
     * Only the plan's id is stored in this table; foreignAutoRefresh loads the whole plan when the
     * row is read.
     */
    @DatabaseField(columnName = FIELD_ROUTINE_ENTITY, foreign = true, foreignAutoRefresh = true)
    private MaintenancePlansEntity maintenancePlansEntity;

    @DatabaseField(columnName = FIELD_WHEN, dataType = DataType.INTEGER)
    private int when;

    /**
     * Eager, so the value rows pointing at this entry are fetched with it. After unparcelling the
     * field holds a plain ArrayList, so changes to it no longer reach the database.
     */
    @ForeignCollectionField(columnName = FIELD_OPERATIONS_BY_YEARS_VALUE, eager = true)
    private Collection<OperationsByYearsValueEntity> operationsByYearsValue;

    public OperationsByYearsEntity() {
        // Needed by ormlite
    }

    /**
     * Reads the id, the when value and the list in the order writeToParcel writes them.
     */
    protected OperationsByYearsEntity(Parcel in) {
        id = (Integer) in.readValue(Integer.class.getClassLoader());
        when = in.readInt();
        operationsByYearsValue = in.readArrayList(OperationsByYearsValueEntity.class.getClassLoader());
        // The list is never null here, because the writer substitutes an empty one. Value rows do
        // not carry their parent in their parcel, so each one gets this object here.
        for (OperationsByYearsValueEntity operationsByYearsValueEntity : operationsByYearsValue) {
            operationsByYearsValueEntity.setOperationsByYearsEntity(this);
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(id);
        dest.writeInt(when);
        // A null collection is sent as an empty list, so a round trip turns null into empty, and
        // the constructor above needs this to loop without a null check.
        if (operationsByYearsValue == null) {
            dest.writeList(new ArrayList<OperationsByYearsValueEntity>());
        } else {
            dest.writeList(new ArrayList<>(operationsByYearsValue));
        }
    }

    public static final Creator<OperationsByYearsEntity> CREATOR = new Creator<OperationsByYearsEntity>() {
        @Override
        public OperationsByYearsEntity createFromParcel(Parcel in) {
            return new OperationsByYearsEntity(in);
        }

        @Override
        public OperationsByYearsEntity[] newArray(int size) {
            return new OperationsByYearsEntity[size];
        }
    };

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public MaintenancePlansEntity getMaintenancePlansEntity() {
        return maintenancePlansEntity;
    }

    public void setMaintenancePlansEntity(MaintenancePlansEntity maintenancePlansEntity) {
        this.maintenancePlansEntity = maintenancePlansEntity;
    }

    public int getWhen() {
        return when;
    }

    public void setWhen(int when) {
        this.when = when;
    }

    public Collection<OperationsByYearsValueEntity> getOperationsByYearsValue() {
        return operationsByYearsValue;
    }

    public void setOperationsByYearsValue(Collection<OperationsByYearsValueEntity> operationsByYearsValue) {
        this.operationsByYearsValue = operationsByYearsValue;
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
