/*
 * Abstract base for write repositories that holds an adapter, a GeneralMapper over PARAM and
 * REQUEST, and a CallAdapter; unlike the read bases, adapter is a var and can be reassigned.
 */
package com.cydafen.myseat.coderedesign.data.base.old

import com.cydafen.myseat.coderedesign.data.util.CallAdapter
import com.cydafen.myseat.coderedesign.domain.mapper.GeneralMapper
import com.cydafen.myseat.coderedesign.domain.repository.base.BaseSetWSRepository

abstract class BaseAbstractSetWSRepository<PARAM, REQUEST, RESULT, RESPONSE, ADAPTER>(
    var adapter: ADAPTER,
    val mapper: GeneralMapper<PARAM, REQUEST>,
    val callAdapter: CallAdapter<RESULT, RESPONSE>
) : BaseSetWSRepository<PARAM, RESULT>
