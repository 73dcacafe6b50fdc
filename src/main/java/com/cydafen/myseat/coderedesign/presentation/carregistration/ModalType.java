/*
 * Eight named modal kinds, with no fields or behaviour of their own.
 */
package com.cydafen.myseat.coderedesign.presentation.carregistration;

/**
 * Class that contains different modal types.
 */
public enum ModalType {
    INVALID_VIN_NUMBER,
    MODAL_MAINTENANCE,
    MODAL_NOTIFICATION_UNAVAILABLE,
    NO_LOCATION_ENABLED,
    DATAPLUG_UPDATE_PENDING,
    DATAPLUG_NEW_DATAPLUG,
    DATAPLUG_UPDATE_OK,
    PARKING_REMINDER;
}
