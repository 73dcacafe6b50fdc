package net.norlanex.localresmanager.parse;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;

import net.norlanex.localresmanager.common.StringEntry;
import net.norlanex.localresmanager.common.StringsElements;

/**
 * Reads the downloaded texts file (file_strings.json): a JSON array of objects, each with the text's
 * "key" and its "value", as the app writes its CMS text list. Entries without both are skipped.
 */
public class JSONStringParser {

    public static StringsElements parseStrings(String json) {
        List<StringEntry> entries = new ArrayList<StringEntry>();
        for (JsonElement element : JsonParser.parseString(json).getAsJsonArray()) {
            JsonObject object = element.getAsJsonObject();
            if (object.has("key") && object.has("value")) {
                StringEntry entry = new StringEntry();
                entry.setKey(object.get("key").getAsString());
                entry.setValue(object.get("value").getAsString());
                entries.add(entry);
            }
        }
        StringsElements stringsElements = new StringsElements();
        stringsElements.setStringEntries(entries);
        return stringsElements;
    }
}
