/*
 * Holds a mutable name and version name as a data class.
 */
package com.cydafen.myseat.coderedesign.domain.viewentity.home

data class AsamFile (
        var name: String,
        var versionName: String
)
