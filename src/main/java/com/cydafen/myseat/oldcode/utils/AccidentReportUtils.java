/*
 * Validates accident-report form input and builds the email subject and body for a stored accident
 * report. The subject and base body come from localized format strings fetched by key through
 * ResourceManager, filled with the report timestamp split into day, month and year. The base body
 * also uses the favourite vehicle's year and the first involved party. For older platforms the
 * body then appends an HTML rendering of every involved party, the event time and place, and the
 * description, assembled from per-participant blocks.
 */
package com.cydafen.myseat.oldcode.utils;

import android.content.Context;
import android.util.Patterns;

import com.cydafen.myseat.database.entities.AccidentReportEntity;
import com.cydafen.myseat.database.entities.ReportInvolvedEntity;
import com.cydafen.myseat.database.entities.UserVehiclesEntity;
import com.cydafen.myseat.oldcode.controller.VehiclesManager;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import net.norlanex.localresmanager.ResourceManager;

public class AccidentReportUtils {

    private static final int PHONE_LENGTH = 9;
    /**
     * The plate and name limits are compared with strict inequalities by the isMinMax methods, so
     * the accepted lengths lie strictly between each pair of limits.
     */
    private static final int MIN_CAR_PLATE_CHARACTERS = 1;
    private static final int MAX_CAR_PLATE_CHARACTERS = 255;
    private static final int MIN_DRIVER_NAME_CHARACTERS = 1;
    private static final int MAX_DRIVER_NAME_CHARACTERS = 255;

    private static final Pattern EMAIL_ADDRESS
            = Pattern.compile("[a-zA-Z0-9\\+\\.\\_\\%\\-\\+]{1,256}"
            + "\\@"
            + "[a-zA-Z0-9][a-zA-Z0-9\\-]{0,64}"
            + "(" + "\\."
            + "[a-zA-Z0-9][a-zA-Z0-9\\-]{0,25}"
            + ")+");

    /**
     * Both bounds are exclusive, so a plate is accepted only with 2 to 254 characters: "A" (length
     * 1) fails and "AB" passes.
     */
    public static boolean isMinMaxPlateModel (String carPlate) {

        return carPlate.length() > MIN_CAR_PLATE_CHARACTERS && carPlate.length() < MAX_CAR_PLATE_CHARACTERS;
    }

    /**
     * Uses the same exclusive 2..254 length window as plates, and the name must also contain no
     * digit anywhere: "Ann" passes and "Ann2" fails because ".*\\d+.*" matches the whole string.
     */
    public static boolean isMinMaxDriverName (String driverName) {

        return driverName.length() > MIN_DRIVER_NAME_CHARACTERS && driverName.length() < MAX_DRIVER_NAME_CHARACTERS && !driverName.matches(".*\\d+.*");
    }


    /**
     * Matches against Android's Patterns.EMAIL_ADDRESS, which must cover the whole sequence; the
     * isEmpty check is evaluated only after a successful match.
     */
    public static boolean isEmailValid (CharSequence email) {

        return (Patterns.EMAIL_ADDRESS.matcher(email).matches()) && !email.toString().isEmpty();
    }

    /**
     * Relies entirely on Android's Patterns.PHONE matching the whole string, with no separate
     * length check here.
     */
    public static boolean isPhoneValid (String phone) {

        return Patterns.PHONE.matcher(phone).matches();
    }

    /**
     * The pre-KitKat body carries the full report inline as HTML after the base text, while the
     * post-KitKat variant returns only the base text.
     */
    public static String getEmailBodyForPreKitKat(AccidentReportEntity accidentReport, Context context) {
        return getBaseFormattedBody (accidentReport, context) + getReportAsHTML(accidentReport, context);
    }

    public static String getEmailBodyForPostKitKat(AccidentReportEntity accidentReport, Context context) {
        return getBaseFormattedBody (accidentReport, context);
    }

