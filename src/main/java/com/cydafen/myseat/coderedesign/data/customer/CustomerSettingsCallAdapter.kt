/*
 * Binds the generic CallAdapter to Boolean and ResponseBody, supplying a
 * CustomerSettingsResponseMapper, and adds no members.
 */
package com.cydafen.myseat.coderedesign.data.customer

import com.cydafen.myseat.coderedesign.data.mapper.CustomerSettingsResponseMapper
import com.cydafen.myseat.coderedesign.data.util.CallAdapter

import okhttp3.ResponseBody

class CustomerSettingsCallAdapter(
    customerSettingsResponseMapper: CustomerSettingsResponseMapper
) :
    CallAdapter<Boolean, ResponseBody>(customerSettingsResponseMapper)
