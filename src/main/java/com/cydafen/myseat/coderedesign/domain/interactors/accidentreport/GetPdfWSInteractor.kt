/*
 * Requests an accident report PDF from the web service and turns the response body into a File.
 * doAction builds the call through VehicleAdapter and hands it, with the success and error
 * listeners, to callWebService. The mapper override converts the body with PdfGeneratorMapper.
 */
package com.cydafen.myseat.coderedesign.domain.interactors.accidentreport

import com.cydafen.myseat.coderedesign.domain.interactors.general.GeneralWSParamsInteractor
import com.cydafen.myseat.coderedesign.domain.mapper.PdfGeneratorMapper
import com.cydafen.myseat.services.endpoints.adapter.VehicleAdapter
import com.cydafen.myseat.services.endpoints.request.AccidentReportRequest
import java.io.File
import okhttp3.ResponseBody
import retrofit2.Call

class GetPdfWSInteractor(
    val vehicleAdapter: VehicleAdapter,
    val pdfGeneratorMapper: PdfGeneratorMapper
) : GeneralWSParamsInteractor<AccidentReportRequest, File, ResponseBody?>() {
    override fun doAction(
        param: AccidentReportRequest,
        listener: GeneralWSParamsInteractor.LoadDataListener<in File>,
        listenerError: GeneralWSParamsInteractor.LoadErrorListener
    ) {
        val callResp: Call<ResponseBody?> = vehicleAdapter.accidentReport(param)
        callWebService(callResp, listener, listenerError)
    }

    override fun mapper(data: ResponseBody?): File? {
        // A null body maps to null without calling the PDF mapper.
        return data?.let { pdfGeneratorMapper.map(it) }
    }
}
