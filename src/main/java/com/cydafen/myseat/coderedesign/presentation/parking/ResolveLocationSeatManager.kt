/*
 * Resolves a LocationSeatManager through Koin when invoked, using the Koin instance reached from
 * the given component callbacks.
 */
package com.cydafen.myseat.coderedesign.presentation.parking

import android.content.ComponentCallbacks
import com.cydafen.myseat.coderedesign.presentation.location.LocationSeatManager
import kotlin.jvm.internal.Lambda
import org.koin.android.ext.android.getKoin
import org.koin.core.instance.InstanceRequest
import org.koin.core.parameter.ParameterList
import org.koin.core.scope.Scope

/**
 * Arity 0 given to Lambda matches Function0, so an instance can serve wherever a no-argument
 * factory is expected.
 */
class ResolveLocationSeatManager(private val callbacks: ComponentCallbacks, private val name: String, private val scope: Scope?, private val parameters: Function0<ParameterList>) : Lambda<Any?>(0), Function0<Any?> {
    override fun invoke(): Any? {
        val koin = callbacks.getKoin()
        // The request carries the parameters function itself, not its result, together with the
        // name and the possibly null scope.
        return koin.instanceRegistry.resolve(InstanceRequest(name, LocationSeatManager::class, scope, parameters))
    }
}
