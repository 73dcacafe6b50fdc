/*
 * Maps one phone number to an ORMLite row, linked to its user by a foreign column that stores only
 * the user's id.
 */
package com.cydafen.myseat.database.entities;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * The phone number of the stored user profile.
 */
@DatabaseTable
public class UserPhoneEntity {
    private static final String FIELD_PHONE_ID = "id";
    private static final String FIELD_NUMBER = "number";
    private static final String FIELD_USER = "user";

    /**
     * Generated on insert. setPhoneId lets a caller set an existing key, so that ORMLite's update,
     * which finds the row by id, changes that row instead of a new one being inserted.
     */
    @DatabaseField(columnName = FIELD_PHONE_ID, generatedId = true)
    private Integer phoneId;
    /**
     * Kept as text so a leading plus or zeros, as in +34 or 0034, are kept.
     */
    @DatabaseField(columnName = FIELD_NUMBER)
    private String number;
    @DatabaseField(columnName = FIELD_USER, foreign = true)
    private UserEntity user;

    public Integer getPhoneId() {
        return phoneId;
    }

    public void setPhoneId(Integer phoneId) {
        this.phoneId = phoneId;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public UserEntity getUser() {
        return user;
    }

    public void setUser(UserEntity user) {
        this.user = user;
    }
}
