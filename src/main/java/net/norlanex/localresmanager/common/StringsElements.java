package net.norlanex.localresmanager.common;

import java.util.List;

/**
 * This class is used as a container for information obtained by {@link SaxStringsParser} class.
 * It keeps a list of StringEntry objects and a list of StringArrayEntry objects.<p />
 *
 * In order to keep the use of SaxStringsParser consistent, at the end of the parsing, the
 * client must call the {@link #setStringEntries(List)} or {@link #setStringArrayEntries(List)} to
 * add all the information found by the parsing.
 *
 */
public class StringsElements {

    /**
     * Both lists are null until their setters run, so callers reading them must handle null.
     */
    private List<StringEntry> stringEntries;
    private List<StringArrayEntry> stringArrayEntries;

    public List<StringEntry> getStringEntries() {
        return stringEntries;
    }

    public void setStringEntries(List<StringEntry> elements) {
        this.stringEntries = elements;
    }

    public List<StringArrayEntry> getStringArrayEntries() {
        return stringArrayEntries;
    }

    public void setStringArrayEntries(List<StringArrayEntry> stringArraysList) {
        this.stringArrayEntries = stringArraysList;
    }
}
