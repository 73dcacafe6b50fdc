/*
 * Serves localized strings, string arrays and plural texts by string id from maps held in one
 * shared instance. reloadStrings fills the maps from the bundled raw strings resource, then merges
 * strings from a JSON file saved in the private strings directory. It also reads the locale from
 * the default shared preferences. Map reads and reloads hold the mSync lock. The locale drives
 * both the choice of plural rule and String.format.
 */
package net.norlanex.localresmanager;

import android.content.Context;
import android.content.res.Resources;
import android.preference.PreferenceManager;
import android.util.Log;
import android.util.SparseArray;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.StringTokenizer;

import net.norlanex.localresmanager.common.ResourcesDescriptor;
import net.norlanex.localresmanager.parse.JSONStringParser;
import net.norlanex.localresmanager.utils.FileUtils;

public class ResourceManager {

    private static final String TAG = ResourceManager.class.getSimpleName();
    private static final String EMPTY_STRING = "";
    private static final boolean DEBUG = false;
    private static final boolean MERGE_REMOTE_RESOURCES = true;
    /**
     * Set to true when the load run by the constructor failed, and false after a successful one.
     */
    public boolean mustReloadStrings = true;
    private final Context context;
    private final HashMap<String, CharSequence> mStrings;
    private final HashMap<String, SparseArray<CharSequence>> mPlurals;
    private final HashMap<String, List<CharSequence>> mStringArrays;
    private static ResourceManager instance = null;
    /**
     * Lock for the three maps and the locale during reloads and lookups.
     */
    private final Object mSync;
    private Locale currentLocale = null;
    private PluralRules mPluralRule = null;
    private List<String> fileNameList = null;

    private ResourceManager(Context context) {
        this.context = context;
        mStrings = new HashMap<String, CharSequence>();
        mPlurals = new HashMap<String, SparseArray<CharSequence>>();
        mStringArrays = new HashMap<String, List<CharSequence>>();
        fileNameList = new ArrayList<String>();
        mSync = new Object();
        mustReloadStrings = !reloadStrings();
    }

    /**
     * Gets the shared ResourceManager, creating it (and loading its texts) on first use
     */
    public static synchronized ResourceManager getInstance(Context context) {
        if (instance == null) {
            // The context from the first call is kept for the life of the instance; contexts
            // passed on later calls are ignored.
            instance = new ResourceManager(context);
        }
        return instance;
    }

    /**
     * Reloads texts from the bundled strings resource and, if present, from the strings file saved on disk.
     * The locale is read from a key in the default shared preferences (net.norlanex.localresmanager.locale)
     * and is used for formatting and plural rules.
     *
     * @return true if the texts were loaded, false on error
     */
    public boolean reloadStrings() {
        boolean boolResult;

        synchronized (mSync) {

            try {
                String strLang = PreferenceManager.getDefaultSharedPreferences(context).getString("net.norlanex.localresmanager.locale", null);

                if (strLang != null) {
                    // "es_ES" gives language "es" and country "ES". With no "_" the country is
                    // empty and only the language is used.
                    StringTokenizer tokenizer = new StringTokenizer(strLang, "_");

                    // An empty or all-underscore value yields no token, so language is null and
                    // the Locale constructor throws; the catch below then clears the locale.
                    String language = tokenizer.hasMoreTokens() ? (String) tokenizer.nextElement() : null;
                    String country = tokenizer.hasMoreTokens() ? (String) tokenizer.nextElement() : "";

                    this.currentLocale = new Locale(language, country);
                } else {
                    // With no saved preference, formatting and plural rules use a null locale.
                    this.currentLocale = null;
                }

            } catch (Exception e) {
                this.currentLocale = null;
            }

            try {
                //Cargo los datos básicos de la app.
                net.norlanex.localresmanager.common.ResmanagerUtils.getStringsFromFile(this.mStrings, this.mStringArrays, this.context.getResources().openRawResource(R.raw.strings));
                // Each parse gets its own stream from openRawResource. getPluralsFromFile clears
                // mPlurals before filling it, so plurals from a previous load are dropped here.
                ResmanagerUtils.getPluralsFromFile(this.mPlurals, this.context.getResources().openRawResource(R.raw.strings));

                //Cargo los datos desde el fichero guardado en disco, en el caso de que exista
                File resourceDirectory = ResmanagerUtils.getResourceDirectory(context, ResourceTypeManager.RESOURCE_TYPE_STRINGS);

                // The JSON file sits in the strings subdirectory that getResourceDirectory creates
                // under the private assets directory, so a missing file only skips the merge.
                File remoteFile = new File(resourceDirectory, "file_strings.json");

                if (remoteFile.exists()) {
                    // Added after the bundled strings, so the JSON values go into the same map.
                    net.norlanex.localresmanager.common.ResmanagerUtils.addStringsFromJSONFile(mStrings, JSONStringParser.parseStrings(FileUtils.getStringFromFile(remoteFile.getPath())));
                }
                boolResult = true;
            } catch (Exception e) {
                // Any failure lands here, including a plurals parse error wrapped in
                // RuntimeException; maps filled before the failure keep their new contents.
                Log.e(TAG, "Error reading strings file from disk", e);
                boolResult = false;
            }
        }

        return boolResult;
    }

