// Stand-in for Koin 1.0 (org.koin:koin-core 1.0.x, not served by any registry here): the receiver
// of a `module { }` block, with the `single`, `factory` and `get` of the module DSL.
package org.koin.dsl.context

import org.koin.core.KoinContext
import org.koin.core.instance.BeanDefinition
import org.koin.core.instance.InstanceRequest
import org.koin.core.parameter.ParameterDefinition
import org.koin.core.parameter.ParameterList
import org.koin.core.parameter.emptyParameterDefinition

class ModuleDefinition(val koinContext: KoinContext) {

    /** One instance for the container's life, built on first request. */
    inline fun <reified T : Any> single(name: String = "", noinline definition: (ParameterList) -> T) {
        koinContext.instanceRegistry.declare(BeanDefinition(name, T::class, true, definition))
    }

    /** A new instance on each request. */
    inline fun <reified T : Any> factory(name: String = "", noinline definition: (ParameterList) -> T) {
        koinContext.instanceRegistry.declare(BeanDefinition(name, T::class, false, definition))
    }

    inline fun <reified T : Any> get(
        name: String = "",
        noinline parameters: ParameterDefinition = emptyParameterDefinition()
    ): T = koinContext.instanceRegistry.resolve(InstanceRequest(name, T::class, null, parameters))
}