    /**
     * Each date part is parsed to an Integer before formatting, so leading zeros are dropped: a
     * timestamp on day "05" of month "03" passes 5 and 3 to the format string.
     */
    public static String getFormattedSubject(AccidentReportEntity accidentReport, Context context) {
        long timestamp = accidentReport.getTimestamp();

        return StringUtils.format(ResourceManager.getInstance(context).getString("myseat_accidentreport_email_subject"),
                Integer.valueOf(TimestampUtils.getTimeFormat("dd", timestamp)),
                Integer.valueOf(TimestampUtils.getTimeFormat("MM", timestamp)),
                Integer.valueOf(TimestampUtils.getTimeFormat("yyyy", timestamp)));
    }

    /**
     * Requires at least one involved party, because the list is copied and entry 0 supplies model,
     * plate and driver name; an empty list throws IndexOutOfBoundsException. The arguments reach
     * the localized format in the order day, month, year, address, vehicle year, model, plate,
     * driver.
     */
    private static String getBaseFormattedBody(AccidentReportEntity accidentReport, Context context) {

        long timestamp = accidentReport.getTimestamp();
        ArrayList<ReportInvolvedEntity> report = new ArrayList<>(accidentReport.getInvolvedList());
        UserVehiclesEntity myCar = VehiclesManager.getUserFavouriteVehicle();

        // Stays 0 when there is no favourite vehicle or it has no model year, so the body then
        // shows 0 as the year.
        int myCarYear = 0;
        if (myCar != null) {
            if (myCar.getModelYear() != null) {
                myCarYear = Integer.valueOf(myCar.getModelYear()).intValue();
            }
        }

        return StringUtils.format(ResourceManager.getInstance(context).getString("myseat_accidentreport_email_body"),
                Integer.valueOf(TimestampUtils.getTimeFormat("dd", timestamp)),
                Integer.valueOf(TimestampUtils.getTimeFormat("MM", timestamp)),
                Integer.valueOf(TimestampUtils.getTimeFormat("yyyy", timestamp)),
                accidentReport.getAddress(),
                myCarYear,
                report.get(0).getCarModel(),
                report.get(0).getCarPlate(),
                report.get(0).getDriverName());
    }

    /**
     * Participants are numbered from 1 in list order: entry 0 is written inline as driver 1, and
     * the loop below hands entries 1..n-1 to addInvolvedRider as drivers 2..n. Like the base body,
     * it needs a non-empty involved list.
     */
    private static String getReportAsHTML(AccidentReportEntity accidentReport, Context context) {

        ResourceManager manager = ResourceManager.getInstance(context);

        List<ReportInvolvedEntity> report = new ArrayList<>(accidentReport.getInvolvedList());

        ReportInvolvedEntity firstParticipant = report.get(0);

        String driverString= ResourceManager.getInstance(context).getString("myseat_accidentreportpdf_text_driver");


        String body = "<html><body><p><b>" + StringUtils.format(driverString, 1) + "</b></p>" +
                "<p><b> "   + manager.getString("myseat_accidentreportpdf_text_name")   + " </b>"    + firstParticipant.getDriverName()      + "</p>" +
                "<p><b> "   + manager.getString("myseat_accidentreportpdf_text_street") + " </b> "   + firstParticipant.getDriverAddress()   + "</p>" +
                "<p><b> "   + manager.getString("myseat_accidentreportpdf_text_email")  + " </b>"    + firstParticipant.getDriverEmail()     + "</p>" +
                "<p><b> "   + manager.getString("myseat_accidentreportpdf_text_ID")     + " </b>"    + firstParticipant.getDriverId()        + "</p>" +
                "<p><b> "   + manager.getString("myseat_accidentreportpdf_text_phone")  + " </b>"    + firstParticipant.getDriverPhone()     + "</p>" +
                "<p><b> "   + manager.getString("myseat_accidentreportpdf_text_carinfo")+ "</b></p>" +
                "<p><b> "   + manager.getString("myseat_accidentreportpdf_text_model")  + " </b>" + firstParticipant.getCarModel()         + "</p>" +
                "<p><b> "   + manager.getString("myseat_accidentreportpdf_text_plate")  + " </b>" + firstParticipant.getCarPlate()         + "</p>" +
                "<p><b> "   + manager.getString("myseat_accidentreportpdf_text_insurance") + "</b></p>" +
                "<p><b> "   + manager.getString("myseat_accidentreportpdf_text_company") + " </b>" + firstParticipant.getInsuranceName()   + "</p>" +
                "<p><b> "   + manager.getString("myseat_accidentreportpdf_text_number") + " </b>" + firstParticipant.getInsuranceNumber() + "</p>" +
                "<br></br>";

        // With three involved entries, i runs over 1 and 2, which adds blocks labelled driver 2
        // and driver 3.
        for (int i = 1; i < report.size(); i++) {

            int participant = i + 1;
            body += addInvolvedRider(report.get(i), context, participant);
        }

        // In the event section, the location is the report address, and the date and time are both
        // rendered from the same timestamp as dd/MM/yyyy and HH:mm. The photo heading and the
        // free-text description follow.
        body +=
                //Event Info
                "<p><b>" + manager.getString("myseat_accidentreportpdf_text_time") + "</b></p>" +
                "<p><b> "   + manager.getString("myseat_accidentreportpdf_text_location") + " </b>" + accidentReport.getAddress()                             + "</p>" +
                "<p><b> "   + manager.getString("myseat_accidentreportpdf_text_date")     + " </b>" + TimestampUtils.getTimeFormat("dd/MM/yyyy", accidentReport.getTimestamp())   + "</p>" +
                "<p><b> "   + manager.getString("myseat_accidentreportpdf_text_hour")     + " </b>" + TimestampUtils.getTimeFormat("HH:mm", accidentReport.getTimestamp()) + "</p>" +
                "<br></br>" +

                //photos
                "<p><b>" + manager.getString("myseat_accidentreportpdf_text_photo") + "</b></p>" +
                "<p>"    + accidentReport.getDescription() + "</p>" +
                "</body></html>";

        return body;
    }

