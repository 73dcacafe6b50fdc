/*
 * Lists the two offer lists: offers for the user, or all offers.
 */
package com.cydafen.myseat.coderedesign.presentation.offers

enum class OffersListType {
    FOR_ME, ALL_OFFERS
}
