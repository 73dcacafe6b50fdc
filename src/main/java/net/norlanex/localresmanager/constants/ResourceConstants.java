/*
 * Package-private copies of the locale preference name and strings file name.
 */
package net.norlanex.localresmanager.constants;

class ResourceConstants {

	public static final String LOCALE_SHARED_PREFERENCE = "net.norlanex.localresmanager.locale";

	public static final String STRINGS_XML_FILE = "strings.xml";

}
