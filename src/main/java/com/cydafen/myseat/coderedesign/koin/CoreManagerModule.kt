/*
 * Registers Koin bindings: every JwtManager injection builds a new JwtManagerImpl, while one
 * OfferManager instance is shared.
 */
package com.cydafen.myseat.coderedesign.koin

import com.cydafen.myseat.coderedesign.data.manager.JwtManagerImpl
import com.cydafen.myseat.coderedesign.domain.helpers.manager.JwtManager
import com.cydafen.myseat.oldcode.controller.OfferManager
import org.koin.dsl.module.module

val coreManagerModule = module {
    factory<JwtManager> { JwtManagerImpl() }
    single<OfferManager> { OfferManager() }
}
