/*
 * Shows one saved accident report in a modal screen: a map with a marker at the report's
 * coordinates, the address, date, time and notes, up to two involved drivers and a list of photos.
 * initResources reads the report from the fragment arguments and fills the views, and the click
 * handlers and openEmail read the stored report afterwards. Sending by email first needs storage
 * permission and a network connection, then asks the view model to generate PDF information. The
 * view model publishes photos to decode, which are base64-encoded here and sent back for the PDF,
 * and then publishes the PDF file that is attached to an email.
 */
package com.cydafen.myseat.coderedesign.presentation.myaccount.help.accidentreport.detail

import android.Manifest
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.Uri
import android.os.Bundle
import android.view.View

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager

import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.BitmapDescriptor
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MapStyleOptions
import com.google.android.gms.maps.model.MarkerOptions
import com.cydafen.myseat.R
import com.cydafen.myseat.coderedesign.domain.viewentity.general.SeatAnalyticsScreen
import com.cydafen.myseat.coderedesign.domain.viewentity.general.TrackEventEnum
import com.cydafen.myseat.coderedesign.presentation.carregistration.AccidentReportFlowEnum
import com.cydafen.myseat.coderedesign.presentation.carregistration.ModalFragment
import com.cydafen.myseat.coderedesign.presentation.extensions.getResString
import com.cydafen.myseat.coderedesign.presentation.extensions.observe
import com.cydafen.myseat.coderedesign.presentation.general.GeneralActivity
import com.cydafen.myseat.coderedesign.presentation.myaccount.help.accidentreport.AccidentReportActivity
import com.cydafen.myseat.coderedesign.presentation.myaccount.help.accidentreport.AccidentReportViewModel
import com.cydafen.myseat.coderedesign.presentation.myaccount.help.accidentreport.trackDriverInfo
import com.cydafen.myseat.coderedesign.presentation.myaccount.help.accidentreport.trackMyInfo
import com.cydafen.myseat.coderedesign.presentation.myaccount.help.accidentreport.trackSendAccReportEvent
import com.cydafen.myseat.coderedesign.presentation.myaccount.help.accidentreport.step2.AccidentReportStep2NewInvolvedActivity
import com.cydafen.myseat.coderedesign.presentation.utils.PermissionUtils
import com.cydafen.myseat.database.entities.AccidentReportEntity
import com.cydafen.myseat.database.entities.PhotosEntity
import com.cydafen.myseat.database.entities.ReportInvolvedEntity
import com.cydafen.myseat.oldcode.utils.AccidentReportUtils
import com.cydafen.myseat.oldcode.utils.ApplicationUtils
import com.cydafen.myseat.oldcode.utils.CameraAndGalleryUtils
import com.cydafen.myseat.oldcode.utils.ImageLoaderUtils
import com.cydafen.myseat.oldcode.utils.TimestampUtils
import com.cydafen.myseat.services.endpoints.request.Photo

import java.io.File

import kotlinx.android.synthetic.main.fragment_accident_report_summary_redesign.*

import org.koin.android.ext.android.inject
import org.koin.android.viewmodel.ext.android.viewModel

/**
 * Implements the no-connection listener so the dialog shown by GeneralActivity can call
 * onClickRetry on this fragment.
 */
class AccidentSummaryFragment : ModalFragment(), GeneralActivity.NoConnectionDialogListener {

	private val accidentReportViewModel: AccidentReportViewModel by viewModel()
	private val permissionUtils by inject<PermissionUtils>()

	private var mapFragment: SupportMapFragment? = null
	/**
	 * Assigned only inside the onMapReady callback, so it is unusable before the map finishes
	 * loading.
	 */
	private lateinit var map: GoogleMap
	/**
	 * Assigned only inside setUpIconMarker, and only when the marker drawable loads; a later call
	 * returns the last stored value.
	 */
	private lateinit var bitmapDescriptor: BitmapDescriptor

	private lateinit var accidentPhotosViewAdapter: AccidentPhotosViewAdapter
	/**
	 * Set in initResources from the fragment arguments; the click listeners and openEmail read it
	 * afterwards.
	 */
	private lateinit var accidentReportEntity: AccidentReportEntity

