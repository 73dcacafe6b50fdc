/*
 * Callback contract that receives a new, possibly null, position.
 */
package com.cydafen.myseat.coderedesign.domain.helpers.manager

interface DomainLocationListener {
    fun onLocationChanged(position: Position?)
}
