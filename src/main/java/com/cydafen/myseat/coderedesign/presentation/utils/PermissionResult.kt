/*
 * Possible outcomes of a location permission check, as enum constants.
 */
package com.cydafen.myseat.coderedesign.presentation.utils

enum class PermissionResult {
    ALWAYS_ALLOW,
    WHILE_USING,
    DENY,
    ERROR
}
