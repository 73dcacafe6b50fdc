/*
 * Maps one workshop order for a vehicle: a generated id, a separate integer order id, a date kept
 * as text, and a foreign link to the owning UserVehiclesEntity, whose eager workshopOrders
 * collection is filled from rows of this table.
 */
package com.cydafen.myseat.database.entities;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable
public class UserVehiclesWorkshopOrdersEntity {
    private static final String FIELD_ID = "id";
    private static final String FIELD_WORKSHOP_ORDERS_ID = "workshop_orders_id";
    private static final String FIELD_DATE = "date";
    private static final String FIELD_VEHICLE = "vehicle";

    @DatabaseField(columnName = FIELD_ID, generatedId = true)
    private Integer id;
    /**
     * Plain integer column distinct from the generated id; it reads 0 until set.
     */
    @DatabaseField(columnName = FIELD_WORKSHOP_ORDERS_ID, dataType = DataType.INTEGER)
    private int workshopOrdersId;
    @DatabaseField(columnName = FIELD_DATE, dataType = DataType.STRING)
    private String date;
    /**
     * The vehicle column holds the parent's id, and this field is what ties these rows to the
     * parent's collection. Auto-refresh loads the parent whenever an order is read.
     */
    @DatabaseField(columnName = FIELD_VEHICLE, foreign = true, foreignAutoRefresh = true)
    private UserVehiclesEntity userVehiclesEntity;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public int getWorkshopOrdersId() {
        return workshopOrdersId;
    }

    public void setWorkshopOrdersId(int workshopOrdersId) {
        this.workshopOrdersId = workshopOrdersId;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public UserVehiclesEntity getUserVehiclesEntity() {
        return userVehiclesEntity;
    }

    public void setUserVehiclesEntity(UserVehiclesEntity userVehiclesEntity) {
        this.userVehiclesEntity = userVehiclesEntity;
    }
}
