/*
 * Specialises the suspending write contract: setData takes CarRegisterData and emits
 * Resource<Boolean> values in a Flow.
 */
package com.cydafen.myseat.coderedesign.domain.repository.car

import com.cydafen.myseat.coderedesign.domain.repository.base.BaseSetWSRepository
import com.cydafen.myseat.coderedesign.domain.viewentity.general.CarRegisterData

interface VehicleRegisterRepository : BaseSetWSRepository<CarRegisterData, Boolean>
