/*
 * Parameterised fetch: getData(TextCMSInfoParam) suspends and returns a Flow of
 * Resource<TextsCMSInfo>, with a singular parameter type and a plural result type.
 */
package com.cydafen.myseat.coderedesign.domain.repository.text

import com.cydafen.myseat.coderedesign.domain.model.TextCMSInfoParam
import com.cydafen.myseat.coderedesign.domain.model.TextsCMSInfo
import com.cydafen.myseat.coderedesign.domain.repository.base.BaseGetParamWSRepository

interface GetCMSTextsRepository : BaseGetParamWSRepository<TextCMSInfoParam, TextsCMSInfo>
