/*
 * Lists the three dropdown dialog kinds: language, country and title.
 */
package com.cydafen.myseat.oldcode.enums;

public enum DropdownDialogCategory {

    LANGUAGE_DROPDOWN,
    COUNTRY_DROPDOWN,
    TITLE_DROPDOWN,

}
