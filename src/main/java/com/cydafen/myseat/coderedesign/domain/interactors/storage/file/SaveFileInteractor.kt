/*
 * Decodes Base64 text with Android's default flags into raw bytes, then hands them to FileUtils to
 * write under the given file name.
 */
package com.cydafen.myseat.coderedesign.domain.interactors.storage.file

import android.content.Context
import android.util.Base64

import com.cydafen.myseat.coderedesign.presentation.utils.FileUtils

class SaveFileInteractor(
        private val context: Context,
        private val fileUtils: FileUtils) {

    fun doAction(fileName: String, fileStringBase64: String) {
        val byteArray = Base64.decode(fileStringBase64, Base64.DEFAULT)
        fileUtils.saveFile(context, fileName, byteArray)
    }

}
