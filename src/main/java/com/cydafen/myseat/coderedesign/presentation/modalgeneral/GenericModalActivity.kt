package com.cydafen.myseat.coderedesign.presentation.modalgeneral

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.fragment.app.Fragment

import com.cydafen.myseat.R
import com.cydafen.myseat.coderedesign.domain.viewentity.general.SeatAnalyticsScreen
import com.cydafen.myseat.coderedesign.presentation.carregistration.ModalType
import com.cydafen.myseat.coderedesign.presentation.general.GeneralActivity
import com.cydafen.myseat.coderedesign.presentation.general.GeneralFragment

class GenericModalActivity: GeneralActivity() {

    /**
     * Set only when the intent carries EXTRA_TYPE. Without it, createFragmentAndTAG throws
     * UninitializedPropertyAccessException.
     */
    lateinit var paintInfo: ModalType

    /** Current tag. **/
    protected var currentTag: String? = null

    /** Current fragment. **/
    protected var currentFragment: Fragment? = null

    override fun initResources() {
        getExtraDataLogical()
    }

    /** Get the extra payload. **/
    private fun getExtraDataLogical() {
        if (intent.hasExtra(EXTRA_TYPE)) {
            val extra: Bundle? = intent.extras
            // hasExtra returned true, so extras is non-null. The cast relies on the value having
            // been put by makeIntent.
            paintInfo = extra!!.getSerializable(EXTRA_TYPE) as ModalType
        }
    }

    override fun getLoader(): View = findViewById(R.id.loading)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setCurrentFragment(savedInstanceState)
        // replace leaves only the current fragment in the container, also when the restored
        // instance is put back. commit runs asynchronously.
        beginTransaction()
    }

    /**
     * Sets the current [Fragment] and its tag.
     * @param savedInstanceState Last saved instance state.
     */
    private fun setCurrentFragment(savedInstanceState: Bundle?) {
        // On recreation, the saved tag is used to fetch the fragment the manager restored, instead
        // of building a new one. The cast fails if that fragment is not a GeneralFragment.
        if (savedInstanceState != null &&
            savedInstanceState.containsKey(CURRENT_FRAGMENT_TAG)) {
            currentTag = savedInstanceState.getString(CURRENT_FRAGMENT_TAG)
            currentFragment = supportFragmentManager.getFragment(savedInstanceState, currentTag!!) as GeneralFragment
        } else {
            // First launch: the fragment is built from paintInfo, so the extra must already have
            // been read.
            setCurrentFragmentAndTag(createFragmentAndTAG())
        }
    }

    /**
     * Creates an instance of the [ Fragment][GeneralFragment] and the [Fragment] TAG.
     * @return Pair of [Fragment] and [Fragment] TAG.
     * @see .setCurrentFragment
     */
    fun createFragmentAndTAG(): Pair<GeneralFragment, String> {
        // Every modal type shares the same tag, GenericModalFragment.TAG.
        return GenericModalFragment.newInstance(paintInfo) to GenericModalFragment.TAG
    }

    /**
     * Creates and sets the value of the current [ Fragment][GeneralFragment] and its tag.
     * @param pair Pair: fragment and its tag to be set.
     */
    private fun setCurrentFragmentAndTag(pair: Pair<GeneralFragment, String>) {
        currentFragment = pair.first
        currentTag = pair.second
    }

    /**
     * Performs the necessary actions to replace the content [View] with
     * the current [Fragment] and tag.
     */
    private fun beginTransaction() = supportFragmentManager
        .beginTransaction()
        .replace(
            R.id.activity_generic_modal, /* fragmentContainerId */
            currentFragment!!, /* fragment */
            currentTag
        ) /* tag */
        .commit()

    override fun getLayoutId(): Int {
        return R.layout.activity_generic_modal
    }

    override fun getAnalyticsScreenName(): SeatAnalyticsScreen? {
        return null
    }

    companion object {
        /** Intent extra key for the modal type. **/
        private const val EXTRA_TYPE = "extra_type"

        /** Saves the current [Fragment]. **/
        private const val CURRENT_FRAGMENT_TAG = "currentTag"

        /**
         * Creates a intent with extra data.
         *
         * @param context Context: context to which the intent will be made.
         * @param type ModalType: type of the modal to show.
         *
         * @return 'Intent' new intent created.
         */
        fun makeIntent(context: Context, type: ModalType): Intent {
            // The type travels as a Serializable extra under EXTRA_TYPE, the key
            // getExtraDataLogical reads back.
            return Intent(context, GenericModalActivity::class.java).putExtra(EXTRA_TYPE, type)
        }
    }
}
