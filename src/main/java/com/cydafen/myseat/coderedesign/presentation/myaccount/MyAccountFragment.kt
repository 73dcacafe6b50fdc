/*
 * Shows the signed-in user's account screen with the avatar, full name, a two-row list leading to
 * help and settings, a logout button and a header that opens profile editing. initResources wires
 * the views and creates the adapter that setStaticList fills, so that order matters. onResume asks
 * the view model to load the user and passes in the current connectivity. observeData then renders
 * the result and closes the loading dialog that initResources opened. The retry button on the
 * no-connection dialog replays the header click.
 */
package com.cydafen.myseat.coderedesign.presentation.myaccount

import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.cydafen.myseat.R
import com.cydafen.myseat.coderedesign.domain.viewentity.general.SeatAnalyticsScreen
import com.cydafen.myseat.coderedesign.domain.viewentity.general.TrackEventEnum
import com.cydafen.myseat.coderedesign.presentation.carmanual.CarManualStaticEntityView
import com.cydafen.myseat.coderedesign.presentation.carmanual.CarManualStaticType
import com.cydafen.myseat.coderedesign.presentation.carmanual.StaticManualViewAdapter
import com.cydafen.myseat.coderedesign.presentation.carmanual.StaticManualViewAdapter.StaticManualItemListener
import com.cydafen.myseat.coderedesign.presentation.component.SeatButtonOrange
import com.cydafen.myseat.coderedesign.presentation.extensions.getResString
import com.cydafen.myseat.coderedesign.presentation.extensions.observe
import com.cydafen.myseat.coderedesign.presentation.general.GeneralActivity
import com.cydafen.myseat.coderedesign.presentation.general.GeneralActivity.NoConnectionDialogListener
import com.cydafen.myseat.coderedesign.presentation.general.GeneralFragment
import com.cydafen.myseat.coderedesign.presentation.myaccount.help.HelpActivity
import com.cydafen.myseat.coderedesign.presentation.myaccount.profile.ProfileActivity
import com.cydafen.myseat.coderedesign.presentation.settings.SettingsActivity
import com.cydafen.myseat.coderedesign.presentation.utils.AccountUtils
import com.cydafen.myseat.coderedesign.presentation.utils.ApplicationUtils
import com.cydafen.myseat.database.entities.UserEntity
import com.cydafen.myseat.oldcode.ui.view.roundedImageView.RoundedImageView
import com.cydafen.myseat.oldcode.utils.ImageLoaderUtils
import org.koin.android.ext.android.inject
import org.koin.android.viewmodel.ext.android.viewModel