    /**
     * Falls back to the id itself when no string is stored, so a missing key shows up as its own
     * name.
     */
    public CharSequence getText(String id) throws Resources.NotFoundException {
        synchronized (mSync) {
            if (this.mStrings.containsKey(id)) {
                return this.mStrings.get(id);
            } else {
                return id;
            }
        }
    }

    public boolean existsId(String id) {
        synchronized (mSync) {
            return this.mStrings.containsKey(id);
        }
    }

    public CharSequence getTextOrEmpty(String id) {
        synchronized (mSync) {
            if (this.mStrings.containsKey(id)) {
                return this.mStrings.get(id);
            } else {
                return EMPTY_STRING;
            }
        }

    }

    public CharSequence getTextOrDefault(String id, String aDefault) {
        synchronized (mSync) {
            if (this.mStrings.containsKey(id)) {
                return this.mStrings.get(id);
            } else {
                return aDefault;
            }
        }

    }

    public CharSequence[] getTextArray(String id) throws Resources.NotFoundException, UnsupportedOperationException {
        throw new UnsupportedOperationException();
    }

    /**
     * Picks the text for the category the locale's rule gives the quantity, then falls back to the
     * QUANTITY_OTHER entry. Throws NotFoundException if neither exists or if the id has no plural.
     */
    private CharSequence getQuantityText(String id, int quantity) throws Resources.NotFoundException {
        PluralRules rule = getPluralRule();
        SparseArray<CharSequence> plural;
        synchronized (mSync) {
            plural = mPlurals.get(id);
        }
        if (plural == null) {
            throw new Resources.NotFoundException("Plural resource ID " + id);
        }
        CharSequence res = plural.get(rule.attrForNumber(quantity));

        if (res != null) {
            return res;
        }

        // Otherwise uses the 'other' entry.
        res = plural.get(PluralRules.QUANTITY_OTHER);

        if (res != null) {
            return res;
        }
        // The message names the quantity category the rule chose, to show which entry was missing.
        throw new Resources.NotFoundException("Plural resource ID " + id + " quantity=" + quantity + " item=" + PluralRules.stringForQuantity(rule.quantityForNumber(quantity)));
    }

    /**
     * Builds the rule from currentLocale while holding mSync, so it reads the locale consistently
     * with reloadStrings.
     */
    private PluralRules getPluralRule() {
        synchronized (mSync) {
            if (mPluralRule == null) {
                mPluralRule = PluralRules.ruleForLocale(currentLocale);
            }
            return PluralRules.ruleForLocale(currentLocale);
        }
    }

    /**
     * Chooses the plural text first, then formats it with the current locale.
     */
    public String getQuantityString(String id, int quantity, Object... formatArgs) throws Resources.NotFoundException {
        return format(getQuantityText(id, quantity).toString(), formatArgs);
    }

    public String getQuantityString(String id, int quantity) throws Resources.NotFoundException {
        return getQuantityText(id, quantity).toString();
    }

    public String getString(String id) throws Resources.NotFoundException {
        CharSequence str = getText(id);
        if (str != null) {
            return str.toString();
        }
        throw new Resources.NotFoundException("String resource ID " + id);
    }

    public String getString(String id, Object... formatArgs) throws Resources.NotFoundException {
        return format(getString(id), formatArgs);
    }

    /**
     * Formats with currentLocale; a null locale means String.format applies no localization. A
     * pattern that does not fit its arguments, for example %d given a String, makes this method
     * return the pattern unchanged.
     */
    private String format(String format, Object... formatArgs) {
        String res = format;
        try {
            res = String.format(currentLocale, res, formatArgs);
        } catch (Exception ex) {
            // No se puede formatear. Dejar el texto como se ha recibido.
        }

        return res;
    }

    public String[] getStringArray(String id) throws Resources.NotFoundException {
        String[] result;

        try {
            synchronized (mSync) {
                // A missing id makes get return null and the call throw NullPointerException,
                // which the catch turns into NotFoundException.
                result = mStringArrays.get(id).toArray(new String[mStringArrays.get(id).size()]);
            }
        } catch (Exception e) {
            throw new Resources.NotFoundException("String array resource ID " + id);
        }

        if (result == null) {
            throw new Resources.NotFoundException("String array resource ID " + id);
        }

        return result;
    }

    public String[] getStringArrayOrEmpty(String id, ResourcesDescriptor descriptor) {
        List<CharSequence> cached;
        synchronized (mSync) {
            cached = mStringArrays.get(id);
        }
        if (cached == null) {
            // The descriptor's size only sets the capacity of an empty list, so an uncached id
            // still yields a zero-length array.
            cached = new ArrayList<CharSequence>(descriptor.getStringArraySize(id));
        }

        return cached.toArray(new String[cached.size()]);
    }

    /**
     * Returns a new zero-length array instead of throwing when the id is unknown.
     */
    public String[] getStringArrayOrEmpty(String id) {
        List<CharSequence> cached;
        synchronized (mSync) {
            cached = mStringArrays.get(id);
        }
        if (cached == null) {
            return new String[0];
        }

        return cached.toArray(new String[cached.size()]);
    }
}
