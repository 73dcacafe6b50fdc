package net.norlanex.localresmanager;

import android.util.SparseArray;

/**
 * One &lt;plurals&gt; element: its name attribute and the text of each &lt;item&gt;, kept under the id
 * PluralRules gives for the item's quantity attribute.
 */
class PluralEntry {

    private String key;
    private final SparseArray<String> quantities = new SparseArray<String>();

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public SparseArray<String> getQuantities() {
        return quantities;
    }

    public void setQuantityValue(int quantityId, String value) {
        quantities.put(quantityId, value);
    }
}
