package com.cydafen.myseat.coderedesign.koin

import com.cydafen.myseat.coderedesign.domain.helpers.dongle.DatLibraryHelper
import com.cydafen.myseat.coderedesign.presentation.utils.ApplicationUtils

import org.koin.android.ext.koin.androidContext
import org.koin.core.instance.InstanceRequest
import org.koin.core.parameter.ParameterList
import org.koin.core.parameter.emptyParameterDefinition
import org.koin.dsl.context.ModuleDefinition

/**
 * Dependency injection definition for ApplicationUtils class.
 *
 * This class defines how to create and provide dependencies for the ApplicationUtils.
 */
internal class ApplicationUtilsDefinition(
    private val module: ModuleDefinition
) : Function1<ParameterList, ApplicationUtils> {
    /**
     * Creates and provides an instance of ApplicationUtils with all required dependencies.
     *
     * @param it Parameter list (not used)
     * @return A new ApplicationUtils instance with all dependencies injected
     */
    override fun invoke(it: ParameterList): ApplicationUtils {
        // The context comes from androidContext(), so the Android context must be set when Koin
        // starts. DatLibraryHelper is resolved by class and cast, so it needs its own definition;
        // the argument order follows the ApplicationUtils constructor.
        return ApplicationUtils(
            module.androidContext(),
            module.koinContext.instanceRegistry.resolve(
                InstanceRequest(
                    "",
                    DatLibraryHelper::class,
                    null,
                    emptyParameterDefinition()
                )
            ) as DatLibraryHelper,
        )
    }
}
