/*
 * Defines three constants naming connection states: paired and connected, paired and disconnected,
 * and manual.
 */
package com.cydafen.myseat.database.entities;

public enum UserVehicleEntityState {

    PAIRED_AND_CONNECTED,
    PAIRED_AND_DISCONNECTED,
    MANUAL

}
