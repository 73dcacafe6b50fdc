/*
 * Shows a scrollable list of consents and moves the user on once every consent has an approval.
 * ConsentsViewModel loads the list, and its LiveData feeds the list component, which reports each
 * approval change back through the adapter listener. The next button gathers the component's
 * consent map. It passes the offer tag and the additional consents to UpdateAccountViewModel,
 * records an analytics event, and then opens either the user data form or the favorite dealer
 * screen.
 */
package com.cydafen.myseat.coderedesign.presentation.consents

import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.Observer
import com.cydafen.myseat.R
import com.cydafen.myseat.coderedesign.domain.viewentity.general.SeatAnalyticsScreen
import com.cydafen.myseat.coderedesign.domain.viewentity.general.TrackEventEnum
import com.cydafen.myseat.coderedesign.presentation.component.ConsentsListComponent
import com.cydafen.myseat.coderedesign.presentation.component.SeatButtonOrange
import com.cydafen.myseat.coderedesign.presentation.component.adapter.ConsentApproval
import com.cydafen.myseat.coderedesign.presentation.component.adapter.ConsentsListAdapter
import com.cydafen.myseat.coderedesign.presentation.component.adapter.ConsentsListItem
import com.cydafen.myseat.coderedesign.presentation.general.GeneralActivity
import com.cydafen.myseat.coderedesign.presentation.general.GeneralFragment
import com.cydafen.myseat.coderedesign.presentation.navigation.Navigator
import com.cydafen.myseat.coderedesign.presentation.register.dealers.favorite.FavoriteDealerActivity
import com.cydafen.myseat.coderedesign.presentation.register.dealers.favorite.UpdateAccountViewModel
import com.cydafen.myseat.coderedesign.presentation.userdataform.UserDataFormActivity
import com.cydafen.myseat.oldcode.controller.SharedPreferencesManager
import net.norlanex.localresmanager.ResourceManager
import org.koin.android.viewmodel.ext.android.viewModel

class ConsentsFragment : GeneralFragment(), ConsentsListAdapter.OnItemSelectedListener {

	/**
	 * Two view models are used: consentsViewModel supplies and converts the consents, and
	 * updateAccountViewModel sends the account changes and picks the next screen.
	 */
	private val consentsViewModel: ConsentsViewModel by viewModel()
	private val updateAccountViewModel: UpdateAccountViewModel by viewModel()

	override fun getFragmentLayout(): Int {
		return R.layout.fragment_consents
	}

	override fun initResources() {
		// Without this, onCreateOptionsMenu is not called, so the up arrow and toolbar title would
		// not be set.
		setHasOptionsMenu(true)

		val resourceManager: ResourceManager = ResourceManager.getInstance(context)
		requireView().findViewById<SeatButtonOrange>(R.id.fragmentConsentsNextBtn).text = resourceManager.getString("myseat_registerdata_button_next")
	}

