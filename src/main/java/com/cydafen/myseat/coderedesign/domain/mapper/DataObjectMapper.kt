/*
 * Turns a DataObject into a SubscriptionReceivedData that holds the object's url, one string value
 * picked from its elements, and the object itself. map picks the first element value that is
 * neither "0" nor "0.0". mapWithDataElementUrl only looks at elements whose url matches the
 * attribute id that DongleSignalsManager gives for the requested element url. Both pickers compare
 * each value's toString form against the zero constants in the companion object.
 */
package com.cydafen.myseat.coderedesign.domain.mapper

import com.mivanix.datlib.DataElement
import com.mivanix.datlib.DataObject
import com.cydafen.myseat.coderedesign.domain.viewentity.dataplug.SubscriptionReceivedData
import com.cydafen.myseat.oldcode.controller.DongleSignalsManager

/**
 * data object mapper.
 * manage model [DataObject] and [SubscriptionReceivedData].
 */
class DataObjectMapper : GeneralMapper<DataObject, SubscriptionReceivedData>() {

    override fun map(dataObject: DataObject): SubscriptionReceivedData {
        return SubscriptionReceivedData(
            dataObject.url,
            getValueFromArray(dataObject),
            dataObject
        )
    }

    /**
     * mapping value in mock model to view model.
     */
    fun mapWithDataElementUrl(dataObject: DataObject, dataElementUrl: String): SubscriptionReceivedData {
        return SubscriptionReceivedData(
            dataObject.url,
            getValueFromArrayWithDataElementUrl(dataObject, dataElementUrl),
            dataObject
        )
    }

    override fun reverseMap(value: SubscriptionReceivedData): DataObject {
        TODO("not implemented")
    }

    /**
     * get values from array; returns the first non-zero value, or the last value read if all are zero
     */
    private fun getValueFromArray(dataObject: DataObject): String? {
        var result: String? = null
        var i = 0
        // The loop variable only counts iterations, and each element is read by position through
        // getElement, so i must advance in step with the loop. Example: values 0, 0.0, 12 stop at
        // "12"; values 0, 0 return "0"; no elements return null.
        for (ignored in dataObject.elements()) {
            val dataElement: DataElement = dataObject.getElement(i)
            val aux = dataElement.value.toString()
            result = aux
            if (aux != VALUE_ZERO_DECIMAL && aux != VALUE_ZERO) {
                break
            }
            i++
        }
        return result
    }

    /**
     * get value from array, specifying the url of dataElement of dataObject
     */
    private fun getValueFromArrayWithDataElementUrl(
        dataObject: DataObject,
        dataElementUrl: String
    ): String? {
        for (element in dataObject.elements()) {

            // The attribute id is looked up again for every element, and the element url is
            // converted to Long for the comparison. Matching elements with a zero value are
            // skipped, so the result is null when no match has a nonzero value.
            if (DongleSignalsManager.getInstance()
                    .getAttributeId(dataElementUrl) == (element as DataElement).url.toLong()
            ) {
                val aux = element.value.toString()
                if (aux != VALUE_ZERO_DECIMAL && aux != VALUE_ZERO) {
                    return aux
                }
            }
        }
        return null
    }

    companion object {
        /**
         * Only these exact spellings count as zero, so a value printed as "0.00" is returned like
         * any other value.
         */
        private const val VALUE_ZERO_DECIMAL = "0.0"
        private const val VALUE_ZERO = "0"
    }
}
