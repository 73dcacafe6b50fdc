/*
 * Maps one e-mail address to an ORMLite row, linked to its user by a foreign column that stores
 * only the user's id.
 */
package com.cydafen.myseat.database.entities;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * The e-mail address of the stored user profile.
 */
@DatabaseTable
public class UserEmailEntity {
    private static final String FIELD_EMAIL_ID = "id";
    private static final String FIELD_ADDRESS = "address";
    private static final String FIELD_USER = "user";

    /**
     * The column is named id even though the field is emailId, so queries must use the column name
     * id and not the field name.
     */
    @DatabaseField(columnName = FIELD_EMAIL_ID, generatedId = true)
    private Integer emailId;
    @DatabaseField(columnName = FIELD_ADDRESS)
    private String address;
    @DatabaseField(columnName = FIELD_USER, foreign = true)
    private UserEntity user;

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setUser(UserEntity user) {
        this.user = user;
    }
}
