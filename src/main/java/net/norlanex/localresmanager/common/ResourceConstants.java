/*
 * Shared string constants: a preference name for the locale, directory and file names with the
 * archive extension, and a set of component names.
 */
package net.norlanex.localresmanager.common;

public class ResourceConstants {

	public static final String LOCALE_SHARED_PREFERENCE = "net.norlanex.localresmanager.locale";

	/**
	 * Same value as COMPONENT_ASSETS.
	 */
	public static final String FINAL_DIR = "assets";

	public static final String TEMP_DIR = "tmp";

	/**
	 * Includes the leading dot, so it can be appended directly to a base name.
	 */
	public static final String COMPRESSED_EXTENSION = ".zip";

	public static final String STRINGS_XML_FILE = "strings.xml";

	public static final String STRINGS_JSON_FILE = "strings.json";

	public static final String COMPONENT_ASSETS = "assets";

	public static final String COMPONENT_EMAIL_ACCOUNT = "emailAccount";

	public static final String COMPONENT_TRACKER = "tracker";

	public static final String COMPONENT_LABEL = "label";

	public static final String COMPONENT_CARSTATUS = "carStatus";

	public static final String COMPONENT_BACKGROUND = "background";

	public static final String COMPONENT_AVATAR = "avatar";

	public static final String COMPONENT_CHALLENGER = "challenger";

	public static final String COMPONENT_THEME_ASSETS = "themeAssets";

	public static final String COMPONENT_PREVIEW = "preview";

	public static final String COMPONENT_MULTIMEDIA = "multimedia";

	public static final String COMPONENT_DISCLAIMER = "disclaimer";

	public static final String COMPONENT_INITIAL = "initial";

	public static final String COMPONENT_IMAGES = "images";

	public static final String COMPONENT_RENDER = "render";

	/**
	 * Dots on both sides, so a match falls in the middle of a file name.
	 */
	public static final String BACKGROUND_THUMB = ".thumb.";

}
