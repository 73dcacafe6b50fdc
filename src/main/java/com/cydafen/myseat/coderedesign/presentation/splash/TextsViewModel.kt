package com.cydafen.myseat.coderedesign.presentation.splash

import android.content.Context

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import com.cydafen.myseat.coderedesign.domain.helpers.Resource
import com.cydafen.myseat.coderedesign.domain.interactors.text.GetCMSTextsInteractor
import com.cydafen.myseat.coderedesign.domain.model.TextCMSInfoParam
import com.cydafen.myseat.coderedesign.presentation.general.GeneralViewModel
import com.cydafen.myseat.oldcode.controller.TextsAppManager
import com.cydafen.myseat.oldcode.utils.ApplicationUtils

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch

import net.norlanex.localresmanager.ResourceManager

/**
 * Downloads the CMS texts of the app's country and language and stores them as the texts file the
 * resource manager reads over its bundled texts.
 */
class TextsViewModel(private val getCMSTextsInteractor: GetCMSTextsInteractor) : GeneralViewModel() {

    /**
     * One value per fetch once it has ended: true when the texts were stored, false otherwise.
     */
    val textsDownloadLiveData = MutableLiveData<Boolean>()

    /**
     * Without a country and language chosen there is nothing to ask for, and false is posted at
     * once. Storing the file makes resourceManager reload its texts.
     */
    fun fetchTextsFromCMS(context: Context, resourceManager: ResourceManager) {
        val country = ApplicationUtils.getAppCountry()
        val language = ApplicationUtils.getAppLanguage()
        if (country == null || language == null) {
            textsDownloadLiveData.postValue(false)
            return
        }
        val appContext = context.applicationContext
        viewModelScope.launch(Dispatchers.IO) {
            getCMSTextsInteractor.getData(TextCMSInfoParam(country, language)).collect { resource ->
                when (resource.status) {
                    Resource.Status.SUCCESS -> {
                        val stored = resource.data?.let { texts ->
                            try {
                                TextsAppManager.saveTextsToFile(appContext, texts, country, language)
                                !resourceManager.mustReloadStrings
                            } catch (e: Exception) {
                                false
                            }
                        } ?: false
                        textsDownloadLiveData.postValue(stored)
                    }
                    Resource.Status.ERROR -> textsDownloadLiveData.postValue(false)
                    else -> {
                    }
                }
            }
        }
    }
}
