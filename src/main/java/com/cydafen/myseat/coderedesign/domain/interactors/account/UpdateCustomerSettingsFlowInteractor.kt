/*
 * Updates customer settings through CustomerSettingsRepository, returning a Flow of
 * Resource<Boolean> instead of calling listeners.
 */
package com.cydafen.myseat.coderedesign.domain.interactors.account

import com.cydafen.myseat.coderedesign.domain.helpers.Resource
import com.cydafen.myseat.coderedesign.domain.interactors.general.BaseSetWSInteractor
import com.cydafen.myseat.coderedesign.domain.repository.customer.CustomerSettingsRepository
import kotlinx.coroutines.flow.Flow

class UpdateCustomerSettingsFlowInteractor(
    customerSettingsRepository: CustomerSettingsRepository
) : BaseSetWSInteractor<String, Boolean, CustomerSettingsRepository>(customerSettingsRepository) {

    override suspend fun setData(data: String): Flow<Resource<Boolean>> {
        // The repository is the one given to BaseSetWSInteractor's constructor, and the String is
        // passed to it unchanged.
        return repository.setData(data)
    }
}
