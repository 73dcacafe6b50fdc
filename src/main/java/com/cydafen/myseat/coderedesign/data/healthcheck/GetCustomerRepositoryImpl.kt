/*
 * Fetches the customer record from the account web service. getData asks the IAccountAdapter for
 * the customer call and hands it to CustomerCallAdapter, which returns a Flow of Resource carrying
 * the mapped CustomerDetail. Both collaborators go to the base repository, which exposes them as
 * adapter and callAdapter.
 */
package com.cydafen.myseat.coderedesign.data.healthcheck

import com.cydafen.myseat.coderedesign.data.base.old.BaseAbstractGetWSRepository
import com.cydafen.myseat.coderedesign.domain.helpers.Resource
import com.cydafen.myseat.coderedesign.domain.repository.healthcheck.GetCustomerRepository
import com.cydafen.myseat.services.endpoints.adapter.interfaces.IAccountAdapter
import com.cydafen.myseat.services.endpoints.response.CustomerResponse
import com.cydafen.myseat.services.model.CustomerDetail
import kotlinx.coroutines.flow.Flow

class GetCustomerRepositoryImpl(
    accountAdapter: IAccountAdapter,
    customerCallAdapter: CustomerCallAdapter
): BaseAbstractGetWSRepository<CustomerDetail, CustomerResponse, IAccountAdapter>(
    accountAdapter,
    customerCallAdapter
), GetCustomerRepository {

    override suspend fun getData(): Flow<Resource<CustomerDetail>> {
        return callAdapter.callWebService(adapter.getCustomer())
    }

}
