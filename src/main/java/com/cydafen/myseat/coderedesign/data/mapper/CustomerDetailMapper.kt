/*
 * Unwraps a customer response to the customer detail held in its data field, with no further
 * conversion.
 */
package com.cydafen.myseat.coderedesign.data.mapper

import com.cydafen.myseat.coderedesign.domain.mapper.GeneralMapperOneWay
import com.cydafen.myseat.services.endpoints.response.CustomerResponse
import com.cydafen.myseat.services.model.CustomerDetail

class CustomerDetailMapper : GeneralMapperOneWay<CustomerResponse, CustomerDetail> {
    /**
     * The data field is read without a null check.
     */
    override fun mapTo(value: CustomerResponse): CustomerDetail = value.data.customerDetail
}
