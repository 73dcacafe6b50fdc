/*
 * Callback receiving each data object delivered by a signal subscription.
 */
package com.cydafen.myseat.coderedesign.domain.helpers.dongle.listeners

import com.mivanix.datlib.DataObject

interface SubscriptionReceptionListener {
    fun onSubscriptionEvent(dataObject: DataObject)
}
