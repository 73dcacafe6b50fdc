/*
 * Abstract base for read repositories that take a parameter: it holds the service adapter, a
 * GeneralMapper over PARAM and REQUEST, and a CallAdapter over RESULT and RESPONSE for subclasses
 * implementing BaseGetParamWSRepository.
 */
package com.cydafen.myseat.coderedesign.data.base.old

import com.cydafen.myseat.coderedesign.data.util.CallAdapter
import com.cydafen.myseat.coderedesign.domain.mapper.GeneralMapper
import com.cydafen.myseat.coderedesign.domain.repository.base.BaseGetParamWSRepository

abstract class BaseAbstractGetParamWSRepository<PARAM, REQUEST, RESULT, RESPONSE, ADAPTER>(
    val adapter: ADAPTER,
    val mapper: GeneralMapper<PARAM, REQUEST>,
    val callAdapter: CallAdapter<RESULT, RESPONSE>
) : BaseGetParamWSRepository<PARAM, RESULT>
