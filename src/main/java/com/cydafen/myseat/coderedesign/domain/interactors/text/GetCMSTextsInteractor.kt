/*
 * Exposes the fetch of CMS texts for a given TextCMSInfoParam by passing the parameter to the
 * repository held by BaseGetParamWSInteractor.
 */
package com.cydafen.myseat.coderedesign.domain.interactors.text

import com.cydafen.myseat.coderedesign.domain.helpers.Resource
import com.cydafen.myseat.coderedesign.domain.interactors.general.BaseGetParamWSInteractor
import com.cydafen.myseat.coderedesign.domain.model.TextCMSInfoParam
import com.cydafen.myseat.coderedesign.domain.model.TextsCMSInfo
import com.cydafen.myseat.coderedesign.domain.repository.text.GetCMSTextsRepository

import kotlinx.coroutines.flow.Flow

class GetCMSTextsInteractor (getCMSTextsRepository: GetCMSTextsRepository) :
    BaseGetParamWSInteractor<TextCMSInfoParam, TextsCMSInfo, GetCMSTextsRepository>(getCMSTextsRepository) {
    /**
     * Adds no mapping or caching, so callers collect the repository's Flow of Resource exactly as
     * it is emitted.
     */
    override suspend fun getData(param: TextCMSInfoParam): Flow<Resource<TextsCMSInfo>> {
        return repository.getData(param)
    }
}
