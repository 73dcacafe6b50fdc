/*
 * Produces a ParkingViewModel from Koin's instance registry on each invoke, for a caller that
 * holds this object as a no-argument function.
 */
package com.cydafen.myseat.coderedesign.presentation.parking

import android.content.ComponentCallbacks
import kotlin.jvm.internal.Lambda
import org.koin.android.ext.android.getKoin
import org.koin.core.instance.InstanceRequest
import org.koin.core.parameter.ParameterList
import org.koin.core.scope.Scope

class ResolveParkingViewModel(private val callbacks: ComponentCallbacks, private val name: String, private val scope: Scope?, private val parameters: Function0<ParameterList>) : Lambda<Any?>(0), Function0<Any?> {
    override fun invoke(): Any? {
        // Koin is taken from the component callbacks at call time rather than kept in a field.
        val koin = callbacks.getKoin()
        return koin.instanceRegistry.resolve(InstanceRequest(name, ParkingViewModel::class, scope, parameters))
    }
}
