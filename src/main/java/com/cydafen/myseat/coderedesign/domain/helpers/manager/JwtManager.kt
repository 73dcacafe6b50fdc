package com.cydafen.myseat.coderedesign.domain.helpers.manager

import com.auth0.android.jwt.JWT

/**
 * It contains methods for Json Web Tokens
 */
interface JwtManager {
    fun getSubject(token: String): String?
    fun getJwt(token: String): JWT
    /**
     * Overload for a token already parsed by getJwt.
     */
    fun getSubject(jwt: JWT): String?
}