	override fun getAnalyticsScreenName() = SeatAnalyticsScreen("AccReport_Detail", "My Car - Help")

	override fun getFragmentLayout(): Int {
		return R.layout.fragment_accident_report_summary_redesign
	}

	override fun initResources() {
		(activity as AccidentReportActivity).setToolbarTitle(getResString("myseat_newci_accounthelp_header_accidentinfo"))
		accidentReportSummaryLocationTV.text = getResString("myseat_accidentreport_text_location")
		accidentReportSummaryDateTV.text = getResString("myseat_accidentreport_text_date")
		accidentReportSummaryHourTv.text = getResString("myseat_accidentreport_text_time")
		accidentReportSummaryUserTitleTv.text = getResString("myseat_newci_accounthelp_newreport_title_yourinformation")
		accidentReportSummaryInvolvedTitle.text = getResString("myseat_newci_accounthelp_newreport_title_otherinformation")
		accidentReportSummaryNotesTitle.text = getResString("myseat_accidentreport_text_notes")
		accidentReportSummarySendEmailButton.setText(getResString("myseat_accidentreport_button_sendbyemail"))

		accidentReportSummaryPhotosRV.layoutManager = LinearLayoutManager(activity)
		accidentPhotosViewAdapter = AccidentPhotosViewAdapter()
		accidentReportSummaryPhotosRV.adapter = accidentPhotosViewAdapter
		// The value stored by newInstance is cast to a non-null type, so a report must have been
		// passed there; a null value makes this cast throw.
		accidentReportEntity = arguments!!.getParcelable<AccidentReportEntity>(ACCIDENT_REPORT) as AccidentReportEntity
		// Runs after the adapter is created because paintInvolvedData may call setList on it.
		paintInvolvedData(accidentReportEntity)

	}

	private fun paintInvolvedData(reportInvolvedEntity: AccidentReportEntity) {
		initMap(reportInvolvedEntity)
		accidentReportSummaryLocationAddress.text = reportInvolvedEntity.address
		// The same timestamp is formatted twice, once as a date such as 05/03/2021 and once as a
		// 24-hour time such as 14:30.
		accidentReportSummaryDateDetailTV.text = TimestampUtils.getTimeFormat("dd/MM/yyyy", reportInvolvedEntity.timestamp)
		accidentReportSummaryHourDetailTV.text = TimestampUtils.getTimeFormat("HH:mm", reportInvolvedEntity.timestamp)
		// Blank notes hide only the title; the description view still receives the empty or blank
		// text.
		if (reportInvolvedEntity.description.isNullOrBlank()) {
			accidentReportSummaryNotesTitle.visibility = View.GONE
		}
		accidentReportSummaryNotesDescription.text = reportInvolvedEntity.description

		// Position 0 is shown as the user's own information and position 1 as the other driver.
		// With a one-entry list, the user's name is shown and the other-driver title and name are
		// hidden; with an empty list, both pairs are hidden.
		val reportInvolvedEntityList: MutableList<ReportInvolvedEntity> = reportInvolvedEntity.involvedList.toMutableList()
		reportInvolvedEntityList.getOrNull(0)?.let {
			accidentReportSummaryUserDetail.text = reportInvolvedEntityList[0].driverName
		} ?: run {
			accidentReportSummaryUserTitleTv.visibility = View.GONE
			accidentReportSummaryUserDetail.visibility = View.GONE
		}
		reportInvolvedEntityList.getOrNull(1)?.let {
			accidentReportSummaryInvolvedDetail.text = reportInvolvedEntityList[1].driverName
		} ?: run {
			accidentReportSummaryInvolvedTitle.visibility = View.GONE
			accidentReportSummaryInvolvedDetail.visibility = View.GONE
		}
		val imagesList = reportInvolvedEntity.photosList
		if (imagesList.isNotEmpty()) {
			// The photo list is cast to MutableList because that is the type setList takes.
			accidentPhotosViewAdapter.setList(imagesList as MutableList<PhotosEntity>)
		} else {
			accidentReportSummaryPhotosRV.visibility = View.GONE
		}
	}

