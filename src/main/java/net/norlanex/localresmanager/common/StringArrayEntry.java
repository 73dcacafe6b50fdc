package net.norlanex.localresmanager.common;

import java.util.ArrayList;
import java.util.List;

/**
 * One &lt;string-array&gt;: its name attribute and the text of each &lt;item&gt;, in file order.
 */
class StringArrayEntry {

    private String key;
    private final List<String> values = new ArrayList<String>();

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void addValue(String value) {
        values.add(value);
    }

    public List<String> getValues() {
        return values;
    }
}
