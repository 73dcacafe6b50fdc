/*
 * Binds one tracking-consent entry to a collapsible list row with a title, a description, a
 * mandatory label and, on the edit screen, an approval switch. Each constructor fills the
 * mandatory label from the ResourceManager, falling back to the bundled string resource.
 * fillTrackingConsentData takes the item, the adapter's listener and the screen type. It sets the
 * texts, chooses which controls show and wires two click handlers. Switch taps change the item's
 * approval in place and report it, while taps on the first container expand or collapse the
 * description.
 */
package com.cydafen.myseat.coderedesign.presentation.component

import android.content.Context
import android.util.AttributeSet
import android.view.View

import com.cydafen.myseat.R
import com.cydafen.myseat.coderedesign.presentation.component.adapter.TrackingConsentsListAdapter
import com.cydafen.myseat.coderedesign.presentation.trackingconsents.model.TrackingConsentApproval
import com.cydafen.myseat.coderedesign.presentation.trackingconsents.model.TrackingConsentsListItem
import com.cydafen.myseat.coderedesign.presentation.trackingconsents.model.TrackingConsentsScreenType

import kotlinx.android.synthetic.main.component_tracking_consents_list_item.view.*

import net.norlanex.localresmanager.ResourceManager

class TrackingConsentsListItemComponent : BaseComponent {

    /**
     * Property initializers run right after the super call, so this is set before any constructor
     * body below reads it.
     */
    val resManager: ResourceManager = ResourceManager.getInstance(context)

    constructor(context: Context) : super(context) {
        trackingConsentsListItemMandatory.text = resManager.getTextOrDefault(
            "myseat_trackingconsents_mandatory",
            resources.getText(R.string.myseat_trackingconsents_mandatory).toString()
        )
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        trackingConsentsListItemMandatory.text = resManager.getTextOrDefault(
            "myseat_trackingconsents_mandatory",
            resources.getText(R.string.myseat_trackingconsents_mandatory).toString()
        )
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        trackingConsentsListItemMandatory.text = resManager.getTextOrDefault(
            "myseat_trackingconsents_mandatory",
            resources.getText(R.string.myseat_trackingconsents_mandatory).toString()
        )
    }

    fun fillTrackingConsentData(
        data: TrackingConsentsListItem,
        onItemSelectedListener: TrackingConsentsListAdapter.OnItemSelectedListener,
        trackingConsentsScreenType: TrackingConsentsScreenType
    ) {
        trackingConsentsListItemTitle.text = data.title
        trackingConsentsListItemDescription.text = data.description
        // Mandatory items show the label, and this branch sets nothing on the switch.
        if (data.trackingConsentApproval == TrackingConsentApproval.MANDATORY) {
            trackingConsentsListItemMandatory.visibility = View.VISIBLE
        } else {
            trackingConsentsListItemMandatory.visibility = View.GONE
            when (trackingConsentsScreenType) {
                // On the accept screen optional items get no switch, so their approval cannot be
                // changed from this row.
                TrackingConsentsScreenType.ACCEPT -> trackingConsentsListItemSwitch.visibility = View.GONE
                TrackingConsentsScreenType.EDIT -> {
                    trackingConsentsListItemSwitch.visibility = View.VISIBLE
                    // Checked only for ACCEPTED; any other non-mandatory value shows unchecked.
                    trackingConsentsListItemSwitch.isChecked =
                        data.trackingConsentApproval == TrackingConsentApproval.ACCEPTED
                    trackingConsentsListItemSwitch.setOnClickListener {
                        // The new approval is written into the shared item object before
                        // notifying, so the listener receives the updated value.
                        data.trackingConsentApproval = data.trackingConsentApproval.updateApproval()
                        onItemSelectedListener.onTrackingConsentApprovalChanged(data)
                    }
                }
            }
        }
        trackingConsentsListItemFirstContainer.setOnClickListener {
            updateCollapsedState()
        }
    }

    private fun updateCollapsedState() {
        // Visibility follows the state before toggling: a CONTRACTED row shows its description,
        // and then toggleState flips the state.
        if (trackingConsentsListItemEb.state == State.CONTRACTED) {
            trackingConsentsListItemDescription.visibility = View.VISIBLE
        } else {
            trackingConsentsListItemDescription.visibility = View.GONE
        }
        trackingConsentsListItemEb.toggleState()
    }

    override fun getLayoutId(): Int {
        return R.layout.component_tracking_consents_list_item
    }


}
