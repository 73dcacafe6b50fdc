/*
 * Holds one manual entry for a vehicle as a family and option code pair. It links to its
 * UserVehiclesEntity through the foreign vehicle column, so the parent's eager
 * vehicleManualsEntity collection gathers these rows.
 */
package com.cydafen.myseat.database.entities;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;

public class VehicleManualsEntity {

    private static final String FIELD_ID = "id";
    private static final String FIELD_FAMILY = "family";
    private static final String FIELD_OPTION_CODE = "optionCode";
    private static final String FIELD_VEHICLE = "vehicle";

    @DatabaseField(columnName = FIELD_ID, generatedId = true)
    private Integer id;

    @DatabaseField(columnName = FIELD_FAMILY, dataType = DataType.STRING)
    private String family;

    @DatabaseField(columnName = FIELD_OPTION_CODE, dataType = DataType.STRING)
    private String optionCode;

    /**
     * The two sides refer to each other: reading this entry auto-refreshes the parent vehicle, and
     * the parent's collection in turn lists these entries.
     */
    @DatabaseField(columnName = FIELD_VEHICLE, foreign = true, foreignAutoRefresh = true)
    private UserVehiclesEntity userVehiclesEntity;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getFamily() {
        return family;
    }

    public void setFamily(String family) {
        this.family = family;
    }

    public String getOptionCode() {
        return optionCode;
    }

    public void setOptionCode(String optionCode) {
        this.optionCode = optionCode;
    }

    public UserVehiclesEntity getUserVehiclesEntity() {
        return userVehiclesEntity;
    }

    public void setUserVehiclesEntity(UserVehiclesEntity userVehiclesEntity) {
        this.userVehiclesEntity = userVehiclesEntity;
    }
}
