/*
 * The user's relation to a registered car, either owner or driver.
 */
package com.cydafen.myseat.coderedesign.domain.viewentity.general

enum class CarRelationEnum {
    OWNER,
    DRIVER
}
