// Stand-in for Koin 1.0 (org.koin:koin-core 1.0.x, not served by any registry here): the container
// the app's modules register into. A small working container written from how the app calls it.
package org.koin.core

import org.koin.core.instance.InstanceRegistry

/** One started container: the registry every module of the app registers its definitions into. */
class KoinContext {
    val instanceRegistry = InstanceRegistry()
}
