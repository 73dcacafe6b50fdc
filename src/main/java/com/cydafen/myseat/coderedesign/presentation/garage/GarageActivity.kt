/*
 * Shows the user's vehicles in a list split into paired and unpaired sections. Tapping a row makes
 * that vehicle the favourite, and swipe buttons open edit, delete, pair or unpair flows. Lists
 * arrive through an observed GarageViewModel LiveData; each non-null list is copied, stored in
 * userVehiclesList, used to pick one of three layouts, given header rows in place and handed to
 * UserVehiclesViewAdapter. Because headers go into the list userVehiclesList points to, positions
 * from SwipeRecyclerTouchListener index straight into it. The touch listener is built in
 * onClickImplementation and re-attached in each onResume, which also reloads the vehicles.
 */
package com.cydafen.myseat.coderedesign.presentation.garage

import android.app.Activity
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.net.Uri
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.cydafen.myseat.R
import com.cydafen.myseat.coderedesign.domain.viewentity.garage.GarageHeaderEntityView
import com.cydafen.myseat.coderedesign.domain.viewentity.garage.UserVehiclesEntityView
import com.cydafen.myseat.coderedesign.domain.viewentity.general.BaseItem
import com.cydafen.myseat.coderedesign.domain.viewentity.general.SeatAnalyticsScreen
import com.cydafen.myseat.coderedesign.presentation.component.SeatButtonOrange
import com.cydafen.myseat.coderedesign.presentation.component.SeatMoreButton
import com.cydafen.myseat.coderedesign.presentation.extensions.observe
import com.cydafen.myseat.coderedesign.presentation.general.GeneralActivity
import com.cydafen.myseat.coderedesign.presentation.general.SignalsViewModel
import com.cydafen.myseat.coderedesign.presentation.mapper.ConnectionStateMapper
import com.cydafen.myseat.coderedesign.presentation.modalgeneral.ModalFlowEnum
import com.cydafen.myseat.coderedesign.presentation.modalgeneral.ModalParentActivity
import com.cydafen.myseat.coderedesign.presentation.offers.OffersViewModel
import com.cydafen.myseat.coderedesign.presentation.utils.ApplicationUtils
import com.cydafen.myseat.coderedesign.presentation.utils.TextFormatterUtils
import com.cydafen.myseat.oldcode.controller.SharedPreferencesManager
import com.cydafen.myseat.oldcode.controller.VehiclesManager
import net.norlanex.localresmanager.ResourceManager
import org.koin.android.ext.android.inject
import org.koin.android.viewmodel.ext.android.viewModel

class GarageActivity : GeneralActivity() {

    /**
     * Koin-provided view models; garageViewModel supplies the vehicle list, connection VIN, errors
     * and country data, and signalsViewModel is used only to reset alerts when the favourite
     * changes.
     */
    val signalsViewModel: SignalsViewModel by viewModel()
    internal val garageViewModel: GarageViewModel by viewModel()
    private val offersViewModel: OffersViewModel by viewModel()

    private val textFormatterUtils : TextFormatterUtils by inject()
    internal val applicationUtils : ApplicationUtils by inject()
    private val connectionStateMapper : ConnectionStateMapper by inject()

    /**
     * Looks up every text on this screen by string key rather than by Android resource id.
     */
    internal val res = ResourceManager.getInstance(this)
    /**
     * Assigned in initResources; being lateinit, any use before that throws.
     */
    private lateinit var garageAdapter: UserVehiclesViewAdapter

    /**
     * Assigned in onClickImplementation and attached to the RecyclerView in onResume, so
     * onClickImplementation has to run before the first resume.
     */
    private lateinit var touchListener: SwipeRecyclerTouchListener
    private var isDebuggable = false

    override fun getLayoutId(): Int = R.layout.activity_garage

