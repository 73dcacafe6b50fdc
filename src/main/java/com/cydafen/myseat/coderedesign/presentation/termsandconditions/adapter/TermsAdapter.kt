/*
 * Shows terms sections, each filling a TermsComponent with a title, an HTML-formatted body,
 * read-more text and that entry's links. Binding always goes through bindWithClick. It fills the
 * component first and then sets a link click listener that passes the component's value on to the
 * TermsComponentListener given to the adapter. Every holder shares that one listener.
 */
package com.cydafen.myseat.coderedesign.presentation.termsandconditions.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.cydafen.myseat.R
import com.cydafen.myseat.coderedesign.presentation.component.adapter.base.BaseRecyclerAdapter
import com.cydafen.myseat.coderedesign.presentation.component.adapter.base.viewholder.BaseViewHolder
import com.cydafen.myseat.coderedesign.presentation.component.adapter.item.TermsComponent
import com.cydafen.myseat.coderedesign.presentation.extensions.applyHtmlFormat
import com.cydafen.myseat.coderedesign.presentation.termsandconditions.adapter.itemModel.TermsItem

class TermsAdapter(private val termsComponentListener: TermsComponent.TermsComponentListener,
                   items: List<TermsItem>) : BaseRecyclerAdapter<List<TermsItem>, TermsAdapter.TermsViewHolder>(items) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TermsViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_terms, parent, false)
        return TermsViewHolder(view)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: TermsViewHolder, position: Int) {
        val item = items[position]
        holder.bindWithClick(termsComponentListener, item)
    }

    class TermsViewHolder(view: View) : BaseViewHolder<TermsItem>(view) {
        /**
         * All views are looked up inside tcTerm, so the layout must nest the title and body
         * TextViews within that component.
         */
        override fun bind(data: TermsItem) {
            val tcTerm = itemView.findViewById<TermsComponent>(R.id.tcTerm)
            tcTerm.findViewById<TextView>(R.id.tvTermsTitle).text = data.title
            // The description is passed through applyHtmlFormat, so it may contain HTML markup
            // rather than plain text.
            tcTerm.findViewById<TextView>(R.id.tvTermsBody).text = data.description.applyHtmlFormat()
            tcTerm.setReadMoreText(data.link.text)
            tcTerm.setLinks(data.link.links)
        }

        /**
         * The listener is set again on every bind, so a reused holder still forwards clicks on the
         * links it now shows.
         */
        fun bindWithClick(
            termsComponentListener: TermsComponent.TermsComponentListener,
            data: TermsItem
        ) {
            bind(data)
            itemView.findViewById<TermsComponent>(R.id.tcTerm).setLinkClickListener {
                termsComponentListener.onLinkClicked(it)
            }
        }
    }
}
