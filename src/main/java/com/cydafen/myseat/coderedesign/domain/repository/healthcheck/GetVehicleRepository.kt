/*
 * Same shape as the other healthcheck fetches: no argument, and a Flow of Resource<Boolean>.
 */
package com.cydafen.myseat.coderedesign.domain.repository.healthcheck

import com.cydafen.myseat.coderedesign.domain.repository.base.BaseGetWSRepository

interface GetVehicleRepository : BaseGetWSRepository<Boolean>
