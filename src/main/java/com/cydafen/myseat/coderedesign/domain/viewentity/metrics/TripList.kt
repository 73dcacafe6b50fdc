/*
 * Wraps trip rows shaped for InfoDataBottomListAdapter.
 */
package com.cydafen.myseat.coderedesign.domain.viewentity.metrics

import com.cydafen.myseat.coderedesign.presentation.component.adapter.InfoDataBottomListAdapter

data class TripList (
        val hasMore: Boolean? = null,
        val trips: List<InfoDataBottomListAdapter.InfoDataBottomListItem>,
)
