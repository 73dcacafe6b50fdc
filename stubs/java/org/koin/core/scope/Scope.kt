// Stand-in for Koin 1.0 (org.koin:koin-core 1.0.x, not served by any registry here): the scope
// type. The app only passes it on (as null) inside an InstanceRequest; the container keeps no scopes.
package org.koin.core.scope

class Scope(val id: String)
