/*
 * Subscribes a lifecycle owner to LiveData, so updates arrive only while the owner is active and
 * the observer is removed on destroy. observe wraps a lambda in an Observer, while observe2 takes
 * an existing one.
 */
package com.cydafen.myseat.coderedesign.presentation.extensions

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer

fun <Type, Livedata: LiveData<Type>> LifecycleOwner.observe(
    liveData: Livedata,
    body: (Type) -> Unit
): Observer<Type> {
    // The returned observer is the caller's only handle for a later removeObserver call.
    val observer = Observer(body)
    liveData.observe(this, observer)
    return observer
}

fun <Type, Livedata: LiveData<Type>> LifecycleOwner.observe2(
    liveData: Livedata,
    observer: Observer<Type>
){
    liveData.observe(this, observer)
}

/**
 * observe for an owner given as the first argument, e.g. observe(this, liveData) { ... }.
 */
@JvmName("observeOwner")
fun <Type, Livedata: LiveData<Type>> observe(
    owner: LifecycleOwner,
    liveData: Livedata,
    body: (Type) -> Unit
): Observer<Type> = owner.observe(liveData, body)
