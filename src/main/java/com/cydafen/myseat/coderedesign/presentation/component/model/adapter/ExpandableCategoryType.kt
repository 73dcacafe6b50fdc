package com.cydafen.myseat.coderedesign.presentation.component.model.adapter

enum class ExpandableCategoryType(val value: Int) {

    /**
     * Rubrik/Category to group elements within a expandable list
     */
    CATEGORY(0),

    /**
     * Content/Element to be shown
     */
    ELEMENT(1),

    /**
     * The Show More Button
     */
    SHOW_MORE(2);

    companion object {
        /**
         * Maps a stored Int back to its constant; throws NoSuchElementException when no constant
         * has that value.
         */
        fun getExpandableTypeByValue(value: Int): ExpandableCategoryType {
            return ExpandableCategoryType.values().first { it.value == value }
        }
    }
}
