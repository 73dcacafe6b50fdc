/*
 * Writes and opens files in the app's private files directory and copies bundled assets into the
 * cache directory. loadFileFromAssets picks one of two fixed assets and passes its stream to
 * copyStreamToFile, which writes the stream to cacheDir under the requested name and returns that
 * File.
 */
package com.cydafen.myseat.coderedesign.presentation.utils

import android.content.Context

import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream

class FileUtils {
    @Throws(IOException::class)
    fun saveFile(
        context: Context,
        fileName: String,
        byteArray: ByteArray
    ) {
        // MODE_PRIVATE replaces any existing file, and use closes the stream even when write
        // throws.
        context.openFileOutput(fileName, Context.MODE_PRIVATE).use { it.write(byteArray) }
    }

    fun loadFile(
        context: Context,
        fileName: String,
    ): File {
        // This only builds the path under the files directory, so the file may not exist.
        return File(context.getFileStreamPath(fileName).absolutePath)
    }

    @Throws(FileNotFoundException::class)
    fun loadInputStream(
        context: Context,
        fileName: String,
    ): InputStream {
        // The caller must close the returned stream.
        return context.openFileInput(fileName)
    }

    @Throws(IOException::class)
    fun loadFileFromAssets(context: Context, filename: String): File {
        val assetManager = context.assets
        // Any name other than exactly "updateDatFile.dat" gets the .sig asset, but the copy keeps
        // the requested name.
        val inputStream = if (filename.contentEquals("updateDatFile.dat")) {
            assetManager.open("configuration_update_blob_DB37_SOP.dat")
        } else assetManager.open("configuration_update_blob_DB37_SOP.sig")
        return copyStreamToFile(context, inputStream, filename)
    }

    @Throws(IOException::class)
    fun copyStreamToFile(context: Context, inputStream: InputStream, filename: String): File {
        val outputFile = File(context.cacheDir, filename)
        inputStream.use { input ->
            FileOutputStream(outputFile).use { output ->
                val buffer = ByteArray(4 * 1024)
                var byteCount: Int
                // The loop copies in 4 KB chunks until read returns -1 at end of stream, and an
                // existing cache file is truncated first.
                while (input.read(buffer).also { byteCount = it } >= 0) {
                    output.write(buffer, 0, byteCount)
                }
                output.flush()
            }
        }
        return outputFile
    }
}
