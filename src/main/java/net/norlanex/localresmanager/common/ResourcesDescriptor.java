/*
 * Declares a lookup of a string array's size by its name.
 */
package net.norlanex.localresmanager.common;

public interface ResourcesDescriptor {

	int getStringArraySize(String name);

}
