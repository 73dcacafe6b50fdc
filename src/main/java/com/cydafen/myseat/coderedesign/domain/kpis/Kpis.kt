/*
 * A single shared object that exposes the screen and event KPI constant holders through their
 * companion objects; both are mutable var references.
 */
package com.cydafen.myseat.coderedesign.domain.kpis

import com.cydafen.myseat.coderedesign.domain.kpis.register.KpisRegisterEvents
import com.cydafen.myseat.coderedesign.domain.kpis.register.KpisRegisterScreens

object Kpis {
    var kpisRegisterScreens = KpisRegisterScreens.Companion
    var kpisRegisterEvents = KpisRegisterEvents.Companion
}
