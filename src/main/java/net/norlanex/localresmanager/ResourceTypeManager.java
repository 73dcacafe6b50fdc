/*
 * Resource type names, which getResourceDirectory uses as subdirectory names under the private
 * assets directory.
 */
package net.norlanex.localresmanager;

public class ResourceTypeManager {

	public static final String RESOURCE_TYPE_STRINGS = "strings";
	public static final String RESOURCE_TYPE_TERMS = "terms";
	public static final String RESOURCE_TYPE_PRIVATE_POLICY = "private_policy";
}
