/*
 * Two-value enum that selects between the ACCEPT and EDIT consent screens.
 */
package com.cydafen.myseat.coderedesign.presentation.trackingconsents.model

enum class TrackingConsentsScreenType {
    ACCEPT,
    EDIT
}
