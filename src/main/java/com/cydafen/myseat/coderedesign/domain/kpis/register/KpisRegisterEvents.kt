/*
 * Holds event KPI constants; its companion object, reached through Kpis, declares no members.
 */
package com.cydafen.myseat.coderedesign.domain.kpis.register

class KpisRegisterEvents {

    companion object {

    }

}
