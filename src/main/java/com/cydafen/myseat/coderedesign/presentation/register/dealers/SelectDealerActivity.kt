/*
 * Hosts a single dealer-selection fragment and returns the chosen dealer to the caller as an
 * activity result. onCreate reads the mode from the launch intent, where EXTRA_TYPE overrides
 * EXTRA_NO_DEALER. It then either restores the fragment stored under the saved tag or builds a new
 * one for that mode, and places it in the container. The fragment finishes the screen through
 * passDealerToBackActivity, search results from onActivityResult are forwarded back to that same
 * fragment, and callers decode the returned dealer with passDealerFromExtra.
 */
package com.cydafen.myseat.coderedesign.presentation.register.dealers

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import com.cydafen.myseat.R
import com.cydafen.myseat.coderedesign.domain.viewentity.dealer.DealerEntityView
import com.cydafen.myseat.coderedesign.domain.viewentity.general.SeatAnalyticsScreen
import com.cydafen.myseat.coderedesign.domain.viewentity.map.SearchedDealerPlaceItem
import com.cydafen.myseat.coderedesign.presentation.extensions.replaceFragment
import com.cydafen.myseat.coderedesign.presentation.general.GeneralActivity
import com.cydafen.myseat.coderedesign.presentation.general.GeneralFragment
import com.cydafen.myseat.coderedesign.presentation.register.dealers.search.SearchDealerPlaceActivity
import java.io.Serializable
import net.norlanex.localresmanager.ResourceManager

class SelectDealerActivity : GeneralActivity(){
    override fun initResources() {}
    override fun getLoader(): View = findViewById<View>(R.id.loading)
    override fun getLayoutId(): Int = R.layout.activity_select_dealer
    override fun getAnalyticsScreenName(): SeatAnalyticsScreen? = null
    private var res = ResourceManager.getInstance(this)
    private var currentFragment: Fragment? = null
    private var currentTag: String? = null
    private var selectDealerEnum: SelectDealerEnum = SelectDealerEnum.STANDARD

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // A true EXTRA_NO_DEALER switches the mode to FROM_NO_DEALER_EXISTS; a false or absent
        // extra keeps STANDARD.
        if(intent.hasExtra(EXTRA_NO_DEALER)) {
            if (intent.getBooleanExtra(EXTRA_NO_DEALER, false)) {
                selectDealerEnum = SelectDealerEnum.FROM_NO_DEALER_EXISTS
            }
        }
        // Checked second, so an EXTRA_TYPE value replaces whatever mode EXTRA_NO_DEALER produced.
        if(intent.hasExtra(EXTRA_TYPE)) {
            selectDealerEnum = intent.extras?.getSerializable(EXTRA_TYPE) as SelectDealerEnum
        }

        // Must run before replaceFragment, which force-unwraps currentFragment and currentTag.
        setCurrentFragment(savedInstanceState)
        replaceFragment(R.id.activitySelectDealerFragmentContainer,currentFragment!!,currentTag!!)
    }

    override fun onResume() {
        super.onResume()
        hideLoadingDialog()
    }

    //region Fragment
    private fun setCurrentFragment(savedInstanceState: Bundle?) {
        // Restores the fragment that the fragment manager stored under the tag saved with key TAG;
        // without that state a fresh fragment is built for selectDealerEnum.
        if (savedInstanceState != null && savedInstanceState.containsKey(SelectDealerActivity.TAG)) {
            currentTag = savedInstanceState.getString(SelectDealerActivity.TAG)
            currentFragment = supportFragmentManager.getFragment(savedInstanceState, currentTag!!) as GeneralFragment
        } else {
            setCurrentFragmentAndTag(createFragmentAndTAG())
        }
    }

    /**
     * Uses a fixed tag and the mode resolved in onCreate, so selectDealerEnum must be set before
     * this is called.
     */
    private fun createFragmentAndTAG(): Pair<GeneralFragment , String> {
        val fragmentTAG = "SelectDealerFragment"
        val fragment = SelectDealerFragment.newInstance(selectDealerEnum)
        return Pair(fragment, fragmentTAG)
    }

    private fun setCurrentFragmentAndTag(newCurrentObjects: Pair<GeneralFragment , String>) {
        currentFragment = newCurrentObjects.first
        currentTag = newCurrentObjects.second
    }
    //endregion

    override fun setToolbar() {
        super.setToolbar()

        findViewById<TextView>(R.id.toolbarDefaultTitle).text = res.getText(
            "myseat_searchdealer_text_title"
        )

        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))
        supportActionBar?.setDisplayShowTitleEnabled(false)
    }

    //region public call
    fun passDealerToBackActivity(dealerEntityView: DealerEntityView) {
        val resultIntent = Intent()
        // Sent as Serializable under RESULT_DATA, the same key passDealerFromExtra reads it back
        // from.
        resultIntent.putExtra(RESULT_DATA, dealerEntityView as Serializable)
        setResult(Activity.RESULT_OK, resultIntent)
        finish()
    }
    //endregion

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only results for the fragment's search request are handled, and the casts require
        // currentFragment to be a SelectDealerFragment; a picked place is passed to it, while any
        // other result code clears its search field.
        if (requestCode == SelectDealerFragment.REQUEST_CODE) {
            if (resultCode == SearchDealerPlaceActivity.RESULT_CODE_SELECTED_DEALER_PLACE) {
                data?.let {
                    (currentFragment as SelectDealerFragment).onSearchPerformed(
                        it.getSerializableExtra(SearchDealerPlaceActivity.DEALER_PLACE) as SearchedDealerPlaceItem)
                }
            } else {
                (currentFragment as SelectDealerFragment).clearSearchField()
            }
        }
    }

    companion object {
        private const val TAG = "SelectDealerActivity"

        const val EXTRA_NO_DEALER = "EXTRA_NO_DEALER"
        const val EXTRA_TYPE = "EXTRA_TYPE"
        /**
         * passDealerFromExtra only accepts results whose request code equals this value, so
         * callers must launch with it.
         */
        var CODE_RESULT = 1
        var RESULT_DATA = "RESULT_DATA"

        /**
         * The two overloads set different extras; when both are present, onCreate lets EXTRA_TYPE
         * win.
         */
        fun makeIntent(context: Context, needChangeDealer: Boolean = false): Intent {
            return Intent(context, SelectDealerActivity::class.java).putExtra(EXTRA_NO_DEALER, needChangeDealer)
        }

        fun makeIntent(context: Context, selectDealerEnum: SelectDealerEnum = SelectDealerEnum.STANDARD): Intent {
            return Intent(context, SelectDealerActivity::class.java).putExtra(EXTRA_TYPE, selectDealerEnum)
        }

        fun passDealerFromExtra(
            requestCode: Int,
            resultCode: Int,
            data: Intent?
        ): DealerEntityView? {
            // Yields the dealer only for request code CODE_RESULT with RESULT_OK; for example,
            // RESULT_CANCELED or another request code gives null.
            return if (requestCode == SelectDealerActivity.CODE_RESULT) {
                if (resultCode == Activity.RESULT_OK) {
                    data?.getSerializableExtra(RESULT_DATA) as DealerEntityView
                } else null
            } else null
        }
    }
}
