/*
 * Answers whether the DataPlug may be used by asking the DataPlug manager and the app utilities on
 * the caller's thread. The answer is always wrapped as a success, so callers get false rather than
 * an error when either check fails.
 */
package com.cydafen.myseat.coderedesign.data.dataplug

import com.cydafen.myseat.coderedesign.domain.helpers.Resource
import com.cydafen.myseat.coderedesign.domain.helpers.manager.DataPlugManager
import com.cydafen.myseat.coderedesign.domain.repository.dataplug.IsDataPlugConnectedRepository
import com.cydafen.myseat.coderedesign.presentation.service.DataPlugService
import com.cydafen.myseat.coderedesign.presentation.utils.ApplicationUtils

/**
 * The DataPlug counts as connected when it is connected and authenticated and the DataPlug
 * service runs.
 */
class IsDataPlugConnectedRepositoryImpl(
    private val dataPlugManager: DataPlugManager,
    private val applicationUtils: ApplicationUtils
) : IsDataPlugConnectedRepository {

    /**
     * Both checks run again on every call and nothing is cached. If the manager reports not
     * connected and authenticated, && skips the service check.
     */
    override fun isDongleConnected(): Resource<Boolean> {
        return Resource.success(
            dataPlugManager.isConnectedAndAuthenticated() &&
                    applicationUtils.isMyServiceRunning(DataPlugService::class.java)
        )
    }
}
