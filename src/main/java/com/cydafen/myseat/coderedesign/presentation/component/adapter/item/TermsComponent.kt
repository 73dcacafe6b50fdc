/*
 * Each call of setReadMoreText or setLinks rebuilds the read-more text from scratch. It parses the
 * HTML, then replaces each URLSpan with a ClickableSpan that hands the paired address to the
 * listener. The setters may come in either order, because both rerun the same rebuild with the
 * latest values of both fields. The listener is read when a link is tapped, not when the spans are
 * built, so it may be set after the texts.
 */
package com.cydafen.myseat.coderedesign.presentation.component.adapter.item

import android.content.Context
import android.text.SpannableString
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.URLSpan
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import com.cydafen.myseat.R
import com.cydafen.myseat.coderedesign.presentation.component.BaseComponent
import com.cydafen.myseat.coderedesign.presentation.extensions.applyHtmlFormat

/**
 * A terms section: title, body and a read-more text whose links open the section's documents.
 * The n-th link of the read-more text opens the n-th address given to setLinks; a read-more text
 * without links opens the first address.
 */
class TermsComponent @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : BaseComponent(context, attrs, defStyleAttr) {

    private var readMoreText: CharSequence = ""
    private var links: List<String> = emptyList()
    private var linkClickListener: ((String) -> Unit)? = null

    fun setReadMoreText(text: CharSequence) {
        readMoreText = text
        showReadMore()
    }

    fun setLinks(links: List<String>) {
        this.links = links
        showReadMore()
    }

    fun setLinkClickListener(listener: (String) -> Unit) {
        linkClickListener = listener
    }

    private fun showReadMore() {
        val formatted = readMoreText.toString().applyHtmlFormat()
        val text = SpannableString(formatted)
        // The URLSpans come from the HTML anchors. Their own addresses are dropped and only their
        // ranges are kept.
        val anchors = text.getSpans(0, text.length, URLSpan::class.java)
        if (anchors.isEmpty()) {
            if (links.isNotEmpty() && text.isNotEmpty()) {
                text.setSpan(linkSpan(links[0]), 0, text.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
        } else {
            // Sorting by start pairs the n-th anchor in reading order with links[n]. For example,
            // with three anchors and two links, the third anchor loses its span and becomes plain
            // text.
            anchors.sortedBy { text.getSpanStart(it) }.forEachIndexed { index, anchor ->
                val start = text.getSpanStart(anchor)
                val end = text.getSpanEnd(anchor)
                text.removeSpan(anchor)
                links.getOrNull(index)?.let {
                    text.setSpan(linkSpan(it), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                }
            }
        }
        with(findViewById<TextView>(R.id.tvTermsReadMore)) {
            // LinkMovementMethod is what delivers taps to the ClickableSpans; without it the links
            // would not respond.
            movementMethod = LinkMovementMethod.getInstance()
            setText(text, TextView.BufferType.SPANNABLE)
        }
    }

    private fun linkSpan(link: String) = object : ClickableSpan() {
        override fun onClick(widget: View) {
            linkClickListener?.invoke(link)
        }
    }

    override fun getLayoutId(): Int = R.layout.component_terms

    interface TermsComponentListener {
        fun onLinkClicked(link: String)
    }
}
