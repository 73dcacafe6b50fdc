/*
 * Requests CMS texts for one country and language from the text service and passes the returned
 * call to the inherited getMappedFlow. The injected mapper goes to the base class to produce
 * TextsCMSInfo, and the basic-auth header is read from the current session on every call.
 */
package com.cydafen.myseat.coderedesign.data.text

import com.cydafen.myseat.coderedesign.data.api.TextService
import com.cydafen.myseat.coderedesign.data.base.BaseDataGetWSRepository
import com.cydafen.myseat.coderedesign.data.mapper.TextsCMSMapper
import com.cydafen.myseat.coderedesign.domain.helpers.Resource
import com.cydafen.myseat.coderedesign.domain.model.TextCMSInfoParam
import com.cydafen.myseat.coderedesign.domain.model.TextsCMSInfo
import com.cydafen.myseat.coderedesign.domain.repository.text.GetCMSTextsRepository
import com.cydafen.myseat.services.ServicesManager
import com.cydafen.myseat.services.model.TextCMSResponse
import kotlinx.coroutines.flow.Flow
import java.util.Locale

class GetCMSTextsRepositoryImpl(
    mapper: TextsCMSMapper,
    private val textService: TextService
) : BaseDataGetWSRepository<TextCMSResponse, TextsCMSInfo>(mapper), GetCMSTextsRepository {

    /**
     * Country is uppercased and language lowercased with the default locale, so a country "es"
     * with language "ES" is sent as "ES" and "es".
     */
    override suspend fun getData(parameter: TextCMSInfoParam): Flow<Resource<TextsCMSInfo>> =
        getMappedFlow(
            textService.getTextsFromCMS(
                ServicesManager.getSession().getHeaderBasicAuth(),
                parameter.country.uppercase(Locale.getDefault()),
                parameter.language.lowercase(Locale.getDefault())
            )
        )
}
