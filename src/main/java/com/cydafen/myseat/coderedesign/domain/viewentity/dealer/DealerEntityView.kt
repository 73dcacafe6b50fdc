/*
 * Wraps a DealerEntity so it can be handled as a DealerPlaceItem.
 */
package com.cydafen.myseat.coderedesign.domain.viewentity.dealer

import com.cydafen.myseat.database.entities.DealerEntity

class DealerEntityView(var dealerEntity: DealerEntity): DealerPlaceItem()
