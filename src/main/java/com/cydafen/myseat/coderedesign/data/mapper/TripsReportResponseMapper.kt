/*
 * Saves a trips report response body as a PDF in the app's private files directory and returns
 * that file. It returns null when reading or writing fails.
 */
package com.cydafen.myseat.coderedesign.data.mapper

import android.content.Context
import com.cydafen.myseat.coderedesign.domain.mapper.GeneralMapperOneWay
import com.cydafen.myseat.oldcode.utils.Log
import java.io.File
import okhttp3.ResponseBody

class TripsReportResponseMapper(
    val context: Context
) : GeneralMapperOneWay<ResponseBody, File?> {
    override fun mapTo(value: ResponseBody): File? {
        return try {
            // Every report uses the same fixed name, so each call overwrites the previous report.
            val file = File(context.filesDir, FILENAME + EXTENSION)

            // openFileOutput writes to the same path under filesDir that the File object above
            // points to, and use closes the stream.
            context.openFileOutput(FILENAME + EXTENSION, Context.MODE_PRIVATE).use {
                it.write(value.bytes())
            }

            file
        } catch (exception: Exception) {
            Log.e("TripsReportResponseMapper ERROR", exception.message)
            null
        }
    }

    companion object {
        private const val FILENAME = "TripsReport"
        private const val EXTENSION = ".pdf"
    }
}