	override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
		super.onCreateOptionsMenu(menu, inflater)
		// Up navigation and the title are set only when the host is a GeneralActivity; other hosts
		// keep their action bar unchanged.
		if (activity is GeneralActivity) {
			(activity as GeneralActivity).supportActionBar!!.setDisplayHomeAsUpEnabled(true)
			(activity as GeneralActivity).supportActionBar!!.setDisplayShowHomeEnabled(true)
			val resourceManager: ResourceManager = ResourceManager.getInstance(context)
			(activity as GeneralActivity).setToolbarTitle(resourceManager.getString("myseat_consents_app_bar"))
		}
	}

	override fun getAnalyticsScreenName(): SeatAnalyticsScreen {
		return SeatAnalyticsScreen("Consents", "Group_Id")
	}

	/**
	 * Only EVENT_ADDITIONAL_CONSENTS leads to tracking; every other event code is ignored.
	 */
	override fun trackEvent(eventCode: TrackEventEnum, isSuccess: Boolean) {
		when (eventCode) {
			TrackEventEnum.EVENT_ADDITIONAL_CONSENTS -> {
				trackConsentsScreen()
			}
			else -> {}
		}
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)

		// This only starts loading; the list is shown when getConsentsLiveData emits in
		// observeData.
		consentsViewModel.getConsents()
	}

	override fun observeData() {
		super.observeData()

		// The observer is bound to viewLifecycleOwner, so it stops once the view is destroyed, and
		// the list is built only while a context is present.
		consentsViewModel.getConsentsLiveData().observe(viewLifecycleOwner, Observer { consentsList: List<ConsentsListItem> ->
			context?.let {
				view!!.findViewById<ConsentsListComponent>(R.id.fragmentConsentsClc).setupList(consentsList, it, this)
			}
		})
	}

	override fun onClickImplementation() {
		super.onClickImplementation()

		requireView().findViewById<SeatButtonOrange>(R.id.fragmentConsentsNextBtn).setOnClickListener {
			// If any consent still lacks an approval, the click does nothing.
			if (!requireView().findViewById<ConsentsListComponent>(R.id.fragmentConsentsClc).hasMissingConsentApproval()) {
				showLoadingDialog()

				SharedPreferencesManager.setBooleanValue("MYSEAT_DATA_PROTECTION", true)
				SharedPreferencesManager.setBooleanValue("MYSEAT_LOGIN_DONE", true)

				updateAccountViewModel.sendOfferTag(consentsViewModel.isSeatMAConsentAccepted())
				// The component's view-level consent map is converted into the additional-consents
				// map that updateAccountViewModel expects.
				updateAccountViewModel.addAdditionalConsentList(consentsViewModel.getAdditionalConsentsMapFromViewConsentsMap(requireView().findViewById<ConsentsListComponent>(R.id.fragmentConsentsClc).getConsentsMap()))

				// Tracking reads the component's consent map again, so it reports the same states
				// that were just sent.
				trackEvent(TrackEventEnum.EVENT_ADDITIONAL_CONSENTS)

				// If the fragment is detached, activity is null and no screen is opened.
				activity?.let { activity ->
					if (updateAccountViewModel.goToUserDataForm()) {
						startActivity(UserDataFormActivity.makeIntent(activity))
					} else {
						Navigator.openActivity(activity, FavoriteDealerActivity::class.java)
					}
				}
			}
		}
	}

	// Scrolls to the consent item that follows the changed one
	override fun onConsentApprovalChanged(position: Int) {
		val recyclerView = requireView().findViewById<ConsentsListComponent>(R.id.fragmentConsentsClc).getRecyclerView()
		// The next item is looked up by child index; for example, position 2 with 4 children
		// scrolls to child 3, while the last item causes no scroll.
		if (recyclerView != null && position + 1 < recyclerView.childCount) {
			val view = recyclerView.getChildAt(position + 1)
			val y = view.y

			requireView().findViewById<NestedScrollView>(R.id.fragmentConsentsNsv).smoothScrollTo(0, y.toInt())
		}
	}

	private fun trackConsentsScreen() {
		// For example, consents a=ACCEPTED and b=anything else give {a="true", b="false",
		// screenName="Consents"}.
		val map = mutableMapOf<String, String>()
		val consentsMap = requireView().findViewById<ConsentsListComponent>(R.id.fragmentConsentsClc).getConsentsMap()

		consentsMap.forEach {
			// Any state other than ACCEPTED is sent as "false".
			map[it.key] = (it.value.getConsentApproval() == ConsentApproval.ACCEPTED).toString()
		}

		// screenName is written after the consents, so a consent with the key "screenName" would
		// be overwritten.
		map["screenName"] = "Consents"

		// When getGeneralActivity returns null, the safe call skips the event and nothing is
		// tracked.
		getGeneralActivity()?.trackEvent("DataConditions", HashMap(map))
	}

	companion object {
		const val TAG = "ConsentsFragment"

		@JvmStatic
		fun newInstance(): ConsentsFragment {
			return ConsentsFragment()
		}
	}
}