class MyAccountFragment : GeneralFragment(), StaticManualItemListener,
    NoConnectionDialogListener {
    /**
     * Stays false until a user with a non-null avatar arrives. A user without an avatar leaves the
     * previous value in place, so any tracking call made before loading reports false.
     */
    private var hasDefaultAvatar = false
    private val myAccountViewModel by viewModel<MyAccountViewModel>()
    val accountUtils: AccountUtils by inject()
    val applicationUtils: ApplicationUtils by inject()
    private lateinit var manualAdapter: StaticManualViewAdapter

    override fun getFragmentLayout(): Int =
        R.layout.activity_my_account

    override fun getAnalyticsScreenName(): SeatAnalyticsScreen =
        SeatAnalyticsScreen(MY_ACCOUNT_FRAGMENT_TAG, "My Profile")

    override fun initResources() {
        view!!.findViewById<SeatButtonOrange>(R.id.manageProfileLogOutBtn).text = getResString("myseat_menu_item_log_out")
        view!!.findViewById<RecyclerView>(R.id.manageProfileRV).let {
            it.layoutManager = LinearLayoutManager(activity)
            it.addItemDecoration(
                DividerItemDecoration(activity, DividerItemDecoration.VERTICAL)
            )
            // The adapter takes this fragment as its listener, so list taps come back to
            // onItemClickListener. It must be assigned before setStaticList runs, because reading
            // the lateinit field earlier would throw.
            manualAdapter = StaticManualViewAdapter(activity!!.applicationContext, this)
            it.adapter = manualAdapter
        }
        setStaticList()
        (activity as GeneralActivity).showLoadingDialog()
        (activity as GeneralActivity).also {
            // The layout's toolbar becomes the activity's action bar. Its built-in title is turned
            // off, so the TextView set just below shows the heading instead.
            it.setSupportActionBar(view!!.findViewById<Toolbar>(R.id.toolbarProfile))
            it.supportActionBar?.setDisplayHomeAsUpEnabled(true)
            it.supportActionBar?.setDisplayShowTitleEnabled(false)
        }
        view!!.findViewById<TextView>(R.id.toolbarDefaultTitleProfile).also {
            it.text = getResString("myseat_newci_accounthelp_header_myaccount")
        }
        // The back icon pops the fragment back stack rather than finishing the activity.
        view!!.findViewById<ImageView>(R.id.toolbarIvProfile).setOnClickListener {
            fragmentManager?.popBackStack()
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so this fragment never adds menu items to the shared action bar.
        setHasOptionsMenu(false)
        // The user is reloaded on each resume, including on return from the profile, help or
        // settings screens. Connectivity is read at call time and passed in.
        myAccountViewModel.loadUserInfo(applicationUtils.isNetworkAvailable())
    }

    override fun observeData() {
        super.observeData()
        observe(this, myAccountViewModel.userEntity) { userEntity ->
            if(userEntity != null) {
                // When the user has no avatar, the image view keeps whatever it showed before and
                // hasDefaultAvatar is not updated.
                if (userEntity.avatar != null) {
                    view!!.findViewById<RoundedImageView>(R.id.myAccountUserIV).setImageBitmap(
                        ImageLoaderUtils.convertBase64ToBitmap(
                            userEntity.avatar!!
                        )
                    )
                    hasDefaultAvatar = userEntity.hasDefaultAvatar()
                }
                // The name is refreshed for every non-null user, whether or not an avatar is
                // present.
                view!!.findViewById<TextView>(R.id.myAccountUserNameTV).text =
                    accountUtils.getFullUserName(userEntity)
            }
            // A null user (none stored) ends the loading too.
            (activity as GeneralActivity).hideLoadingDialog()
            unlockScreen()
        }
    }

    /**
     * Builds a fixed two-row menu with HELP first, then SETTINGS, each with a localized title and
     * an icon. The type given to each row is what onItemClickListener switches on.
     */
    private fun setStaticList() {
        val staticEntityViewList = ArrayList<CarManualStaticEntityView>()
        var carManualStaticEntityView =
            CarManualStaticEntityView(CarManualStaticType.HELP, getResString("myseat_help_text_title"), R.drawable.ic_redesign_help)
        staticEntityViewList.add(carManualStaticEntityView)
        carManualStaticEntityView =
            CarManualStaticEntityView(CarManualStaticType.SETTINGS, getResString("myseat_settings_section_title"), R.drawable.ic_redesign_settings)
        staticEntityViewList.add(carManualStaticEntityView)
        manualAdapter.setList(staticEntityViewList)
    }

    override fun onItemClickListener(carManualStaticEntityView: CarManualStaticEntityView) {
        // Rows of any other type are ignored. For the two handled rows, the tracking call follows
        // the screen launch and sends the current avatar flag.
        when (carManualStaticEntityView.id) {
            CarManualStaticType.HELP -> {
                startActivity(HelpActivity.makeIntent(activity!!))
                trackHelpButtonEvent(hasDefaultAvatar)
            }
            CarManualStaticType.SETTINGS -> {
                startActivity(SettingsActivity.makeIntent(activity!!))
                trackSettingsButtonEvent(hasDefaultAvatar)
            }
            else -> Unit
        }
    }

    override fun onClickImplementation() {
        super.onClickImplementation()
        view!!.findViewById<SeatButtonOrange>(R.id.manageProfileLogOutBtn).setOnClickListener {
            // The logout event is tracked before the activity starts logging out.
            trackEventLogout(hasDefaultAvatar)
            (activity as GeneralActivity).startLogout()
        }
        view!!.findViewById<FrameLayout>(R.id.myAccountImageHeader).setOnClickListener {
            // Opening the profile needs a connection. When offline, the no-connection dialog is
            // shown with this fragment as its listener, and its retry leads to onClickRetry.
            if (applicationUtils.isNetworkAvailable()) {
                trackEventProfileConfiguration(hasDefaultAvatar)
                startActivity(ProfileActivity.makeIntent(activity!!))
            } else {
                (activity as GeneralActivity).showNoConnectionDialog(this)
            }
        }
    }

    override fun onClickRetry() {
        // performClick runs the header listener again, so connectivity is checked anew. If the
        // device is still offline, the dialog appears again.
        view!!.findViewById<FrameLayout>(R.id.myAccountImageHeader).performClick()
    }

    /**
     * An empty override, so tracking requests from the base class do nothing here.
     */
    override fun trackEvent(eventCode: TrackEventEnum, isSuccess: Boolean) { }

    companion object {
        /**
         * Serves as the analytics screen id in getAnalyticsScreenName.
         */
        const val MY_ACCOUNT_FRAGMENT_TAG = "MyAccount"
        fun newInstance(): MyAccountFragment {
            return MyAccountFragment()
        }
    }
}
