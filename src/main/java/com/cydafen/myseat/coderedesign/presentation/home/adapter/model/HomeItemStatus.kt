/*
 * Models a card's state as either Standard, which keeps the item's own icon, or Alert. Alert's
 * drawable getter chooses an icon from the criticality each time it is read.
 */
package com.cydafen.myseat.coderedesign.presentation.home.adapter.model

import com.cydafen.myseat.R

sealed class HomeItemStatus {
    class Standard: HomeItemStatus()
    class Alert(val criticality: HomeItemCriticality): HomeItemStatus() {
        val drawable get() = when(criticality) {
            HomeItemCriticality.HIGH -> R.drawable.ic_alert_home_red
            HomeItemCriticality.MEDIUM -> R.drawable.ic_alert_home_orange
            HomeItemCriticality.SOFT -> R.drawable.ic_alert_home_yellow
        }
    }
}
