/*
 * Builds the header of an offer detail: a title, a current price, a struck-through old price, an
 * image and a localized related-offer label. Values come either from XML attributes at setup or
 * from an Offer through populateOffer. Both paths go through the same setters, so a later
 * populateOffer overwrites what the attributes set.
 */
package com.cydafen.myseat.coderedesign.presentation.component

import android.content.Context
import android.graphics.Paint
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.cydafen.myseat.R
import com.cydafen.myseat.coderedesign.domain.viewentity.offers.Offer
import com.cydafen.myseat.coderedesign.presentation.extensions.loadOfferPlaceHolder
import com.cydafen.myseat.coderedesign.presentation.extensions.setHtmlTextOrEmpty

import net.norlanex.localresmanager.ResourceManager

class SeatOfferHeader : BaseComponent {

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)
    override fun initializeComponent(attrs: AttributeSet?, defStyleAttr: Int) {
        super.initializeComponent(attrs, defStyleAttr)

        // Default style attribute and resource are both 0, so only values written on the view or
        // in its style are read. A missing string or drawable attribute comes back as null and is
        // passed on to the setters as null.
        val array = context.obtainStyledAttributes(attrs, R.styleable.SeatOfferHeader, 0, 0)
        // The label text is looked up by key through ResourceManager, not read from the
        // attributes.
        findViewById<TextView>(R.id.offerDetailOfferRelatedTV).text = ResourceManager.getInstance(context).getString("myseat_bookappointment_text_offer")
        setTitle(array.getString(R.styleable.SeatOfferHeader_offerHeaderTitle))
        setPrice(array.getString(R.styleable.SeatOfferHeader_offerHeaderPrice))
        setOldPrice(array.getString(R.styleable.SeatOfferHeader_offerHeaderOldPrice))
        setBackgroundImage(array.getDrawable(R.styleable.SeatOfferHeader_offerHeaderImage))
        // A false value hides the label, because showRelated sets its visibility either way.
        showRelated(array.getBoolean(R.styleable.SeatOfferHeader_offerHeaderShowRelated, false))


        // Recycling comes after the last read, because a TypedArray must not be read once it is
        // recycled.
        array.recycle()
    }

    fun setTitle(text: String?) {
        findViewById<TextView>(R.id.offerDetailTitleTV).setHtmlTextOrEmpty(text)
    }

    fun setPrice(text: String?) {
        findViewById<TextView>(R.id.offerDetailPriceTV).setHtmlTextOrEmpty(text)
    }

    fun setOldPrice(text: String?) {
        findViewById<TextView>(R.id.offerDetailOldPriceTV).setHtmlTextOrEmpty(text)
        // OR-ing keeps the existing paint flags and adds strike-through, so repeated calls leave
        // it set once; nothing here clears it again.
        findViewById<TextView>(R.id.offerDetailOldPriceTV).paintFlags = findViewById<TextView>(R.id.offerDetailOldPriceTV).paintFlags or
                Paint.STRIKE_THRU_TEXT_FLAG
    }

    fun setBackgroundImage(drawable: Drawable?) {
        findViewById<ImageView>(R.id.offerDetailIV).setImageDrawable(drawable)
    }

    fun showRelated(show: Boolean) {
        // Shows the label for true and hides it for false, so each call sets its state afresh.
        findViewById<TextView>(R.id.offerDetailOfferRelatedTV).visibility = if (show) View.VISIBLE else View.GONE
    }

    fun populateOffer(offer: Offer, showRelated: Boolean) {
        setTitle(offer.title)
        setPrice(offer.price)
        setOldPrice(offer.oldPrice)
        // Unlike the attribute path, the image comes from the offer through loadOfferPlaceHolder
        // instead of from a ready drawable.
        findViewById<ImageView>(R.id.offerDetailIV).loadOfferPlaceHolder(offer)
        showRelated(showRelated)
    }

    override fun getLayoutId() = R.layout.item_offer_detail_header
}
