/*
 * Hosts the manual download screen. initResources creates the fragment, places it in the
 * activityManualDownloadL container and builds a CarManualDownloadPresenter for it, while
 * setToolbar gives the toolbar a localized title and up navigation.
 */
package com.cydafen.myseat.coderedesign.presentation.carmanual

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import com.cydafen.myseat.R
import com.cydafen.myseat.coderedesign.domain.viewentity.general.SeatAnalyticsScreen
import com.cydafen.myseat.coderedesign.presentation.general.GeneralActivity
import com.cydafen.myseat.oldcode.presenter.CarManualDownloadPresenter
import com.cydafen.myseat.oldcode.ui.fragment.CarManualDownloadFragment
import net.norlanex.localresmanager.ResourceManager

class ManualDownloadActivity : GeneralActivity() {

    companion object {

        private val TAG = ManualDownloadActivity::class.java.canonicalName

        fun newInstance(context: Context): Intent {

            val intent = Intent(context, ManualDownloadActivity::class.java)

            return intent
        }
    }

    /**
     * Built during construction from this activity; it supplies the toolbar title by string key.
     */
    private val res = ResourceManager.getInstance(this)
    private var fragment: CarManualDownloadFragment? = null

    override fun initResources() {
        this.fragment = CarManualDownloadFragment.newInstance()

        this.fragment?.run {
            addFragmentToLayout(this, R.id.activityManualDownloadL)
            // The presenter is not kept in a field; it is given both this activity and the
            // fragment.
            CarManualDownloadPresenter(this@ManualDownloadActivity, this)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_manual_download
    }

    override fun setToolbar() {
        super.setToolbar()
        enableUpNavigation(true)
        val title = findViewById<TextView>(R.id.toolbarDefaultTitle)
        title.text = res.getString("myseat_navigationguidedownload_text_screentitle")
        // The default action-bar title is hidden so only the custom TextView shows the title.
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        setSupportActionBar(toolbar)
        supportActionBar?.setHomeButtonEnabled(true)
        supportActionBar?.setDisplayShowTitleEnabled(false)
    }

    override fun getLoader() = findViewById<View>(R.id.loading)

    override fun getAnalyticsScreenName(): SeatAnalyticsScreen? {
        return null
    }
}
