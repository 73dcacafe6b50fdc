/*
 * Base list row with a fixed type tag and a mutable visibility flag.
 */
package com.cydafen.myseat.coderedesign.presentation.component.model.adapter

open class ExpandableListItem constructor(
    val type: ExpandableCategoryType,
    var isVisible: Boolean
)
