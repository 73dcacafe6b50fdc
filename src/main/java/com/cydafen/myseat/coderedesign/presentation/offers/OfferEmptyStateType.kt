/*
 * Lists the empty states an offers screen can show: an error, no offers, or no car added.
 */
package com.cydafen.myseat.coderedesign.presentation.offers

enum class OfferEmptyStateType {
    ERROR, EMPTY, NO_CAR_ADDED
}
