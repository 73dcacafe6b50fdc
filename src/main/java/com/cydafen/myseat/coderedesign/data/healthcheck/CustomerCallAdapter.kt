/*
 * Binds the generic CallAdapter to the customer endpoint, using CustomerDetailMapper to turn a
 * CustomerResponse into a CustomerDetail; all behaviour comes from the base class.
 */
package com.cydafen.myseat.coderedesign.data.healthcheck

import com.cydafen.myseat.coderedesign.data.mapper.CustomerDetailMapper
import com.cydafen.myseat.coderedesign.data.util.CallAdapter
import com.cydafen.myseat.services.endpoints.response.CustomerResponse
import com.cydafen.myseat.services.model.CustomerDetail

class CustomerCallAdapter(
    customerDetailMapper: CustomerDetailMapper
): CallAdapter<CustomerDetail, CustomerResponse>(customerDetailMapper)
