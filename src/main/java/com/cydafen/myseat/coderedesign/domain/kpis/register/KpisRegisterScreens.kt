/*
 * Holds screen-name KPI constants as compile-time strings, read through Kpis.kpisRegisterScreens.
 */
package com.cydafen.myseat.coderedesign.domain.kpis.register

class KpisRegisterScreens {

    companion object{
        const val SPL01_0 = "SPL01_0-Splash_Screen"
        const val CONTENT_SECTION_REGISTER_NEW_USER = "Register new user"
    }

}
