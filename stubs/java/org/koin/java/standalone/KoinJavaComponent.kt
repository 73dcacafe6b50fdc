// Stand-in for Koin 1.0 (org.koin:koin-java 1.0.x, not served by any registry here): `inject` and
// `get` from the started container for Java classes.
package org.koin.java.standalone

import org.koin.core.instance.InstanceRequest
import org.koin.core.parameter.emptyParameterDefinition
import org.koin.standalone.StandAloneContext

object KoinJavaComponent {

    @JvmStatic
    fun <T : Any> inject(clazz: Class<T>): Lazy<T> = lazy { get(clazz) }

    @JvmStatic
    fun <T : Any> get(clazz: Class<T>): T = StandAloneContext.getKoin().instanceRegistry.resolve(
        InstanceRequest("", clazz.kotlin, null, emptyParameterDefinition())
    )
}
