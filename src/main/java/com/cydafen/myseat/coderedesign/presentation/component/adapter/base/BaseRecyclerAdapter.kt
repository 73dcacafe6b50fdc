package com.cydafen.myseat.coderedesign.presentation.component.adapter.base

import androidx.recyclerview.widget.RecyclerView

/**
 * RecyclerView adapter over the items it is given.
 */
abstract class BaseRecyclerAdapter<T, VH : RecyclerView.ViewHolder>(val items: T) : RecyclerView.Adapter<VH>()
