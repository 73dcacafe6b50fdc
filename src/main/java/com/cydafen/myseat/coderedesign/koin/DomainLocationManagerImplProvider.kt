/*
 * Creates a DomainLocationManagerImpl for Koin from a PermissionUtils and an Android Context. Both
 * are looked up by class in the module's instance registry, and the supplied parameter list is
 * ignored.
 */
package com.cydafen.myseat.coderedesign.koin

import android.content.Context
import com.cydafen.myseat.coderedesign.presentation.location.DomainLocationManagerImpl
import com.cydafen.myseat.coderedesign.presentation.utils.PermissionUtils
import org.koin.core.instance.InstanceRequest
import org.koin.core.parameter.ParameterList
import org.koin.core.parameter.emptyParameterDefinition
import org.koin.dsl.context.ModuleDefinition

internal class DomainLocationManagerImplProvider(private val thisModule: ModuleDefinition) : Function1<ParameterList, DomainLocationManagerImpl> {
    override fun invoke(it: ParameterList): DomainLocationManagerImpl {
        val permissionUtils = thisModule.koinContext.instanceRegistry.resolve<PermissionUtils>(InstanceRequest("", PermissionUtils::class, null, emptyParameterDefinition()))
        // The context comes from a registered Context definition, unlike
        // CameraAndGalleryManagerProvider, which uses androidContext(), so this lookup relies on
        // Context being present in the registry.
        val context = thisModule.koinContext.instanceRegistry.resolve<Context>(InstanceRequest("", Context::class, null, emptyParameterDefinition()))
        return DomainLocationManagerImpl(permissionUtils, context)
    }
}
