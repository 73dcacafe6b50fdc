package net.norlanex.localresmanager;

import android.content.Context;
import android.util.Log;
import android.util.SparseArray;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.List;

import org.apache.commons.lang3.StringEscapeUtils;

public class ResmanagerUtils {

    private static final String TAG = ResmanagerUtils.class.getSimpleName();

    /**
     * Replaces the contents of a HashMap with the plurals read from a strings file
     *
     * @param strings      HashMap to fill with the plurals
     * @param pluralsFile  is the file (usually res/values/strings.xml)
     * @throws IOException
     */
    public static void getPluralsFromFile(HashMap<String, SparseArray<CharSequence>> strings, File pluralsFile) throws IOException {
        // The stream is closed in finally, so it is also closed when reading throws.
        FileInputStream fis = null;

        try {
            fis = new FileInputStream(pluralsFile);
            getPluralsFromFile(strings, fis);
        } finally {
            if (fis != null)
                fis.close();
        }

    }

    /**
     * Adds all plurals strings from an input stream representing a strings
     * file and put them in a HashMap
     *
     * @param strings     HashMap to fill with the plurals
     * @param pluralsFile is a inputStream with the contents of res/values/strings.xml file
     */
    private static void addPluralsFromFile(HashMap<String, SparseArray<CharSequence>> strings, InputStream pluralsFile) {

        InputStream pluralStream = null;

        List<PluralEntry> plurals;

        try {
            pluralStream = new BufferedInputStream(pluralsFile);

            plurals = SaxPluralsParser.parsePlurals(pluralStream);

            // Each entry becomes a SparseArray that maps a quantity id to its text.
            for (PluralEntry pluralEntry : plurals) {
                SparseArray<CharSequence> sa = new SparseArray<CharSequence>();
                String quantityText;
                for (int i = 0; i < pluralEntry.getQuantities().size(); ++i) {
                    int key = pluralEntry.getQuantities().keyAt(i);
                    quantityText = pluralEntry.getQuantities().get(key);
                    // Trim comes before unescapeJava. Edge whitespace written as an escape, such
                    // as a trailing "\n", survives as a real newline.
                    quantityText = StringEscapeUtils.unescapeJava(quantityText.trim());
                    sa.put(key, quantityText);
                }
                // Entries without items are skipped, so they never replace an existing key with an
                // empty set.
                if (sa.size() > 0) {
                    // An existing key is replaced, so a later file overrides an earlier one.
                    strings.put(pluralEntry.getKey(), sa);
                }
            }

        } finally {
            if (pluralStream != null) {
                try {
                    pluralStream.close();
                } catch (IOException e1) {
                    // A failure on close is only logged, so the plurals already added stay in the
                    // map.
                    Log.e(TAG, e1.getMessage());
                }
            }
        }
    }

    /**
     * Adds all plurals strings from a strings file and put them in a HashMap
     *
     * @param strings  HashMap to fill with the plurals
     * @param fromFile is the file (usually res/values/strings.xml)
     * @throws IOException
     */
    public static void addPluralsFromFile(HashMap<String, SparseArray<CharSequence>> strings, File fromFile) throws IOException {
        FileInputStream fis = null;

        try {
            fis = new FileInputStream(fromFile);
            addPluralsFromFile(strings, fis);
        } finally {
            if (fis != null)
                fis.close();
        }

    }

    /**
     * Clears the HashMap and loads the plurals from an input stream
     * representing a strings file
     *
     * @param strings     HashMap to fill with the plurals
     * @param pluralsFile is a inputStream with the contents of res/values/strings.xml file
     * @throws IOException
     */
    static void getPluralsFromFile(HashMap<String, SparseArray<CharSequence>> strings, InputStream pluralsFile) throws IOException {
        // Clear first, so afterwards the map holds only this file's plurals.
        strings.clear();
        addPluralsFromFile(strings, pluralsFile);
    }

    /**
     * Gets the directory where resources of the given type are stored in the device,
     * creating it if needed
     */
    public static File getResourceDirectory(Context context, String RESOURCE_TYPE) {
        // Private app directory from getDir; resource types are subdirectories of it.
        File dataDir = context.getDir("assets", Context.MODE_PRIVATE);
        File resourceDir;
        if (RESOURCE_TYPE != null) {
            resourceDir = new File(dataDir, RESOURCE_TYPE);
        } else {
            // A null type is rejected instead of falling back to the base directory.
            throw new UnsupportedOperationException();
        }
        // The result of mkdirs is ignored; it is false when the directory already exists.
        resourceDir.mkdirs();
        return resourceDir;
    }
}
