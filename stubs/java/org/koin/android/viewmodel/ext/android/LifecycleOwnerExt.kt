// Stand-in for Koin 1.0 (org.koin:koin-android-viewmodel 1.0.x, not served by any registry here):
// `viewModel`/`viewModelByClass` for activities and fragments. The view model is taken through the
// screen's androidx ViewModelProvider, so it lives as long as the screen; the container builds it.
package org.koin.android.viewmodel.ext.android

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import org.koin.core.instance.InstanceRequest
import org.koin.core.parameter.ParameterDefinition
import org.koin.core.parameter.emptyParameterDefinition
import org.koin.standalone.StandAloneContext
import kotlin.reflect.KClass

inline fun <reified T : ViewModel> LifecycleOwner.viewModel(
    noinline parameters: ParameterDefinition = emptyParameterDefinition()
): Lazy<T> = viewModelByClass(T::class, parameters)

fun <T : ViewModel> LifecycleOwner.viewModelByClass(
    clazz: KClass<T>,
    parameters: ParameterDefinition = emptyParameterDefinition()
): Lazy<T> = lazy {
    val factory = object : ViewModelProvider.Factory {
        override fun <VM : ViewModel> create(modelClass: Class<VM>): VM =
            StandAloneContext.getKoin().instanceRegistry.resolve(
                InstanceRequest("", modelClass.kotlin, null, parameters)
            )
    }
    ViewModelProvider(this as ViewModelStoreOwner, factory).get(clazz.java)
}
