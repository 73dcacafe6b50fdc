/*
 * Holds a mutable avatar string and whether it is the default avatar, both null until set.
 */
package com.cydafen.myseat.coderedesign.domain.viewentity.general

data class UserAvatarData (
    var avatar: String? = null,
    var isDefaultAvatar: Boolean? = null
)
