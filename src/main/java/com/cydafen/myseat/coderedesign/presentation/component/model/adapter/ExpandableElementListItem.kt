/*
 * Wraps an ExpandableElement as an ELEMENT-typed list row that starts hidden, unlike category
 * rows.
 */
package com.cydafen.myseat.coderedesign.presentation.component.model.adapter

import com.cydafen.myseat.coderedesign.presentation.component.model.ExpandableElement

class ExpandableElementListItem(
    val expandableElement: ExpandableElement
) : ExpandableListItem(
    ExpandableCategoryType.ELEMENT,
    isVisible = false
)
