/*
 * Wraps a list of TextCMSInfo key-value pairs in one data class.
 */
package com.cydafen.myseat.coderedesign.domain.model

data class TextsCMSInfo(val textList: List<TextCMSInfo>)
