/*
 * Renders one consent: title, subtitle and legal text converted from HTML to plain strings, a
 * yes/no radio choice and a read-more toggle. The init block sets the fixed labels from
 * ResourceManager. fillConsentData binds a ConsentsListItem and writes the user's answer and the
 * legal-text toggle back into that same item, so whoever holds the list sees them. setError
 * colours the radio buttons and the required-fields note; binding turns it on only for UNDEFINED,
 * and any yes or no click turns it off.
 */
package com.cydafen.myseat.coderedesign.presentation.component

import android.content.Context
import android.os.Build
import android.text.Html
import android.util.AttributeSet
import android.view.View
import android.widget.RadioGroup
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat

import com.cydafen.myseat.R
import com.cydafen.myseat.coderedesign.presentation.component.adapter.ConsentApproval
import com.cydafen.myseat.coderedesign.presentation.component.adapter.ConsentsListAdapter
import com.cydafen.myseat.coderedesign.presentation.component.adapter.ConsentsListItem
import com.cydafen.myseat.oldcode.ui.components.SeatButton

import net.norlanex.localresmanager.ResourceManager

class ConsentsListItemComponent : BaseComponent {

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    /**
     * Each lookup needs the item layout to be present already, because setting text on a missing
     * view throws.
     */
    init {
        val resourceManager = ResourceManager.getInstance(context)
        findViewById<SeatButton>(R.id.consentsListItemReadMoreBtn).text = resourceManager.getString("myseat_consents_read_more")
        findViewById<SeatRadioButton>(R.id.consentsListItemYesRb).text = resourceManager.getString("myseat_consents_yes")
        findViewById<SeatRadioButton>(R.id.consentsListItemNoRb).text = resourceManager.getString("myseat_consents_no")
        findViewById<TextView>(R.id.consentsListItemRequiredFieldsTv).text = resourceManager.getString("myseat_required_fields")
    }

    /**
     * Rebinds every view and replaces all three click listeners, so a view reused for another item
     * leaves no handler pointing at the old data. The pos given here is captured by the handlers
     * and reported on each choice.
     */
    fun fillConsentData(data: ConsentsListItem, onItemSelectedListener: ConsentsListAdapter.OnItemSelectedListener, pos: Int, context: Context) {
        findViewById<TextView>(R.id.consentsListItemTitleTv).text = data.title
        // FROM_HTML_MODE_COMPACT exists only from API 24 (N); older devices use the one-argument
        // form. In both branches, toString keeps the text and drops the formatting spans.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            findViewById<TextView>(R.id.consentsListItemSubTitleTv).text = Html.fromHtml(data.subTitle, Html.FROM_HTML_MODE_COMPACT).toString()
            findViewById<TextView>(R.id.consentsListItemLegalTextTv).text = Html.fromHtml(data.legalText, Html.FROM_HTML_MODE_COMPACT).toString()
        } else {
            findViewById<TextView>(R.id.consentsListItemSubTitleTv).text = Html.fromHtml(data.subTitle).toString()
            findViewById<TextView>(R.id.consentsListItemLegalTextTv).text = Html.fromHtml(data.legalText).toString()
        }

        // The collapse flag lives in the item, so a rebound view restores whether its legal text
        // was open.
        updateCollapsedState(data.legalTextShown)

        // UNDEFINED and NONE both clear the choice. Only UNDEFINED, which
        // hasMissingConsentApproval sets for an unanswered item, shows the error.
        when (data.consentApproval) {
            ConsentApproval.ACCEPTED -> {
                findViewById<RadioGroup>(R.id.consentsListItemRg).check(R.id.consentsListItemYesRb)
                setError(false, context)

            }
            ConsentApproval.REJECTED -> {
                findViewById<RadioGroup>(R.id.consentsListItemRg).check(R.id.consentsListItemNoRb)
                setError(false, context)
            }
            ConsentApproval.UNDEFINED -> {
                findViewById<RadioGroup>(R.id.consentsListItemRg).clearCheck() //To show no
                // selection
                // state if the initial value is nothing
                setError(true, context)
            }
            ConsentApproval.NONE -> {
                findViewById<RadioGroup>(R.id.consentsListItemRg).clearCheck() //To show no
                // selection
                // state if the initial value is nothing
                setError(false, context)
            }
        }

