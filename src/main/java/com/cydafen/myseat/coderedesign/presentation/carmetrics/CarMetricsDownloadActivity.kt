/*
 * The vehicle and an optional calendar start date come in through intent extras. The range picker
 * reports back through onRangeDateSelected, which checks the range, stores dateFrom and dateTo and
 * enables the button. The button calls downloadReport, which hands a TripsReportData to the view
 * model. The view model's reportStatus flow then drives the loading dialog, the opening of the
 * PDF, or an error dialog with retry. vehicle, dateFrom and dateTo are the only state, and all
 * three must be set before a download starts.
 */
package com.cydafen.myseat.coderedesign.presentation.carmetrics

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.core.util.Pair
import androidx.lifecycle.asLiveData
import com.google.android.material.datepicker.MaterialDatePicker
import com.cydafen.myseat.R
import com.cydafen.myseat.coderedesign.domain.helpers.Resource
import com.cydafen.myseat.coderedesign.domain.viewentity.carmetrics.TripsReportData
import com.cydafen.myseat.coderedesign.domain.viewentity.general.SeatAnalyticsScreen
import com.cydafen.myseat.coderedesign.presentation.carmetrics.enum_.MetricType
import com.cydafen.myseat.coderedesign.presentation.component.RangeDatePickerComponent
import com.cydafen.myseat.coderedesign.presentation.component.SeatButtonOrange
import com.cydafen.myseat.coderedesign.presentation.component.SeatToolbar
import com.cydafen.myseat.coderedesign.presentation.extensions.getResString
import com.cydafen.myseat.coderedesign.presentation.extensions.observe
import com.cydafen.myseat.coderedesign.presentation.general.GeneralActivity
import com.cydafen.myseat.coderedesign.presentation.kpis.screendata.KpisScreenConstants
import com.cydafen.myseat.database.entities.UserVehiclesEntity
import com.cydafen.myseat.oldcode.utils.ApplicationUtils
import java.util.Calendar
import java.util.TimeZone
import org.koin.android.viewmodel.ext.android.viewModel

/**
 * Downloads the trips report of the vehicle for a range of days chosen from the first metric on
 * (at most twelve months), then opens the file.
 */
class CarMetricsDownloadActivity : GeneralActivity(), RangeDatePickerComponent.RangeDatePickerListener {

    /**
     * Intent extra keys read in initResources; MAX_MONTHS caps the range length in
     * onRangeDateSelected.
     */
    companion object {
        private const val CALENDAR_START_DATE = "CALENDAR_START_DATE"
        private const val USER_VEHICLE_ENTITY = "USER_VEHICLE_ENTITY"
        private const val MAX_MONTHS = 12
    }

    private val carMetricsDownloadViewModel: CarMetricsDownloadViewModel by viewModel()

    /**
     * Null when the USER_VEHICLE_ENTITY extra is absent, which keeps the download button disabled.
     */
    private var vehicle: UserVehiclesEntity? = null
    /**
     * Set only by a valid range and cleared by an invalid one.
     */
    private var dateFrom: Long? = null
    private var dateTo: Long? = null

    override fun getLayoutId(): Int = R.layout.activity_car_metrics_download

    override fun getAnalyticsScreenName(): SeatAnalyticsScreen? =
        SeatAnalyticsScreen(KpisScreenConstants.SCREEN_METRICS_DOWNLOAD_TRIP_REPORT, "My Car - Metrics")

    override fun getLoader(): View? = findViewById(R.id.loading)

    override fun setToolbar() {
        super.setToolbar()
        findViewById<SeatToolbar>(R.id.seatToolbar).setOptions(this, getResString(this, "myseat_download_statistics_app_bar"))
    }

