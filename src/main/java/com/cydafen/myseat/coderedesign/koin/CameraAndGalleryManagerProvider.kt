/*
 * Builds a CameraAndGalleryManager for Koin from the module's Android context and a
 * PermissionUtils looked up in the module's instance registry. The incoming parameter list is not
 * used.
 */
package com.cydafen.myseat.coderedesign.koin

import com.cydafen.myseat.coderedesign.presentation.utils.CameraAndGalleryManager
import com.cydafen.myseat.coderedesign.presentation.utils.PermissionUtils
import org.koin.android.ext.koin.androidContext
import org.koin.core.instance.InstanceRequest
import org.koin.core.parameter.ParameterList
import org.koin.core.parameter.emptyParameterDefinition
import org.koin.dsl.context.ModuleDefinition

internal class CameraAndGalleryManagerProvider(private val thisModule: ModuleDefinition) : Function1<ParameterList, CameraAndGalleryManager> {
    override fun invoke(it: ParameterList): CameraAndGalleryManager {
        val context = thisModule.androidContext()
        // The request names PermissionUtils by class and carries an empty parameter definition, so
        // no arguments are forwarded to its own factory.
        val permissionUtils = thisModule.koinContext.instanceRegistry.resolve<PermissionUtils>(InstanceRequest("", PermissionUtils::class, null, emptyParameterDefinition()))
        return CameraAndGalleryManager(context, permissionUtils)
    }
}
