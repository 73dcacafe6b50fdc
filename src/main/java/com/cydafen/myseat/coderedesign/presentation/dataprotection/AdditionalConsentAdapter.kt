/*
 * Recycler adapter for AdditionalConsent items built on GeneralAdapterAllModels. It creates
 * AdditionalConsentHolder rows, and those rows report checkbox changes and title clicks to the
 * listener. Callers can also read or change an entry's checked flag by id. The check state lives
 * on the AdditionalConsent objects in listData, and both lookup methods read or mutate it in
 * place.
 */
package com.cydafen.myseat.coderedesign.presentation.dataprotection

import android.content.Context
import android.view.ViewGroup

import com.cydafen.myseat.coderedesign.presentation.general.GeneralAdapterAllModels
import com.cydafen.myseat.coderedesign.presentation.general.GeneralViewHolderAllModels
import com.cydafen.myseat.services.model.AdditionalConsent

class AdditionalConsentAdapter(
    var context: Context?,
    var listener: AdditionalConsentListener) : GeneralAdapterAllModels<AdditionalConsent>() {

    override fun getViewHolder(parent: ViewGroup, viewType: Int): GeneralViewHolderAllModels<AdditionalConsent> {
        return AdditionalConsentHolder.createViewHolder(parent, listener)
    }

   /**
    * Returns the isChecked of the first item whose id equals the given id, or null when listData
    * is null or no item matches.
    */
   fun isCheckedSeatMA(id: String) : Boolean? {
       listData?.forEach {
            if (it.id.contentEquals(id)) {
                return it.isChecked
            }
        }
         return null

    }

    /**
     * Sets isChecked on every item with a matching id, not only the first. Nothing here notifies
     * the adapter, so bound rows keep showing the old state until they are rebound.
     */
    fun updateItem(additionalConsent: AdditionalConsent, isChecked: Boolean) {
        listData?.forEach {
            if (it.id == additionalConsent.id) {
                it.isChecked = isChecked
            }
        }
    }

    //*******************************************************************************************************//
    // LISTENER ..........................................................................................//
    //*******************************************************************************************************//
    interface AdditionalConsentListener {
        fun onItemCheckedListener(additionalConsent: AdditionalConsent, isChecked: Boolean)
        fun onItemClickListener(additionalConsent: AdditionalConsent)
    }
}
