/*
 * Resolves a TextFormatterUtils from Koin on demand, with the lookup keyed by the type, the stored
 * name and the optional scope.
 */
package com.cydafen.myseat.coderedesign.presentation.parking

import android.content.ComponentCallbacks
import com.cydafen.myseat.coderedesign.presentation.utils.TextFormatterUtils
import kotlin.jvm.internal.Lambda
import org.koin.android.ext.android.getKoin
import org.koin.core.instance.InstanceRequest
import org.koin.core.parameter.ParameterList
import org.koin.core.scope.Scope

class ResolveTextFormatterUtils(private val callbacks: ComponentCallbacks, private val name: String, private val scope: Scope?, private val parameters: Function0<ParameterList>) : Lambda<Any?>(0), Function0<Any?> {
    override fun invoke(): Any? {
        val koin = callbacks.getKoin()
        // The parameters supplier goes into the request unevaluated, and the resolved instance
        // comes back as Any?, so callers cast it to TextFormatterUtils.
        return koin.instanceRegistry.resolve(InstanceRequest(name, TextFormatterUtils::class, scope, parameters))
    }
}
