/*
 * Reports how many items the string array under a given key should hold.
 */
package net.norlanex.localresmanager;

interface ResourcesDescriptor {

    public int getStringArraySize(String key);

}
