/*
 * Holds an integer id, an optional string value and an optional DataObject as one BaseItem.
 */
package com.cydafen.myseat.coderedesign.domain.viewentity.dataplug

import com.mivanix.datlib.DataObject
import com.cydafen.myseat.coderedesign.domain.viewentity.general.BaseItem

data class SubscriptionReceivedData(
    var id: Int = 0,
    var value:String?= null,
    var dataObject:DataObject? = null): BaseItem()
