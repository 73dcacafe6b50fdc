// Stand-in for Koin 1.0 (org.koin:koin-android-viewmodel 1.0.x, not served by any registry here):
// `viewModel { }` in a module. A view model is built anew on each request; the screen's
// ViewModelProvider keeps the one it got for the screen's life.
package org.koin.android.viewmodel.ext.koin

import androidx.lifecycle.ViewModel
import org.koin.core.parameter.ParameterList
import org.koin.dsl.context.ModuleDefinition

inline fun <reified T : ViewModel> ModuleDefinition.viewModel(
    name: String = "",
    noinline definition: (ParameterList) -> T
) = factory(name, definition)
