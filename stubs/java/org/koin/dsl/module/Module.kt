// Stand-in for Koin 1.0 (org.koin:koin-core 1.0.x, not served by any registry here): `module { }`,
// a module being what registers its definitions into a container when the container starts.
package org.koin.dsl.module

import org.koin.core.KoinContext
import org.koin.dsl.context.ModuleDefinition

typealias Module = (KoinContext) -> ModuleDefinition

fun module(definition: ModuleDefinition.() -> Unit): Module = { koinContext ->
    ModuleDefinition(koinContext).apply(definition)
}
