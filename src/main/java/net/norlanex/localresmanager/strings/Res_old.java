/*
 * Implements ResourcesDescriptor with empty string and array holders and a size lookup that
 * returns 0 for every key.
 */
package net.norlanex.localresmanager.strings;

import net.norlanex.localresmanager.common.ResourcesDescriptor;

public final class Res_old implements ResourcesDescriptor {

    public final class string {

    }

    public final class array {

    }

    @Override
    public int getStringArraySize(String key) {
        int size = 0;
        switch (key) {
            default:
                break;
        }
        return size;
    }
}
