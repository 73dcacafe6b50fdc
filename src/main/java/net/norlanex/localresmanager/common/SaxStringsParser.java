/*
 * Parses a strings XML stream with SAX into a StringsElements that holds the string and
 * string-array entries StringsHandler collects. External entity features are turned off where the
 * parser supports them.
 */
package net.norlanex.localresmanager.common;

import java.io.InputStream;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

class SaxStringsParser {

    /**
     * Any setup or parse failure, including malformed XML, is rethrown wrapped in a
     * RuntimeException, so callers never receive a partial result.
     */
    public static StringsElements parseStrings(InputStream is) {
        StringsElements stringsElements = new StringsElements();
        SAXParserFactory factory = SAXParserFactory.newInstance();
        // Features must be set on the factory before newSAXParser, because they apply only to
        // parsers created afterwards.
        disableExternalEntities(factory);
        SAXParser parser;
        try {
            parser = factory.newSAXParser();
            StringsHandler handler = new StringsHandler();
            parser.parse(is, handler);
            stringsElements.setStringEntries(handler.getStrings());
            stringsElements.setStringArrayEntries(handler.getStringArrays());
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        return stringsElements;
    }

    // Parsers that don't know these features are left as they are
    private static void disableExternalEntities(SAXParserFactory factory) {
        try {
            factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
        } catch (Exception e) {
            // not supported by this parser
        }
        try {
            factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
        } catch (Exception e) {
            // not supported by this parser
        }
    }

}
