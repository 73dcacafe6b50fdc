/*
 * Collects the plural entries of an XML resources document as a SAX content handler. startElement
 * opens a PluralEntry when a plurals element starts, and records the quantity attribute when an
 * item starts inside one. characters appends text only while such an item is open. endElement
 * stores the gathered text under the quantity's id when the item closes, and adds the finished
 * entry to the list when plurals closes. startDocument must run before the other callbacks because
 * it creates the list and the text buffer, and getPlurals gives the result once parsing ends.
 */
package net.norlanex.localresmanager;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

class PluralsHandler
        extends DefaultHandler {

    private static final String PLURALS_ITEM = "item";
    private static final String PLURALS_ENTRY = "plurals";
    private static final String NAME = "name";
    private static final String QUANTITY = "quantity";
    /**
     * Entry being built between a plurals start tag and its end tag; null outside one.
     */
    private PluralEntry currentPlural;

    private List<PluralEntry> plurals;
    private StringBuilder builder;
    /**
     * Quantity attribute of the open item; while it is non-null, text is collected into the
     * builder.
     */
    private String pluralQuantity;

    static final String RESOURCES = "resources";

    public List<PluralEntry> getPlurals() {

        return plurals;
    }

    @Override
    public void characters(final char[] ch,
                           final int start,
                           final int length) throws SAXException {

        super.characters(ch, start, length);

        // SAX may split one text node over several calls, so text is appended; text outside an
        // item, such as whitespace between items, is dropped.
        if (currentPlural != null && pluralQuantity != null) {

            builder.append(ch, start, length);
        }
    }

    @Override
    public void endElement(final String uri,
                           final String localName,
                           final String qName) throws SAXException {

        super.endElement(uri, localName, qName);

        if (currentPlural != null || pluralQuantity != null) {

            if (qName.endsWith(PLURALS_ITEM) || localName.equalsIgnoreCase(PLURALS_ITEM)) {

                currentPlural.setQuantityValue(
                        PluralRules.idForQuantityString(pluralQuantity), builder.toString());
                pluralQuantity = null;
            } else if (qName.endsWith(PLURALS_ENTRY) || localName.equalsIgnoreCase(PLURALS_ENTRY)) {

                plurals.add(currentPlural);
                currentPlural = null;
            }

            // Reset once an item or the plurals entry closes, so the next item starts from empty
            // text and markup inside an item keeps its text.
            if (pluralQuantity == null) {
                builder.setLength(0);
            }
        }
    }

    @Override
    public void startDocument() throws SAXException {

        super.startDocument();
        plurals = new ArrayList<PluralEntry>();
        builder = new StringBuilder();
        currentPlural = null;
        pluralQuantity = null;
    }

    @Override
    public void startElement(final String uri,
                             final String localName,
                             final String qName,
                             final Attributes attributes) throws SAXException {

        super.startElement(uri, localName, qName, attributes);

        if (qName.endsWith(PLURALS_ENTRY) || localName.equalsIgnoreCase(PLURALS_ENTRY)) {

            currentPlural = new PluralEntry();
            // getValue returns null when the name attribute is missing, which gives the entry a
            // null key.
            currentPlural.setKey(attributes.getValue(NAME));
        } else if (currentPlural != null && (qName.endsWith(PLURALS_ITEM) || localName.equalsIgnoreCase(PLURALS_ITEM))) {

            pluralQuantity = attributes.getValue(QUANTITY);
        }
    }
}
