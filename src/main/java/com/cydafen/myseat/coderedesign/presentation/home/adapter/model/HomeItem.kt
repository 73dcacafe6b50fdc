/*
 * Data for one home card; status, listener and icon can change after creation.
 */
package com.cydafen.myseat.coderedesign.presentation.home.adapter.model

data class HomeItem(
    val type: HomeItemType,
    val text: String,
    var status: HomeItemStatus = HomeItemStatus.Standard(),
    var listener: () -> Unit,
    var icon: Int? = null
)
