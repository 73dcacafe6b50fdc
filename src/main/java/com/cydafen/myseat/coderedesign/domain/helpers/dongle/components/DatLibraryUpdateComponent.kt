/*
 * Contract for starting a dongle update from a data file and a signature file, reporting to a
 * progress listener.
 */
package com.cydafen.myseat.coderedesign.domain.helpers.dongle.components

import com.mivanix.datlib.IUpdateProgressListener
import java.io.File

interface DatLibraryUpdateComponent {

    fun updateDataPlug(
        dataFile: File,
        signFile: File,
        listener: IUpdateProgressListener
    )
}
