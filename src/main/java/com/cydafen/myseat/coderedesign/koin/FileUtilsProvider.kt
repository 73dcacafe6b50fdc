/*
 * Koin factory function that ignores its parameters and constructs a FileUtils with no arguments
 * on each call.
 */
package com.cydafen.myseat.coderedesign.koin

import com.cydafen.myseat.coderedesign.presentation.utils.FileUtils
import org.koin.core.parameter.ParameterList

internal object FileUtilsProvider : Function1<ParameterList, FileUtils> {
    override fun invoke(it: ParameterList): FileUtils = FileUtils()
}
