/*
 * A status push from the device: its diagnostic state and which authentications hold.
 */
package com.mivanix.datlib;

public interface IDongleStatus
{
	DiagnosticStatus getDiagnosticStatus();

	boolean isAuthenticatedByPIN();

	boolean isAuthenticatedByToken();
}
