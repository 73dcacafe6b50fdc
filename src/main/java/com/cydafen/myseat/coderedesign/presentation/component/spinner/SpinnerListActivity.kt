/*
 * Shows a list of SpinnerData handed over in the launching Intent and returns the row the user
 * taps as an activity result. newInstance puts the list, toolbar title and optional analytics
 * screen into extras, and initResources reads them back, attaches a vertical RecyclerView to
 * SpinnerAdapter and fills it. A tap reaches onItemClickListener, which returns the item under
 * "RESULT_INTENT_SPINNER" with RESULT_OK. The close menu returns RESULT_CANCELED instead.
 */
package com.cydafen.myseat.coderedesign.presentation.component.spinner

import android.content.Context
import android.content.Intent
import android.view.Menu
import android.view.MenuItem
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import com.cydafen.myseat.R
import com.cydafen.myseat.coderedesign.domain.viewentity.general.SeatAnalyticsScreen
import com.cydafen.myseat.coderedesign.domain.viewentity.spinner.SpinnerData
import com.cydafen.myseat.coderedesign.presentation.general.GeneralActivity

import kotlinx.android.synthetic.main.activity_spinner_list.*

import java.io.Serializable

class SpinnerListActivity: GeneralActivity(), SpinnerAdapter.SpinnerListener {

    companion object {
        private const val SPINNER_LIST = "SPINNER_LIST"
        private const val SPINNER_TITLE = "SPINNER_TITLE"
        private const val ANALYTICS_SCREEN = "SeatAnalyticsScreen?"

        /**
         * The list is cast to Serializable, so a list that does not implement it throws
         * ClassCastException here. The analytics screen is put only when non-null, so
         * getAnalyticsScreenName then finds no extra.
         */
        fun newInstance(context: Context, list: List<SpinnerData>, titleToolbar: String, seatAnalyticsScreen: SeatAnalyticsScreen? = null): Intent {
            return Intent(context, SpinnerListActivity::class.java).apply {
                putExtra(SPINNER_LIST, list as Serializable)
                putExtra(SPINNER_TITLE, titleToolbar)
                seatAnalyticsScreen?.let { putExtra(ANALYTICS_SCREEN, it) }
            }
        }
    }

    private lateinit var manager: LinearLayoutManager
    private lateinit var adapter: SpinnerAdapter
    private var listData: MutableList<SpinnerData>? = null

    override fun getLayoutId(): Int = R.layout.activity_spinner_list

    override fun getLoader(): View = findViewById(R.id.loading)

    override fun getAnalyticsScreenName(): SeatAnalyticsScreen? {
        // Yields null when the extra is missing or holds null; otherwise it casts the stored
        // value.
        return if (intent.hasExtra(ANALYTICS_SCREEN) && intent.getSerializableExtra(ANALYTICS_SCREEN) != null)
            intent.getSerializableExtra(ANALYTICS_SCREEN) as SeatAnalyticsScreen
        else null
    }

    override fun initResources() {
        listData = intent.getExtraIntentData()
        manager = LinearLayoutManager(this).apply {
            orientation = LinearLayoutManager.VERTICAL
        }
        activitySpinnerRv?.layoutManager = manager
        adapter =
            SpinnerAdapter(this, supportFragmentManager, this)
        activitySpinnerRv.adapter = adapter
        // Must come after the adapter is assigned, because paintList calls adapter.setList.
        paintList()

        toolbarDefaultTitle.text = intent.getExtraIntentTitle()
        setSupportActionBar(toolbar)
        enableUpNavigation(homeButton = false)
        supportActionBar?.setDisplayShowTitleEnabled(false)
        toolbar.inflateMenu(R.menu.menu_close_redesign)
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.menu_close_redesign, menu)
        return super.onCreateOptionsMenu(menu)
    }

    /**
     * Every menu item, up included, cancels with an empty Intent before leaving.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        setResult(RESULT_CANCELED, Intent())
        onBackPressed()
        return true
    }

    private fun paintList() {
        // A missing or empty list leaves the adapter untouched. Otherwise the adapter gets a
        // reversed view, so [A, B, C] is shown as C, B, A.
        if (listData != null && listData!!.isNotEmpty()) {
            adapter.setList(listData!!.asReversed())
        }
    }

    private fun Intent.getExtraIntentData(): MutableList<SpinnerData>?
        = if (this.hasExtra(SPINNER_LIST)) {
            this.getSerializableExtra(SPINNER_LIST) as MutableList<SpinnerData>
        } else null

    private fun Intent.getExtraIntentTitle(): String
    = if (this.hasExtra(SPINNER_TITLE)) {
        // A missing extra gives an empty title. If the extra is present but holds null, the !!
        // throws.
        this.getStringExtra(SPINNER_TITLE)!!
    } else ""


    override fun onItemClickListener(spinnerData: SpinnerData) {
        val intent = Intent().apply {
            putExtra("RESULT_INTENT_SPINNER", spinnerData)
        }
        setResult(RESULT_OK, intent)
        finish()
    }

    override fun onPause() {
        super.onPause()
        // The slide-down animation applies only when the activity is really closing, not when
        // another screen merely covers it.
        if (isFinishing) overridePendingTransition(R.anim.push_down_in, R.anim.push_down_out)
    }

}
