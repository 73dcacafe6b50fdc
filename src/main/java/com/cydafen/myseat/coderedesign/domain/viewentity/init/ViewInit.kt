/*
 * Enumerates three origins: the splash, login and on-boarding screens.
 */
package com.cydafen.myseat.coderedesign.domain.viewentity.init

enum class ViewInit {
    FROM_SPLASH_SCREEN, FROM_LOGIN_SCREEN, FROM_ON_BOARDING_SCREEN
}
