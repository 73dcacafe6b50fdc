/*
 * Maps one mileage entry of a maintenance plan, made of a float when value and a list of value
 * rows, for ORMLite and for Parcel transfer. The value rows sit in their own table and load
 * eagerly together with this row. The Parcel pair carries the id, the when value and the value
 * list. The writer always emits a list, even an empty one, and the reader relies on that to loop
 * without a null check, linking each value row back to the new object. The plan link is not
 * written, so an unparcelled copy has none.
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
public class OperationsByMileageEntity implements Parcelable {

    private static final String FIELD_ID = "id";
    private static final String FIELD_ROUTINE_ENTITY = "maintenancePlansEntity";
    private static final String FIELD_WHEN = "when";
    private static final String FIELD_OPERATIONS_BY_MILEAGE_VALUE = "operationsByMileageValue";

    @DatabaseField(columnName = FIELD_ID, generatedId = true)
    private Integer id;

    /**
     * This table holds only the plan's id; foreignAutoRefresh loads the full plan when this row is
     * read.
     */
    @DatabaseField(columnName = FIELD_ROUTINE_ENTITY, foreign = true, foreignAutoRefresh = true)
    private MaintenancePlansEntity maintenancePlansEntity;

    @DatabaseField(columnName = FIELD_WHEN, dataType = DataType.FLOAT)
    private float when;

    /**
     * Eager, so the value rows that point at this entry are fetched in the same query as the entry
     * itself.
     */
    @ForeignCollectionField(columnName = FIELD_OPERATIONS_BY_MILEAGE_VALUE, eager = true)
    private Collection<OperationsByMileageValueEntity> operationsByMileageValue;

    public OperationsByMileageEntity() {
        // Needed by ormlite
    }

    /**
     * Must read in the order writeToParcel writes: id first, then the when value, then the list.
     */
    protected OperationsByMileageEntity(Parcel in) {
        id = (Integer) in.readValue(Integer.class.getClassLoader());
        when = in.readFloat();
        operationsByMileageValue = in.readArrayList(OperationsByMileageValueEntity.class.getClassLoader());
        // The list is never null here because writeToParcel writes an empty list in place of a
        // null collection. Each value row is given this object as its parent, because the parent
        // is not part of the value row's parcel.
        for (OperationsByMileageValueEntity operationsByMileageValueEntity : operationsByMileageValue) {
            operationsByMileageValueEntity.setOperationsByMileageEntity(this);
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(id);
        dest.writeFloat(when);
        // A null collection goes out as an empty list, so a round trip turns null into empty; the
        // loop in the Parcel constructor depends on this.
        if (operationsByMileageValue == null) {
            dest.writeList(new ArrayList<OperationsByMileageValueEntity>());
        } else {
            dest.writeList(new ArrayList<>(operationsByMileageValue));
        }
    }

    public static final Creator<OperationsByMileageEntity> CREATOR = new Creator<OperationsByMileageEntity>() {
        @Override
        public OperationsByMileageEntity createFromParcel(Parcel in) {
            return new OperationsByMileageEntity(in);
        }

        @Override
        public OperationsByMileageEntity[] newArray(int size) {
            return new OperationsByMileageEntity[size];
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

    public float getWhen() {
        return when;
    }

    public void setWhen(float when) {
        this.when = when;
    }

    public Collection<OperationsByMileageValueEntity> getOperationsByMileageValue() {
        return operationsByMileageValue;
    }

    public void setOperationsByMileageValue(Collection<OperationsByMileageValueEntity> operationsByMileageValue) {
        this.operationsByMileageValue = operationsByMileageValue;
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
