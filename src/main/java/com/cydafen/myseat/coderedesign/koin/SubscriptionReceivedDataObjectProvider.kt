/*
 * Hands Koin a new SubscriptionReceivedDataObject whose seventeen holders are freshly created
 * LiveData instances, so each object starts with no values set.
 */
package com.cydafen.myseat.coderedesign.koin

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import org.koin.core.parameter.ParameterList
import com.cydafen.myseat.coderedesign.domain.viewentity.dataplug.SubscriptionReceivedDataObject

internal object SubscriptionReceivedDataObjectProvider : Function1<ParameterList, SubscriptionReceivedDataObject> {
    /**
     * Arguments are positional, and the thirteenth is a MediatorLiveData rather than a
     * MutableLiveData, so that position must stay aligned with the constructor.
     */
    override fun invoke(it: ParameterList): SubscriptionReceivedDataObject = SubscriptionReceivedDataObject(MutableLiveData(), MutableLiveData(), MutableLiveData(), MutableLiveData(), MutableLiveData(), MutableLiveData(), MutableLiveData(), MutableLiveData(), MutableLiveData(), MutableLiveData(), MutableLiveData(), MutableLiveData(), MediatorLiveData(), MutableLiveData(), MutableLiveData(), MutableLiveData(), MutableLiveData())
}
