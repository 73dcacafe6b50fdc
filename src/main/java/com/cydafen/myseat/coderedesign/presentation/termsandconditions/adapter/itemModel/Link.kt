/*
 * Read-more text together with the link strings handed to a terms component.
 */
package com.cydafen.myseat.coderedesign.presentation.termsandconditions.adapter.itemModel

data class Link(
    val text: String,
    val links: List<String>
)