    /**
     * Builds one participant's block with the same labels and fields as the first driver's block.
     * A null entry yields an empty string, but the number comes from the list index: a null at
     * index 2 leaves no "driver 3" block, and the next entry is still labelled 4.
     */
    private static String addInvolvedRider (ReportInvolvedEntity involved, Context context, int participant) {
        String output = "";

        if (involved == null) {
            return output;
        }

        ResourceManager manager = ResourceManager.getInstance(context);

        String driverString= ResourceManager.getInstance(context).getString("myseat_accidentreportpdf_text_driver");


        output = "<p><b>" + StringUtils.format(driverString, participant) + "</b></p>" +
                "<p><b> "   + manager.getString("myseat_accidentreportpdf_text_name")   + " </b>"    + involved.getDriverName()      + "</p>" +
                "<p><b> "   + manager.getString("myseat_accidentreportpdf_text_street") + " </b>"    + involved.getDriverAddress()   + "</p>" +
                "<p><b> "   + manager.getString("myseat_accidentreportpdf_text_email")  + " </b>"    + involved.getDriverEmail()     + "</p>" +
                "<p><b> "   + manager.getString("myseat_accidentreportpdf_text_ID")     + " </b>"    + involved.getDriverId()        + "</p>" +
                "<p><b> "   + manager.getString("myseat_accidentreportpdf_text_phone")  + " </b>"    + involved.getDriverPhone()     + "</p>" +
                "<p><b> "   + manager.getString("myseat_accidentreportpdf_text_carinfo")+ "</b></p>" +
                "<p><b> "   + manager.getString("myseat_accidentreportpdf_text_model")  + " </b>" + involved.getCarModel()         + "</p>" +
                "<p><b> "   + manager.getString("myseat_accidentreportpdf_text_plate")  + " </b>" + involved.getCarPlate()         + "</p>" +
                "<p><b> "   + manager.getString("myseat_accidentreportpdf_text_insurance") + "</b></p>" +
                "<p><b> "   + manager.getString("myseat_accidentreportpdf_text_company") + " </b>" + involved.getInsuranceName()   + "</p>" +
                "<p><b> "   + manager.getString("myseat_accidentreportpdf_text_number") + " </b>" + involved.getInsuranceNumber() + "</p>" +
                "<br></br>";

        return output;
    }
}