    override fun initResources() {
        isDebuggable = this.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE != 0
        //////////////////////////////////////////////////////
        findViewById<TextView>(R.id.activityGarageFullTitleTV).text = res.getText("myseat_newci_garage_text_full_title")
        findViewById<TextView>(R.id.activityGarageFullDescriptionTV).text = res.getText("myseat_newci_garage_text_full_description")
        findViewById<SeatButtonOrange>(R.id.activityGarageAddCarBtn).setText(res.getText("myseat_newci_garage_button_add"))
        findViewById<SeatMoreButton>(R.id.activityGarageCompatibilityBtn).setText(res.getText("myseat_newci_garage_link_compatibility"))
        findViewById<TextView>(R.id.activityGarageNoCarsTV).text = res.getText("myseat_newci_garage_text_empty")
        //////////////////////////////////////////////////////
        findViewById<RecyclerView>(R.id.activityCarGarageRV).layoutManager = LinearLayoutManager(this@GarageActivity)
        findViewById<RecyclerView>(R.id.activityCarGarageRV).addItemDecoration(DividerItemDecoration(this@GarageActivity, DividerItemDecoration.VERTICAL))
        // The adapter starts with the VIN returned by the view model at this moment; later changes
        // reach it through the vinCarConnected observer.
        garageAdapter = UserVehiclesViewAdapter(this@GarageActivity, garageViewModel.getVinConnectInDataPlugCar(), textFormatterUtils, connectionStateMapper)
        findViewById<RecyclerView>(R.id.activityCarGarageRV).adapter = garageAdapter


        // The loader stays up until the vehicle list observer or the error observer hides it.
        showLoadingDialog()
    }

