/*
 * Parses token strings with the auth0 JWT library and reads the subject claim, from either a raw
 * string or an already parsed token.
 */
package com.cydafen.myseat.coderedesign.data.manager

import com.auth0.android.jwt.JWT
import com.cydafen.myseat.coderedesign.domain.helpers.manager.JwtManager

class JwtManagerImpl : JwtManager {
    override fun getJwt(token: String): JWT = JWT(token)

    override fun getSubject(token: String): String? = JWT(token).subject

    override fun getSubject(jwt: JWT): String? = jwt.subject
}
