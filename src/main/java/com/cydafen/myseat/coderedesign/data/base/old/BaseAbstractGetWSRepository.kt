/*
 * Abstract base for read repositories without parameters, holding the service adapter and a
 * CallAdapter over RESULT and RESPONSE for BaseGetWSRepository implementations.
 */
package com.cydafen.myseat.coderedesign.data.base.old

import com.cydafen.myseat.coderedesign.data.util.CallAdapter
import com.cydafen.myseat.coderedesign.domain.repository.base.BaseGetWSRepository

abstract class BaseAbstractGetWSRepository<RESULT, RESPONSE, ADAPTER>(
    val adapter: ADAPTER,
    val callAdapter: CallAdapter<RESULT, RESPONSE>
) : BaseGetWSRepository<RESULT>
