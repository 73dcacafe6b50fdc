package com.cydafen.myseat.coderedesign.domain.helpers.dongle.components

import android.util.Log
import com.mivanix.datlib.Connection
import com.mivanix.datlib.IUpdateProgressListener
import com.cydafen.myseat.coderedesign.domain.helpers.dongle.DatLibraryHelper
import java.io.File

class DatLibraryUpdateComponentImpl(private val connection: Connection): DatLibraryUpdateComponent {

    override fun updateDataPlug(
        dataFile: File,
        signFile: File,
        listener: IUpdateProgressListener
    ) {
        // Exceptions while starting the update are logged and passed to the listener as a failed update.
        try {
            connection.performUpdateAsync(dataFile, signFile, listener)
        } catch (e: Exception) {
            Log.d(DatLibraryHelper.TAG, "performUpdateAsync Exception: ${e.message}")
            listener.onUpdateFailed(e)
        }
    }
}
