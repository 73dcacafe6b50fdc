/*
 * Builds string resource keys for error messages, either composed from a BaseError or returned as
 * fixed keys. The composed key has the form header_error_status, with the error reason appended
 * when present.
 */
package com.cydafen.myseat.oldcode.utils;

import com.cydafen.myseat.services.endpoints.response.BaseError;

public class ErrorUtils {
	public static final String TAG = "ErrorUtils";

	private static final String GENERAL = "general";
	private static final String ERROR = "_error_";
	private static final String UNDERSCORE = "_";

	private static final String GENERIC_ALERT_ERROR_DESCRIPTION = "myseat_generic_alert_error_description";
	private static final String MYSEAT_RECOVER_FAILURE_TEXT_ERROR = "myseat_recover_failure_text_error";

	/**
	 * Example: header "login", status 401 and error "invalid" give "login_error_401_invalid". An
	 * empty or null error drops the reason part, giving "login_error_401". A null error or a null
	 * header returns null.
	 */
	public static String getErrorCustomMessageId(BaseError error) {
		// <header>_error_<statusCode>_<reason>

		if(error!=null && error.getHeader()!=null) {
			String result = error.getHeader()+ERROR+error.getStatus();
			if(error.getError()!=null && !error.getError().isEmpty()){
				result = result+UNDERSCORE+error.getError();
			}
			return result;
		}
		return null;
	}

	public static String getGeneralErrorId() {
		return GENERIC_ALERT_ERROR_DESCRIPTION;
	}

	public static String getLoginGeneralError() {
		// Produces "login_error_general".
		return "login"+ ERROR + GENERAL;
	}

	public static String getUsernameRecoverError() { return MYSEAT_RECOVER_FAILURE_TEXT_ERROR; }
}