	/**
	 * Loads the map asynchronously; everything inside the callback runs later, once the map is
	 * ready.
	 */
	private fun initMap(reportInvolvedEntity: AccidentReportEntity) {
		mapFragment = childFragmentManager.findFragmentById(R.id.accidentReportSummaryMap) as SupportMapFragment
		mapFragment!!.getMapAsync(object : OnMapReadyCallback {
			override fun onMapReady(googleMap: GoogleMap) {
				map = googleMap
				val uiSettings = map.uiSettings
				uiSettings.isMapToolbarEnabled = false
				// Gestures are disabled, so the map only displays the report position and cannot
				// be moved by the user.
				uiSettings.setAllGesturesEnabled(false)
				// If the fragment has lost its context by the time the map is ready, the callback
				// returns early and no style, marker or camera move is applied.
				val currentNightMode = (context ?: return).resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK
				if (currentNightMode == Configuration.UI_MODE_NIGHT_YES) {
					context?.let {
						val mapStyleOptions = MapStyleOptions.loadRawResourceStyle(it, R.raw.map_night_mode)
						map.setMapStyle(mapStyleOptions)
					}

				}
				val reportPosition = LatLng(reportInvolvedEntity.latitude.toDouble(), reportInvolvedEntity.longitude.toDouble())
				// Clearing first removes any marker left from an earlier callback, so only one
				// marker is shown.
				map.clear()
				map.addMarker(MarkerOptions().position(reportPosition)
					.icon(setUpIconMarker()))
				// Zoom level 15 frames the area around the marker.
				map.animateCamera(CameraUpdateFactory.newLatLngZoom(
					LatLng(reportPosition.latitude, reportPosition.longitude), 15f))
			}
		})
	}

	/**
	 * Renders the point-of-interest drawable into an ARGB_8888 bitmap of its intrinsic size and
	 * wraps it as a marker icon.
	 */
	private fun setUpIconMarker(): BitmapDescriptor {
		context?.let { context ->
			val mapMarkerAnchor = ContextCompat.getDrawable(context, R.drawable.ic_redesign_poi)
			// Bounds must be set before draw, otherwise the drawable has an empty area and paints
			// nothing on the canvas.
			mapMarkerAnchor?.setBounds(0, 0, mapMarkerAnchor.intrinsicWidth, mapMarkerAnchor.intrinsicHeight)
			val drawable = ContextCompat.getDrawable(context, R.drawable.ic_redesign_poi)
			if (mapMarkerAnchor != null) {
				val bm = Bitmap.createBitmap(mapMarkerAnchor.intrinsicWidth, mapMarkerAnchor.intrinsicHeight, Bitmap.Config.ARGB_8888)
				val canvas = Canvas(bm)
				mapMarkerAnchor.draw(canvas)
				drawable?.draw(canvas)
				bitmapDescriptor = BitmapDescriptorFactory.fromBitmap(bm)
			}
		}
		return bitmapDescriptor
	}


	companion object {
		val TAG: String = AccidentSummaryFragment::class.java.canonicalName
		const val ACCIDENT_REPORT = "ACCIDENT_REPORT"
		/**
		 * Request code for the storage permission request, matched again in
		 * onRequestPermissionsResult.
		 */
		const val REQUEST_SET_STORAGE = 0
		/**
		 * Packs the report into the arguments under ACCIDENT_REPORT, where initResources reads it
		 * back.
		 */
		fun newInstance(accidentReportEntity: AccidentReportEntity? = null): AccidentSummaryFragment {
			val accidentReportSummaryFragment = AccidentSummaryFragment()
			val args = Bundle()
			args.putParcelable(ACCIDENT_REPORT, accidentReportEntity)
			accidentReportSummaryFragment.arguments = args
			return accidentReportSummaryFragment
		}
	}

