/*
 * Parses a resources XML stream with a new SAX parser and PluralsHandler, and returns the plurals
 * the handler collected. Any failure in parser setup or parsing is rethrown wrapped in an
 * unchecked RuntimeException, and the stream is left for the caller to close.
 */
package net.norlanex.localresmanager;

import java.io.InputStream;
import java.util.List;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

class SaxPluralsParser {

    public static List<PluralEntry> parsePlurals(InputStream pluralStream) {

        SAXParserFactory factory;
        SAXParser saxParser;
        factory = SAXParserFactory.newInstance();
        PluralsHandler pluralDataHandler;

        try {
            saxParser = factory.newSAXParser();
            pluralDataHandler = new PluralsHandler();
            saxParser.parse(pluralStream, pluralDataHandler);
            return pluralDataHandler.getPlurals();
        } catch (final Exception exc) {
            throw new RuntimeException(exc);
        }
    }
}
