/*
 * One terms section: a title, an HTML-formatted body and its read-more link.
 */
package com.cydafen.myseat.coderedesign.presentation.termsandconditions.adapter.itemModel

data class TermsItem(
    val title: String,
    val description: String,
    val link: Link
)
