/*
 * Joins a user's first name and two surnames into one display string, skipping null or blank
 * parts. Each kept part is preceded by a space, so "Ana", null, "Ruiz" yields " Ana Ruiz" and
 * all-blank input yields an empty string.
 */
package com.cydafen.myseat.coderedesign.presentation.utils

import com.cydafen.myseat.database.entities.UserEntity

class AccountUtils() {
    fun getFullUserName(userEntity: UserEntity): String {
        var userFullName = ""
        if (userEntity.name1.isNullOrBlank().not()) userFullName += " " + userEntity.name1
        if (userEntity.surname1.isNullOrBlank().not()) userFullName += " " + userEntity.surname1
        if (userEntity.surname2.isNullOrBlank().not()) userFullName += " " + userEntity.surname2
        return userFullName
    }
}