        // Either font may be null; the handlers then leave that button's typeface unchanged.
        // Binding itself never sets typefaces, so they change only on a click.
        val bold = ResourcesCompat.getFont(context, R.font.seat_bcn_bold)
        val regular = ResourcesCompat.getFont(context, R.font.seat_bcn_regular)

        // Writes the answer into the item before notifying, so a listener that reads the list
        // already sees it. The chosen button turns bold and the other regular, and any error is
        // cleared.
        findViewById<SeatRadioButton>(R.id.consentsListItemYesRb).setOnClickListener {
            data.consentApproval = ConsentApproval.ACCEPTED
            bold?.let { typeface ->
                findViewById<SeatRadioButton>(R.id.consentsListItemYesRb).typeface = typeface
            }
            regular?.let { typeface ->
                findViewById<SeatRadioButton>(R.id.consentsListItemNoRb).typeface = typeface
            }
            setError(false, context)
            onItemSelectedListener.onConsentApprovalChanged(pos)
        }

        // Mirror of the yes handler: REJECTED is stored, the no button turns bold and the yes
        // button regular.
        findViewById<SeatRadioButton>(R.id.consentsListItemNoRb).setOnClickListener {
            data.consentApproval = ConsentApproval.REJECTED
            bold?.let { typeface ->
                findViewById<SeatRadioButton>(R.id.consentsListItemNoRb).typeface = typeface
            }
            regular?.let { typeface ->
                findViewById<SeatRadioButton>(R.id.consentsListItemYesRb).typeface = typeface
            }

            setError(false, context)
            onItemSelectedListener.onConsentApprovalChanged(pos)
        }

        // Flips the stored flag and redraws from it, so the label and the visibility always match
        // the item.
        findViewById<SeatButton>(R.id.consentsListItemReadMoreBtn).setOnClickListener {
            it?.let {
                data.legalTextShown = !data.legalTextShown
                updateCollapsedState(data.legalTextShown)
            }
        }
    }

    /**
     * Visible legal text pairs with the read-less label, and hidden text with read-more. GONE also
     * removes the text's space from the layout.
     */
    private fun updateCollapsedState(isLegalTextShown: Boolean) {
        val resourceManager = ResourceManager.getInstance(context)

        if (isLegalTextShown) {
            findViewById<TextView>(R.id.consentsListItemLegalTextTv).visibility = View.VISIBLE
            findViewById<SeatButton>(R.id.consentsListItemReadMoreBtn).text = resourceManager.getString("myseat_consents_read_less")
        } else {
            findViewById<TextView>(R.id.consentsListItemLegalTextTv).visibility = View.GONE
            findViewById<SeatButton>(R.id.consentsListItemReadMoreBtn).text = resourceManager.getString("myseat_consents_read_more")
        }
    }

    /**
     * Passes the same flag to each radio button's own setError and picks the note colour from it.
     * Passing false restores the normal text colour.
     */
    internal fun setError(
        enableError: Boolean,
        context: Context
    ) {
        with(findViewById<SeatRadioButton>(R.id.consentsListItemYesRb)) {
            setError(enableError)
        }
        with(findViewById<SeatRadioButton>(R.id.consentsListItemNoRb)) {
            setError(enableError)
        }
        with(findViewById<TextView>(R.id.consentsListItemRequiredFieldsTv)) {
            val errorColor = if (enableError) {
                ContextCompat.getColor(context, R.color.consents_error_color)
            } else {
                ContextCompat.getColor(context, R.color.consents_text_color)
            }

            setTextColor(errorColor)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.component_consents_list_item
    }
}
