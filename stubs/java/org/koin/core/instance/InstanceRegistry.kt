// Stand-in for Koin 1.0 (org.koin:koin-core 1.0.x, not served by any registry here): the registry
// of definitions and the resolution of a request by type (and name), singles built once,
// factories on each request, the request's parameters passed through to the definition.
package org.koin.core.instance

import org.koin.core.parameter.ParameterDefinition
import org.koin.core.parameter.ParameterList
import org.koin.core.scope.Scope
import kotlin.reflect.KClass

/** What a caller asks for: the type (and name) of a definition and the parameters it gets. */
class InstanceRequest(
    val name: String,
    val clazz: KClass<*>,
    val scope: Scope?,
    val parameters: ParameterDefinition
)

/** One registered definition; a single keeps the instance it built first. */
class BeanDefinition<T>(
    val name: String,
    val clazz: KClass<*>,
    val isSingle: Boolean,
    val definition: (ParameterList) -> T
) {
    private var instance: Any? = null
    private var built = false

    @Suppress("UNCHECKED_CAST")
    fun get(parameters: ParameterDefinition): T {
        if (!isSingle) return definition(parameters())
        synchronized(this) {
            if (!built) {
                instance = definition(parameters())
                built = true
            }
            return instance as T
        }
    }
}

class InstanceRegistry {

    private val definitions = ArrayList<BeanDefinition<*>>()

    fun declare(bean: BeanDefinition<*>) {
        synchronized(definitions) {
            check(definitions.none { it.clazz == bean.clazz && it.name == bean.name }) {
                "Koin: a definition for ${bean.clazz.qualifiedName} named '${bean.name}' is already declared"
            }
            definitions.add(bean)
        }
    }

    /** Every definition registered so far. */
    fun definitions(): List<BeanDefinition<*>> = synchronized(definitions) { ArrayList(definitions) }

    /**
     * The definition of the requested type: the one of that name, or without a name the only one of
     * that type (an unnamed one first when several are named).
     */
    @Suppress("UNCHECKED_CAST")
    fun <T> resolve(request: InstanceRequest): T {
        val ofType = synchronized(definitions) { definitions.filter { it.clazz == request.clazz } }
        val bean = if (request.name.isNotEmpty()) {
            ofType.firstOrNull { it.name == request.name }
        } else {
            ofType.singleOrNull() ?: ofType.firstOrNull { it.name.isEmpty() }
        } ?: throw IllegalStateException(
            "Koin: no definition found for ${request.clazz.qualifiedName}" +
                (if (request.name.isNotEmpty()) " named '${request.name}'" else "")
        )
        return bean.get(request.parameters) as T
    }
}
