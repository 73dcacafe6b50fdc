package com.cydafen.myseat.services.model

import com.cydafen.myseat.services.endpoints.response.base.BaseModel

/**
 * A class representing a response holding a list of TextCMS entries.
 *
 * @see TextCMSData
 * @see BaseModel
 */
class TextCMSResponse : BaseModel<List<TextCMSData>>()
