/*
 * Unwraps a customer response to its nested CustomerDetail, returning the object at
 * value.data.customerDetail directly rather than a copy.
 */
package com.cydafen.myseat.coderedesign.domain.mapper

import com.cydafen.myseat.services.endpoints.response.CustomerResponse
import com.cydafen.myseat.services.model.CustomerDetail

class CustomerMapper : GeneralMapper<CustomerResponse, CustomerDetail>() {

    override fun map(value: CustomerResponse): CustomerDetail {
        return value.data.customerDetail
    }

    override fun reverseMap(value: CustomerDetail): CustomerResponse {
        TODO("not implemented")
    }

}
