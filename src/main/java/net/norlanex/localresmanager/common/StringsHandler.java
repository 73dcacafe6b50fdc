package net.norlanex.localresmanager.common;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * This class extends from DefaultHandler in order to process data found during XML parsing of
 * Android Strings file. <p />
 * 
 * It will try to find two different elements: &lt;string&gt; and &lt;string-array&gt;<p />
 * 
 * The &lt;string&gt; element represents a single String resource. For this element, it will try to
 * parse a key (the &lt;name&gt; attribute value) and a value that is the text found between the
 * opening and closing &lt;string&gt; tags.<p />
 * 
 * The &lt;string-array&gt; element represents an entire String array. For this element, as the
 * other case, it will also try to parse a key (the &lt;name&gt; attribute value) but it will find
 * multiple values, the text inside of each &lt;item&gt; element found between the opening and
 * closing &lt;string-array&gt; tags. <p />
 * 
 * Notice that all the character data inside these elements is collected in
 * {@link #characters(char[], int, int)}, including spaces and line breaks; no trimming is done
 * here.<p />
 * 
 */
class StringsHandler extends DefaultHandler {

    /**
     * Only none, string and stringarray are ever assigned here.
     */
    private enum StringType {
        none, string, stringarray, Res
    }

    static final String RESOURCES = "resources";
    private static final String STRING_ENTRY = "string";
    private static final String STRINGARRAY_ENTRY = "string-array";
    private static final String ITEM = "item";
    private static final String NAME = "name";

    private List<StringEntry> strings;
    private List<StringArrayEntry> stringArrays;
    private StringBuilder builder;
    private StringEntry currentString;
    private StringArrayEntry currentStringArray;
    private StringType currentElement;

    /**
     * Null until startDocument runs; each new parse replaces the list.
     */
    public List<StringEntry> getStrings() {
        return strings;
    }

    public List<StringArrayEntry> getStringArrays() {
        return stringArrays;
    }

    @Override
    public void characters(char[] ch, int start, int length) throws SAXException {
        super.characters(ch, start, length);
        // Text outside a string or string-array element is ignored.
        if (currentElement != StringType.none) {
            builder.append(ch, start, length);
        }
    }

    @Override
    public void endElement(String uri, String localName, String name) throws SAXException {
        super.endElement(uri, localName, name);
        if (currentElement != StringType.none) {
            if (currentElement == StringType.string) {
                // The endsWith test also matches prefixed names such as "x:string". The localName
                // test covers namespace-aware parsers.
                if (name.endsWith(STRING_ENTRY) || localName.equalsIgnoreCase(STRING_ENTRY)) {
                    currentString.setValue(builder.toString());
                    strings.add(currentString);
                    currentString = null;
                    currentElement = StringType.none;                    
                }
            } else if (currentElement == StringType.stringarray) {
                // The string-array check comes before the item check so that the closing tag ends
                // the array instead of adding a value.
                if (name.endsWith(STRINGARRAY_ENTRY) || localName.equalsIgnoreCase(STRINGARRAY_ENTRY)) {
                    stringArrays.add(currentStringArray);
                    currentStringArray = null;
                    currentElement = StringType.none;
                } else if (name.endsWith(ITEM) || localName.equalsIgnoreCase(ITEM)) {
                    currentStringArray.addValue(builder.toString());
                    builder.setLength(0);
                }
            }
            // Clearing once an item or the tracked element closes keeps leftover text from
            // leaking into the next item.
            if (currentElement == StringType.none) {
                builder.setLength(0);
            }
        }
    }

    @Override
    public void startDocument() throws SAXException {
        super.startDocument();
        // All state is reset here, so one handler instance can parse several documents.
        strings = new ArrayList<StringEntry>();
        stringArrays = new ArrayList<StringArrayEntry>();
        builder = new StringBuilder();
        currentString = null;
        currentStringArray = null;
        currentElement = StringType.none;
    }

    @Override
    public void startElement(String uri, String localName, String name, Attributes atts)
        throws SAXException {
        super.startElement(uri, localName, name, atts);
        // A string-array tag does not end with "string", so this branch never catches it.
        if (name.endsWith(STRING_ENTRY) || localName.equalsIgnoreCase(STRING_ENTRY)) {
            currentElement = StringType.string;
            currentString = new StringEntry();
            currentString.setKey(atts.getValue(NAME));
        } else if (name.endsWith(STRINGARRAY_ENTRY) || localName.equalsIgnoreCase(STRINGARRAY_ENTRY)) {
            currentElement = StringType.stringarray;
            currentStringArray = new StringArrayEntry();
            currentStringArray.setKey(atts.getValue(NAME));
        } else if (currentElement == StringType.stringarray) {
            if (name.endsWith(ITEM) || localName.equalsIgnoreCase(ITEM)) {
                // Drops the whitespace collected between items, so each item's text starts empty.
                builder.setLength(0);
            }
        }
    }

}
