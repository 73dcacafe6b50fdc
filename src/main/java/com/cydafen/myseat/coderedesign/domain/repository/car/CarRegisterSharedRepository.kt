/*
 * Binds the synchronous write contract to CarVinPin, so implementations provide setData(CarVinPin)
 * returning Resource<Boolean>.
 */
package com.cydafen.myseat.coderedesign.domain.repository.car

import com.cydafen.myseat.coderedesign.domain.model.CarVinPin
import com.cydafen.myseat.coderedesign.domain.repository.base.BaseSetSharedPreferencesRepository

interface CarRegisterSharedRepository :
    BaseSetSharedPreferencesRepository<CarVinPin>
