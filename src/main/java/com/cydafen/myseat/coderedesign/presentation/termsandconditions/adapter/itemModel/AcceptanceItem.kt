/*
 * Pairs checkbox text with a mutable status that starts as REJECTED until the user accepts it.
 */
package com.cydafen.myseat.coderedesign.presentation.termsandconditions.adapter.itemModel

data class AcceptanceItem(
    var status: AcceptanceStatus = AcceptanceStatus.REJECTED,
    val text: String
) {
    enum class AcceptanceStatus {
        ACCEPTED,
        REJECTED,
        ERROR
    }
}
