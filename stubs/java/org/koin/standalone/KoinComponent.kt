// Stand-in for Koin 1.0 (org.koin:koin-core 1.0.x, not served by any registry here): the started
// container of the process, and `inject` for any class marked KoinComponent.
package org.koin.standalone

import org.koin.core.KoinContext
import org.koin.core.instance.InstanceRequest
import org.koin.core.parameter.emptyParameterDefinition
import org.koin.dsl.module.Module

object StandAloneContext {

    private var context: KoinContext? = null

    /** A new container with the given modules; it replaces the one started before. */
    fun startKoin(modules: List<Module>, declare: KoinContext.() -> Unit = {}): KoinContext {
        val koinContext = KoinContext()
        koinContext.declare()
        modules.forEach { it(koinContext) }
        context = koinContext
        return koinContext
    }

    fun getKoin(): KoinContext = context ?: throw IllegalStateException("Koin: startKoin has not run")
}

interface KoinComponent

inline fun <reified T : Any> KoinComponent.inject(): Lazy<T> = lazy {
    StandAloneContext.getKoin().instanceRegistry.resolve<T>(
        InstanceRequest("", T::class, null, emptyParameterDefinition())
    )
}
