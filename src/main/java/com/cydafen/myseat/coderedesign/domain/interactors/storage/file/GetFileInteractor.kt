/*
 * Loads a file by name through FileUtils, either normally or from the app's assets, and uses
 * fromAssets to record whether the assets path has been taken.
 */
package com.cydafen.myseat.coderedesign.domain.interactors.storage.file

import android.content.Context

import com.cydafen.myseat.coderedesign.presentation.utils.FileUtils

import java.io.File

class GetFileInteractor(
        private val context: Context,
        private val fileUtils: FileUtils) {

    /**
     * Starts false and is set true after the first asset load; nothing in this class sets it back.
     */
    var fromAssets = false
        private set

    fun doAction(fileName: String) = fileUtils.loadFile(context, fileName)

    fun doActionFromAssets(fileName: String): File {
        return fileUtils.loadFileFromAssets(context, fileName).also { fromAssets = true }
    }
}
