/*
 * Publishes the view-model Koin module as a static field that builds a ModuleDefinition for each
 * KoinContext.
 */
package com.cydafen.myseat.coderedesign.koin

import org.koin.core.KoinContext
import org.koin.dsl.context.ModuleDefinition
import org.koin.dsl.module.module

@JvmField
val viewModelModule: Function1<KoinContext, ModuleDefinition> = module(definition = viewModelModuleDefinition)
