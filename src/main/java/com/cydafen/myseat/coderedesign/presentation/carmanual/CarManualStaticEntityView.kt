/*
 * One static manual row: option type, title resource key, icon drawable id.
 */
package com.cydafen.myseat.coderedesign.presentation.carmanual

import com.cydafen.myseat.coderedesign.domain.viewentity.general.BaseItem

class CarManualStaticEntityView(
    var id: CarManualStaticType,
    var title: String,
    var iconResource: Int
) : BaseItem()
