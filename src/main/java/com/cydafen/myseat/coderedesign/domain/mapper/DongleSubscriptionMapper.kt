/*
 * Translates between DataObject and SubscriptionDataObject through the injected
 * DongleSignalsManager. map turns the object's url, read as a Long, into its url name, and
 * reverseMap turns a subscription id back into a url id for a new DataObject.
 */
package com.cydafen.myseat.coderedesign.domain.mapper

import com.mivanix.datlib.DataObject
import com.cydafen.myseat.coderedesign.domain.viewentity.dataplug.SubscriptionDataObject
import com.cydafen.myseat.oldcode.controller.DongleSignalsManager

/**
 * map dongle configuration id from interface model to view model.
 */
class DongleSubscriptionMapper(private var dongleSignalsManager: DongleSignalsManager) :
    GeneralMapper<DataObject, SubscriptionDataObject>() {

    override fun map(dataObject: DataObject): SubscriptionDataObject {
        return SubscriptionDataObject(dongleSignalsManager.getUrlName(dataObject.url.toLong()))
    }

    override fun reverseMap(value: SubscriptionDataObject): DataObject {
        // The url id is converted with toInt before it is passed to the DataObject constructor.
        return DataObject(dongleSignalsManager.getUrlId(value.idSubscription).toInt())
    }
}
