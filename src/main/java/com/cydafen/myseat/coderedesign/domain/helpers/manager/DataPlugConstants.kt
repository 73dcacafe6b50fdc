/*
 * File names under which the dongle update's data and signature files are fetched.
 */
package com.cydafen.myseat.coderedesign.domain.helpers.manager

const val UPDATE_FILE_DAT = "updateDatFile.dat"
const val UPDATE_FILE_SIG = "updateSigFile.sig"