	override fun onClickImplementation() {
		super.onClickImplementation()

		accidentReportSummaryUserDetail.setOnClickListener {
			// The involved list is cast to ArrayList and indexed directly. This view is hidden
			// when position 0 is missing, and a hidden view receives no clicks.
			startActivity(AccidentReportStep2NewInvolvedActivity.makeIntent(context!!, AccidentReportFlowEnum.FLOW_DETAIL, (accidentReportEntity.involvedList as ArrayList<ReportInvolvedEntity>)[0]))
			trackMyInfo()
		}
		accidentReportSummaryInvolvedDetail.setOnClickListener {
			startActivity(AccidentReportStep2NewInvolvedActivity.makeIntent(context!!, AccidentReportFlowEnum.FLOW_DETAIL, (accidentReportEntity.involvedList as ArrayList<ReportInvolvedEntity>)[1]))
			trackDriverInfo()
		}
		// Order of checks: storage permission, then network, then loading dialog, tracking event
		// and PDF request. If permission has to be requested, nothing more happens here and
		// onRequestPermissionsResult continues the flow.
		accidentReportSummarySendEmailButton.setOnClickListener {
			if (checkStoragePermission()) {
				if (ApplicationUtils.isNetworkAvailable(context!!)) {
					showLoadingDialog()
					trackSendAccReportEvent()
					accidentReportViewModel.generatePdfInformation(accidentReportEntity.id)
				} else {
					(activity as GeneralActivity).showNoConnectionDialog(this)
				}
			}
		}
	}

	/**
	 * Returns true when no permission request is needed; otherwise permissionUtils is given this
	 * fragment and the request code, and false is returned.
	 */
	private fun checkStoragePermission(): Boolean {
		return !permissionUtils.isPermissionRequestNeeded(
						activity = requireActivity(),
						fragment = this,
						permission = Manifest.permission.WRITE_EXTERNAL_STORAGE,
						requestCode = REQUEST_SET_STORAGE)
	}

	/**
	 * Retrying simulates a tap on the send button, so permission and network are checked again
	 * from the start.
	 */
	override fun onClickRetry() {
		accidentReportSummarySendEmailButton.performClick()
	}

	override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
		when (requestCode) {
			REQUEST_SET_STORAGE -> {
				// Continues only when the first result is a grant. Unlike the button path, this
				// path sends no tracking event.
				if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
					if (ApplicationUtils.isNetworkAvailable(context!!)) {
						showLoadingDialog()
						accidentReportViewModel.generatePdfInformation(accidentReportEntity.id)
					} else {
						(activity as GeneralActivity).showNoConnectionDialog(this)
					}
				}
			}
			else -> super.onRequestPermissionsResult(requestCode, permissions, grantResults)
		}
	}

	override fun observeData() {
		super.observeData()
		// First stage of the PDF flow: the view model supplies photo URIs, and the encoded images
		// are returned through getPdfFromBackend.
		observe(accidentReportViewModel.photosToDecode) { photosList ->
			photosList?.let {
				// decode each stored photo and encode it as base64
				val photosListEncoded = arrayListOf<Photo>()
				for (photo in photosList) {
					// Photos whose URI fails to decode are skipped, so the encoded list can be
					// shorter than the input; for example, three stored photos with one unreadable
					// send two images.
					val bitmap = CameraAndGalleryUtils.decodeImageFromURI(context, Uri.parse(photo.uri))
					bitmap?.let {
						val image = ImageLoaderUtils.convertBitmapToBase64(it, true)
						photosListEncoded.add(Photo(image))
					}
				}
				accidentReportViewModel.getPdfFromBackend(photosListEncoded)
			}
		}
		// Second stage: the loading dialog is hidden whether or not a file arrived, and the email
		// opens only when a file exists.
		observe(accidentReportViewModel.pdfFile) { pdfFile ->
			hideLoadingDialog()
			pdfFile?.let {
				openEmail(pdfFile)
			}
		}
	}

	/**
	 * Attaches the single PDF and fills the subject and body from the stored report.
	 */
	private fun openEmail(pdfFile: File) {
		val attachedFiles = arrayListOf<File>()
		attachedFiles.add(pdfFile)
		ApplicationUtils.openEmailActivityWithAttachedInfo(
						context,
						AccidentReportUtils.getFormattedSubject(accidentReportEntity, context),
						AccidentReportUtils.getEmailBodyForPostKitKat(accidentReportEntity, context),
						attachedFiles)
	}

	override fun trackEvent(eventCode: TrackEventEnum, isSuccess: Boolean) {

	}

}
