package net.norlanex.localresmanager.common;

/**
 * One text: the name attribute of a &lt;string&gt; element (or the key of a JSON entry) and the text
 * it holds, as read, before trimming and unescaping.
 */
public class StringEntry {

    private String key;
    private String value;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