    override fun setToolbar() {
        setSupportActionBar(findViewById<View>(R.id.toolbar) as Toolbar)

        findViewById<TextView>(R.id.toolbarDefaultTitle).text = res.getText("myseat_newci_garage_text_header")
        // The action bar's own title and home icon are turned off so only the custom
        // toolbarDefaultTitle text shows.
        supportActionBar!!.setDisplayShowTitleEnabled(false)
        supportActionBar!!.setDisplayHomeAsUpEnabled(false)
        supportActionBar!!.setDisplayShowHomeEnabled(false)
        findViewById<Toolbar>(R.id.toolbar).inflateMenu(R.menu.menu_close_redesign)
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.menu_close_redesign, menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.menu_close_redesign -> {
                finish()
            }
        }
        // Every item counts as handled, including ones not matched above; only the close item
        // finishes the screen.
        return true
    }

    override fun onResume() {
        super.onResume()
        // Network state is checked again on each return to the screen, with snackBarLayoutGarage
        // passed as the host layout.
        checkNetWorkConnectivity(R.id.snackBarLayoutGarage, "Garage", "Garage")
        // Removing before adding keeps exactly one registration however many times the activity
        // resumes.
        findViewById<RecyclerView>(R.id.activityCarGarageRV).removeOnItemTouchListener(touchListener)
        findViewById<RecyclerView>(R.id.activityCarGarageRV).addOnItemTouchListener(touchListener)
        // Reloading on every resume picks up changes made in the edit, delete, pair or unpair
        // screens started from here once the user comes back.
        garageViewModel.getUserVehicles()
    }
    override fun getLoader(): View {
        return findViewById(R.id.loading)
    }

    /**
     * No automatic screen name is given; trackScreen records Garage/Garage once a list has been
     * painted.
     */
    override fun getAnalyticsScreenName(): SeatAnalyticsScreen? = null

    override fun observeData() {
        super.observeData()
        // Null values are skipped, so only a real list repaints, hides the loader and records a
        // screen view, once for each non-null emission.
        observe(this@GarageActivity, garageViewModel.userVehiclesEntityList) {
            it?.let {
                paintData(it)
                hideLoadingDialog()
                trackScreen()
            }
        }
        // Observer for pairing a car
        observe(this@GarageActivity, garageViewModel.dataPlugManager.dataPlugView.vinCarConnected) {
            // After the adapter learns the new connected VIN, null is posted to the list; the list
            // observer ignores null, so this clears the held value without repainting.
            garageAdapter.changeVinCarConnected(it)
            garageViewModel.userVehiclesEntityList.postValue(null)
        }
        // Observer for error messages
        observe(this@GarageActivity, garageViewModel.errorMutable) {
            // Any error hides the loader and shows a one-button dialog whose retry does nothing,
            // so nothing reloads until the next onResume.
            hideLoadingDialog()
            showBackendErrorDialogOneButton(object : GenericErrorDialogListener {
                override fun onClickRetry(isCancelProcess: Boolean) {
                }
            })
        }
    }

    internal var tryToExecuteIfListIsEmpty = false
    // Requests the vehicles again only once until the flag is reset
    private fun reloadData(){
        if (!tryToExecuteIfListIsEmpty)
            garageViewModel.getUserVehicles()
        tryToExecuteIfListIsEmpty = true

    }
    private fun trackScreen() {
        this.trackScreen(SeatAnalyticsScreen("Garage", "Garage"))
    }

    /**
     * Vehicles plus header rows as last painted; null until the first non-null list arrives.
     */
    internal var userVehiclesList: MutableList<BaseItem>? = null
    private fun paintData(list: List<UserVehiclesEntityView>?) {
        if (list != null) {
            // This aliases the vehicle list handed to addHeadersAndDisplayList. After it inserts headers,
            // userVehiclesList holds header rows too, so row positions from the touch listener
            // line up with adapter positions.
            val vehicles = list.filterIsInstance<UserVehiclesEntityView>().toMutableList()
            userVehiclesList = vehicles as MutableList<BaseItem>
            // Runs before headers are inserted, so the size counts vehicles only: 0 shows the
            // empty state, 4 or more the full-garage state, 1 to 3 the normal list.
            displayNumberOfCars()
            addHeadersAndDisplayList(vehicles)
        }
    }

    private fun addHeadersAndDisplayList(list: List<UserVehiclesEntityView>) {

        // Both counts are taken before any header is added, so headers never count as vehicles.
        val numberOfPairedVehicles = list.count { userVehiclesEntityView -> userVehiclesEntityView.userVehiclesEntity.isPaired }
        val numberOfUnpairedVehicles = list.count { userVehiclesEntityView -> !userVehiclesEntityView.userVehiclesEntity.isPaired }

        // Headers are inserted into the same list instance
        val listWithHeaders : MutableList<BaseItem> = list as MutableList<BaseItem>

        var indexOfPairedSection: Int
        //Header of paired section
        if (numberOfPairedVehicles > 0) {
            // Putting the paired header at index 0 assumes paired vehicles come first in the
            // incoming list; the unpaired index below relies on the same order.
            indexOfPairedSection = 0
            val headerPairedText = res.getString("myseat_newci_garage_title_paired")
            listWithHeaders.add(indexOfPairedSection, GarageHeaderEntityView(headerPairedText))
        }

        //Header of not paired section
        if (numberOfUnpairedVehicles > 0) {
            // list is the same instance as listWithHeaders, so its size already includes a paired
            // header; e.g. [P, P, U]: after the first header the size is 4, 4 - 1 = 3, giving [H,
            // P, P, H, U]; with [U, U] and no paired header the index is 2 - 2 = 0.
            val indexOfUnpairedSection = list.size - numberOfUnpairedVehicles
            val headerUnpairedText = res.getString("myseat_newci_garage_title_unpaired")
            listWithHeaders.add(indexOfUnpairedSection, GarageHeaderEntityView(headerUnpairedText))
        }
        //data send to the recycler
        garageAdapter.setList(listWithHeaders)
    }

    /**
     * Chooses between empty, normal and full layouts from the vehicle count; the add and
     * compatibility buttons are hidden only in the full state.
     */
    private fun displayNumberOfCars() {
        if (userVehiclesList?.size == 0){
            findViewById<LinearLayout>(R.id.activityGarageEmptyStateContainer).visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.activityGarageContainer).visibility = View.GONE
            findViewById<SeatButtonOrange>(R.id.activityGarageAddCarBtn).visibility = View.VISIBLE
            findViewById<SeatMoreButton>(R.id.activityGarageCompatibilityBtn).visibility = View.VISIBLE
        } else if (userVehiclesList?.size != null && userVehiclesList!!.size >= 4){
            findViewById<LinearLayout>(R.id.activityGarageEmptyStateContainer).visibility = View.GONE
            findViewById<LinearLayout>(R.id.activityGarageContainer).visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.activityGarageFullContainer).visibility = View.VISIBLE
            findViewById<SeatButtonOrange>(R.id.activityGarageAddCarBtn).visibility = View.GONE
            findViewById<SeatMoreButton>(R.id.activityGarageCompatibilityBtn).visibility = View.GONE
        } else {
            findViewById<LinearLayout>(R.id.activityGarageEmptyStateContainer).visibility = View.GONE
            findViewById<LinearLayout>(R.id.activityGarageContainer).visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.activityGarageFullContainer).visibility = View.GONE
            findViewById<SeatButtonOrange>(R.id.activityGarageAddCarBtn).visibility = View.VISIBLE
            findViewById<SeatMoreButton>(R.id.activityGarageCompatibilityBtn).visibility = View.VISIBLE
        }
    }

    /**
     * Wires the add, compatibility and row listeners; the touch listener made here is the one
     * onResume attaches.
     */
    override fun onClickImplementation() {
        super.onClickImplementation()
        findViewById<SeatButtonOrange>(R.id.activityGarageAddCarBtn).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                trackEventList(userVehiclesList)
                // The request code ties the add-car result back to onActivityResult, which closes
                // this screen when that flow returns RESULT_OK.
                startActivityForResult(ModalParentActivity.makeIntent(this@GarageActivity, ModalFlowEnum.FLOW_ADD_CAR), REQUEST_CODE_CAR_ADDED)
            }
        })

        findViewById<SeatMoreButton>(R.id.activityGarageCompatibilityBtn).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                trackEventListCheckCompatibility(userVehiclesList)
                val countryInformation = garageViewModel.countryInformation
                // The country-specific compatibility link is used when present; a missing country
                // or missing URL falls back to URL_CHECK_COMPATIBILITY.
                if (countryInformation != null && countryInformation.carCompatibilityUrl != null) {
                    startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(countryInformation.carCompatibilityUrl)))
                } else {
                    startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(URL_CHECK_COMPATIBILITY)))
                }
            }
        })

          //On touch vehicle
        touchListener = SwipeRecyclerTouchListener(this, findViewById<RecyclerView>(R.id.activityCarGarageRV))
        touchListener.setClickable(object : SwipeRecyclerTouchListener.OnRowClickListener {

            override fun onRowClicked(position: Int) {
                // Header rows share positions with vehicles in userVehiclesList and ignore taps.
                if(userVehiclesList?.get(position) is GarageHeaderEntityView) return

                val userVehicleView = userVehiclesList?.get(position) as UserVehiclesEntityView
                // Tapping the vehicle that is already selected does nothing.
                if (!userVehicleView.isSelected) {

                    // Without a network only a dialog appears, and its retry is empty, so the user
                    // must tap the row again.
                    if (!applicationUtils.isNetworkAvailable()) {
                        showNoConnectionDialog(object : NoConnectionDialogListener {
                            override fun onClickRetry() {
                            }
                        })
                    } else {
                        // The stored value under this key is removed before the favourite
                        // switches.
                        SharedPreferencesManager.removeStringValue("LAST DATE PDU")
                        tryToExecuteIfListIsEmpty = false

                        // The loader stays until the list or error observer fires.
                        showLoadingDialog()

                        signalsViewModel.resetDataPlugAlerts()
                        // Read before setFavourite changes it so the tracking call can compare the
                        // old favourite with the newly chosen one.
                        val previousFavouriteVehicle =
                            VehiclesManager.getUserFavouriteVehicle()
                        // The tapped vehicle becomes the favourite, and resetConnection follows
                        // once the choice is set.
                        garageViewModel.setFavourite(null, userVehiclesList?.get(position) as UserVehiclesEntityView, false)
                        garageViewModel.resetConnection()
                        if (userVehiclesList != null) {
                            var userVehiclesEntity = userVehicleView.userVehiclesEntity
                            var list = userVehiclesList!!
                            trackVehicleClicked(userVehiclesEntity, previousFavouriteVehicle, list)
                        }
                    }
                }
            }
            override fun onIndependentViewClicked(independentViewID: Int, position: Int) {
            }

        }).setSwipeOptionViews(R.id.itemGarageVehicleEditBD, R.id.itemGarageVehicleDeleteBD, R.id.itemGarageVehiclePairBD).setSwipeable(R.id.itemGarageVehicleMainHolder, R.id.itemGarageVehicleMenuHolder, object : SwipeRecyclerTouchListener.OnSwipeOptionsClickListener {
            override fun onSwipeOptionClicked(viewID: Int, position: Int) {
                val userVehicleView = userVehiclesList?.get(position) as UserVehiclesEntityView

                // Each option opens a ModalParentActivity flow for the swiped vehicle and sends an
                // event tagged Garage_Options, using an empty string when carCode is null.
                when (viewID) {
                    R.id.itemGarageVehicleEditBD -> {
                        startActivity(ModalParentActivity.makeIntent(this@GarageActivity, ModalFlowEnum.FLOW_EDIT_CAR_NAME, userVehicleView))
                        trackEvent("HomeEditCarName", hashMapOf("screenName" to "Garage_Options", "cartmaimg" to (userVehicleView.userVehiclesEntity.carCode ?: "")), hasNovatelScreenCastEnabled = true, hasAdobeEnabled = true)
                    }
                    R.id.itemGarageVehicleDeleteBD -> {
                        startActivity(ModalParentActivity.makeIntent(this@GarageActivity, ModalFlowEnum.FLOW_DELETE_CAR, userVehicleView))
                        trackEvent("HomeDeleteCar", hashMapOf("screenName" to "Garage_Options", "cartmaimg" to (userVehicleView.userVehiclesEntity.carCode ?: "")), hasNovatelScreenCastEnabled = true, hasAdobeEnabled = true)
                    }
                    R.id.itemGarageVehiclePairBD -> {


                        // A paired vehicle gets the unpair flow and any other the pair flow, each
                        // with its own event name.
                        if (userVehicleView.userVehiclesEntity != null && userVehicleView.userVehiclesEntity!!.isPaired) {
                            trackEvent("HomeUnpairCar", hashMapOf("screenName" to "Garage_Options", "cartmaimg" to (userVehicleView.userVehiclesEntity.carCode ?: "")), hasNovatelScreenCastEnabled = true, hasAdobeEnabled = true)
                            startActivity(ModalParentActivity.makeIntent(this@GarageActivity, ModalFlowEnum.FLOW_UNPAIR_EXISTED_CAR, userVehicleView))
                        } else {
                            trackEvent("OptionsPairCar", hashMapOf("screenName" to "Garage_Options", "cartmaimg" to (userVehicleView.userVehiclesEntity.carCode ?: "")), hasNovatelScreenCastEnabled = true, hasAdobeEnabled = true)
                            startActivity(ModalParentActivity.makeIntent(this@GarageActivity, ModalFlowEnum.FLOW_PAIR_EXISTED_CAR_PAIR_BUTTON, userVehicleView))
                        }


                    }
                }
            }
        })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a successful add-car flow closes the garage; other request codes and cancelled
        // results leave it open.
        if (requestCode == REQUEST_CODE_CAR_ADDED) {
            if (resultCode == Activity.RESULT_OK) {
                finish()
            }
        }
    }

    companion object {

        val TAG = GarageActivity::class.java.canonicalName
        /**
         * Settable only inside the companion; the same value starts the add-car flow and is
         * matched in onActivityResult.
         */
        var REQUEST_CODE_CAR_ADDED = 100
            private set
        const val FROM_FAVOURITE_REQUEST = false
        /**
         * Opened by the compatibility button when the view model has no country-specific URL.
         */
        const val URL_CHECK_COMPATIBILITY = "https://www.carmaker.example/owners/bluetooth-connectivity.html"
    }
}
