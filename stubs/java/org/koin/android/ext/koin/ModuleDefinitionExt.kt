// Stand-in for Koin 1.0 (org.koin:koin-android 1.0.x, not served by any registry here): the
// Android context and Application that startKoin registers, for use inside module definitions.
package org.koin.android.ext.koin

import android.app.Application
import android.content.Context
import org.koin.dsl.context.ModuleDefinition

fun ModuleDefinition.androidContext(): Context = get()

fun ModuleDefinition.androidApplication(): Application = get()
