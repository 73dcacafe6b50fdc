/*
 * Response whose payload is one customer object.
 */
package com.cydafen.myseat.services.endpoints.response;

import com.cydafen.myseat.services.model.Customer;

public class CustomerResponse extends BaseResponse<Customer> {
}
