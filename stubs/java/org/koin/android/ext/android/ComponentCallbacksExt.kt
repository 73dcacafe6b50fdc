// Stand-in for Koin 1.0 (org.koin:koin-android 1.0.x, not served by any registry here): starting
// the container from the Application, and `inject`/`getKoin` for Android components (Application,
// Activity, Fragment, Service: all ComponentCallbacks).
package org.koin.android.ext.android

import android.app.Application
import android.content.ComponentCallbacks
import android.content.Context
import org.koin.core.KoinContext
import org.koin.core.instance.BeanDefinition
import org.koin.core.instance.InstanceRequest
import org.koin.core.parameter.emptyParameterDefinition
import org.koin.dsl.module.Module
import org.koin.standalone.StandAloneContext

/** Starts the container with the modules; the Application is registered as Context and Application. */
fun ComponentCallbacks.startKoin(androidContext: Context, modules: List<Module>): KoinContext =
    StandAloneContext.startKoin(modules) {
        instanceRegistry.declare(BeanDefinition("", Context::class, true) { androidContext })
        if (androidContext is Application) {
            instanceRegistry.declare(BeanDefinition("", Application::class, true) { androidContext })
        }
    }

fun ComponentCallbacks.getKoin(): KoinContext = StandAloneContext.getKoin()

inline fun <reified T : Any> ComponentCallbacks.inject(): Lazy<T> = lazy {
    getKoin().instanceRegistry.resolve<T>(InstanceRequest("", T::class, null, emptyParameterDefinition()))
}
