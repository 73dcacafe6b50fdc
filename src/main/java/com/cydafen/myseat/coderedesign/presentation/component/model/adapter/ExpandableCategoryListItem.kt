/*
 * Wraps an ExpandableCategory as a CATEGORY-typed list row that starts out visible.
 */
package com.cydafen.myseat.coderedesign.presentation.component.model.adapter

import com.cydafen.myseat.coderedesign.presentation.component.model.ExpandableCategory

class ExpandableCategoryListItem(
    val expandableCategory: ExpandableCategory
) : ExpandableListItem(ExpandableCategoryType.CATEGORY, isVisible = true)
