/*
 * Shows one acceptance checkbox per AcceptanceItem and writes each click back into that item's
 * status. After every click the adapter checks whether all items are accepted and reports the
 * answer to the CheckedListener it was given. getErrors turns every unaccepted item into ERROR.
 * Holders, getErrors and areChecked all read and write the same item objects.
 */
package com.cydafen.myseat.coderedesign.presentation.termsandconditions.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.cydafen.myseat.R
import com.cydafen.myseat.coderedesign.presentation.component.SeatCheckBox
import com.cydafen.myseat.coderedesign.presentation.component.adapter.base.BaseLinearAdapter
import com.cydafen.myseat.coderedesign.presentation.termsandconditions.adapter.itemModel.AcceptanceItem

class AcceptanceAdapter(
    val checkedListener: CheckedListener,
    items: List<AcceptanceItem>,
    spacing: Int
) : BaseLinearAdapter<AcceptanceAdapter.AcceptanceViewHolder, AcceptanceItem>(items, spacing) {

    class AcceptanceViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * Runs on every bind, so the text, check state and click listener are set again for
         * whichever item the holder now shows.
         */
        fun bind(item: AcceptanceItem, acceptanceAdapter: AcceptanceAdapter) {
            val checkbox = itemView.findViewById<SeatCheckBox>(R.id.cbAcceptance)
            with(checkbox) {
                text = item.text
                // ERROR only raises the error flag and leaves isChecked as it was.
                when(item.status) {
                    AcceptanceItem.AcceptanceStatus.ACCEPTED -> isChecked = true
                    AcceptanceItem.AcceptanceStatus.REJECTED -> isChecked = false
                    AcceptanceItem.AcceptanceStatus.ERROR -> isError = true
                    else -> {}
                }
            }

            // The new status comes from isError and isChecked as they read when the listener runs.
            // For example, unchecked and not in error gives REJECTED.
            itemView.findViewById<SeatCheckBox>(R.id.cbAcceptance).setOnClickListener {

                // Clicking a box shown in error state counts as accepting it
                item.status = when {
                    checkbox.isError -> AcceptanceItem.AcceptanceStatus.ACCEPTED
                    checkbox.isChecked.not() -> AcceptanceItem.AcceptanceStatus.REJECTED
                    else -> AcceptanceItem.AcceptanceStatus.ACCEPTED
                }

                // The whole list is checked again after each click, so the listener gets false
                // while any item is REJECTED or ERROR.
                acceptanceAdapter.checkedListener.areChecked(acceptanceAdapter.areChecked())
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup): AcceptanceViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_acceptance, parent, false)
        return AcceptanceViewHolder(view)
    }

    override fun onBindViewHolder(holder: AcceptanceViewHolder, position: Int) {
        val item = items[position]
        holder.bind(item, this)
    }

    /**
     * Returns true if any item is not ACCEPTED, and rewrites each such item as ERROR. An empty
     * list returns false. The error state appears only when holders are bound again.
     */
    fun getErrors(): Boolean {
        var hasErrorsToShow = false
        items.forEach {
            if (it.status == AcceptanceItem.AcceptanceStatus.REJECTED ||
                it.status == AcceptanceItem.AcceptanceStatus.ERROR) {
                hasErrorsToShow = true
                it.status = AcceptanceItem.AcceptanceStatus.ERROR
            }
        }
        return hasErrorsToShow
    }

    /**
     * True only when no item is REJECTED or ERROR. An empty list gives true.
     */
    private fun areChecked(): Boolean {
        var allChecked = true
        items.forEach {
            if (it.status == AcceptanceItem.AcceptanceStatus.REJECTED ||
                it.status == AcceptanceItem.AcceptanceStatus.ERROR) {
                allChecked = false
            }
        }

        return allChecked
    }

    interface CheckedListener {
        fun areChecked(areChecked: Boolean)
    }
}
