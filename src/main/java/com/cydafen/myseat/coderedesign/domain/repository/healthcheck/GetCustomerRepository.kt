/*
 * No-argument suspending fetch returning a Flow of Resource<CustomerDetail>.
 */
package com.cydafen.myseat.coderedesign.domain.repository.healthcheck

import com.cydafen.myseat.coderedesign.domain.repository.base.BaseGetWSRepository
import com.cydafen.myseat.services.model.CustomerDetail

interface GetCustomerRepository : BaseGetWSRepository<CustomerDetail>