    override fun initResources() {
        // A missing extra yields null; an extra of another type makes the cast throw.
        vehicle = intent.getSerializableExtra(USER_VEHICLE_ENTITY) as UserVehiclesEntity?
        findViewById<TextView>(R.id.carMetricsDownloadDescription1Tv).text = getResString(this, "myseat_download_statistics_description_text1")
        findViewById<TextView>(R.id.carMetricsDownloadDescription2Tv).text = getResString(this, "myseat_download_statistics_description_text2")
        findViewById<RangeDatePickerComponent>(R.id.carMetricsDownloadRangeDatePicker).apply {
            // The listener is set first; without the CALENDAR_START_DATE extra the picker keeps
            // its own start date.
            setListener(this@CarMetricsDownloadActivity)
            (intent.getSerializableExtra(CALENDAR_START_DATE) as Long?)?.let { setCalendarStartDate(it) }
        }
        findViewById<SeatButtonOrange>(R.id.carMetricsDownloadBtn).apply {
            text = getResString(this@CarMetricsDownloadActivity, "myseat_download_statistics_download_text")
            // Stays disabled until a valid range is chosen.
            isEnabled = false
            setOnClickListener { downloadReport() }
        }

        observe(carMetricsDownloadViewModel.reportStatus.asLiveData()) { status ->
            when (status.status) {
                Resource.Status.LOADING -> showLoadingDialog()
                Resource.Status.SUCCESS -> {
                    hideLoadingDialog()
                    // A success without a file hides the loader and opens nothing; otherwise the
                    // file's URI is opened as a PDF, with read permission granted to the viewer.
                    status.data?.let { file ->
                        startActivity(Intent(Intent.ACTION_VIEW)
                            .setDataAndType(ApplicationUtils.getPath(this, file), "application/pdf")
                            .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION))
                    }
                }
                Resource.Status.ERROR -> {
                    hideLoadingDialog()
                    showBackendErrorDialogOneButton(object : GenericErrorDialogListener {
                        // A cancel click does nothing; retry reruns downloadReport with the stored
                        // vehicle and range.
                        override fun onClickRetry(isCancelProcess: Boolean) {
                            if (!isCancelProcess) downloadReport()
                        }
                    })
                }
                Resource.Status.IDLE -> { }
            }
        }
    }

    /**
     * Shown with the component's tag through this activity's fragment manager.
     */
    override fun openRangeDatePicker(rangeDatePicker: MaterialDatePicker<Pair<Long, Long>>) {
        rangeDatePicker.show(supportFragmentManager, RangeDatePickerComponent.RANGE_DATE_PICKER_TAG)
    }

    /**
     * A range that ends before it starts, or spans more than twelve months, is refused with its
     * message and leaves the download disabled.
     */
    override fun onRangeDateSelected(startDateInMillis: Long, endDateInMillis: Long) {
        val errorTv = findViewById<TextView>(R.id.carMetricsDownloadErrorTv)
        // The upper bound is the start plus twelve calendar months: a start on day 10 of month 3
        // allows an end up to day 10 of month 3 the next year, and one millisecond more is
        // refused.
        val limit = Calendar.getInstance().apply {
            timeInMillis = startDateInMillis
            add(Calendar.MONTH, MAX_MONTHS)
        }.timeInMillis
        val error = when {
            // A reversed range is checked first and gets the general range message.
            endDateInMillis < startDateInMillis -> "myseat_download_statistics_date_range_error"
            endDateInMillis > limit -> "myseat_download_statistics_date_range_error_12_month"
            else -> null
        }
        // A valid range clears the text and hides the message.
        errorTv.text = error?.let { getResString(this, it) } ?: ""
        errorTv.visibility = if (error == null) View.GONE else View.VISIBLE
        // An invalid pick clears both dates, so an earlier valid range can no longer be
        // downloaded.
        dateFrom = if (error == null) startDateInMillis else null
        dateTo = if (error == null) endDateInMillis else null
        // Also needs the vehicle, so without it no range enables the download.
        findViewById<SeatButtonOrange>(R.id.carMetricsDownloadBtn).isEnabled = error == null && vehicle != null
    }

    private fun downloadReport() {
        // Returns silently if any of the three values is missing.
        val vehicle = vehicle ?: return
        val from = dateFrom ?: return
        val to = dateTo ?: return
        // Asks for every MetricType category, with the app's language and country and the device's
        // time zone id.
        carMetricsDownloadViewModel.downloadReport(
            TripsReportData(
                vin = vehicle.vin,
                dateFrom = from,
                dateTo = to,
                language = ApplicationUtils.getAppLanguage(),
                category = MetricType.values().map { it.name },
                carName = vehicle.carName,
                renderURL = vehicle.renderUrl,
                modelName = vehicle.model,
                countryCode = ApplicationUtils.getAppCountry(),
                timeZone = TimeZone.getDefault().id
            )
        )
    }
}
