/*
 * Wraps a list of expandable categories into one value object.
 */
package com.cydafen.myseat.coderedesign.presentation.component.model

data class ExpandableCategories (
    val categories: List<ExpandableCategory>
)
