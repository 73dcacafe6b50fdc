/*
 * Binds GeneralStorageShPrefInteractor to Int so integer values are saved through the given
 * ISeatSharedPreferences; every behaviour comes from that base class.
 */
package com.cydafen.myseat.coderedesign.domain.interactors.storage.shared

import com.cydafen.myseat.coderedesign.domain.interactors.general.GeneralStorageShPrefInteractor
import com.cydafen.myseat.database.sharedpreferences.interfaces.ISeatSharedPreferences

class SaveIntInSharedPrefInteractor(seatSharedPreferences: ISeatSharedPreferences) : GeneralStorageShPrefInteractor<Int>(seatSharedPreferences)
