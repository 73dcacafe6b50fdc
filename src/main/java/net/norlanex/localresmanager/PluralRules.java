package net.norlanex.localresmanager;

import java.util.Locale;

/**
 * Plural categories of a language. The id of a category names it both in a parsed plurals entry
 * (idForQuantityString, from an item's quantity attribute) and in a lookup (attrForNumber).
 */
abstract class PluralRules {

    static final int QUANTITY_OTHER = 0;
    static final int QUANTITY_ZERO = 1;
    static final int QUANTITY_ONE = 2;
    static final int QUANTITY_TWO = 3;
    static final int QUANTITY_FEW = 4;
    static final int QUANTITY_MANY = 5;

    private static final String[] QUANTITY_NAMES = {"other", "zero", "one", "two", "few", "many"};

    /**
     * The category a number falls in under this language's rule.
     */
    abstract int quantityForNumber(int n);

    /**
     * The id under which the text for this number's category is kept.
     */
    final int attrForNumber(int n) {
        return quantityForNumber(n);
    }

    /**
     * Id of a quantity attribute value ("zero", "one", "two", "few", "many", "other"); -1 for
     * none or another value.
     */
    static int idForQuantityString(String quantity) {
        for (int i = 0; i < QUANTITY_NAMES.length; i++) {
            if (QUANTITY_NAMES[i].equals(quantity)) {
                return i;
            }
        }
        return -1;
    }

    static String stringForQuantity(int quantity) {
        return quantity >= 0 && quantity < QUANTITY_NAMES.length ? QUANTITY_NAMES[quantity] : "other";
    }

    /**
     * The rule of the locale's language; a null locale or another language gets one (1) and other.
     */
    static PluralRules ruleForLocale(Locale locale) {
        String language = locale == null ? "" : locale.getLanguage();
        switch (language) {
            case "ja":
            case "ko":
            case "zh":
                return new PluralRules() {
                    int quantityForNumber(int n) {
                        return QUANTITY_OTHER;
                    }
                };
            case "fr":
                return new PluralRules() {
                    int quantityForNumber(int n) {
                        return n == 0 || n == 1 ? QUANTITY_ONE : QUANTITY_OTHER;
                    }
                };
            case "cs":
            case "sk":
                return new PluralRules() {
                    int quantityForNumber(int n) {
                        return n == 1 ? QUANTITY_ONE : n >= 2 && n <= 4 ? QUANTITY_FEW : QUANTITY_OTHER;
                    }
                };
            case "pl":
                return new PluralRules() {
                    int quantityForNumber(int n) {
                        if (n == 1) return QUANTITY_ONE;
                        return isFew(n) ? QUANTITY_FEW : QUANTITY_MANY;
                    }
                };
            case "ru":
            case "uk":
                return new PluralRules() {
                    int quantityForNumber(int n) {
                        if (n % 10 == 1 && n % 100 != 11) return QUANTITY_ONE;
                        return isFew(n) ? QUANTITY_FEW : QUANTITY_MANY;
                    }
                };
            default:
                return new PluralRules() {
                    int quantityForNumber(int n) {
                        return n == 1 ? QUANTITY_ONE : QUANTITY_OTHER;
                    }
                };
        }
    }

    /**
     * Ends in 2 to 4, but not in 12 to 14.
     */
    private static boolean isFew(int n) {
        return n % 10 >= 2 && n % 10 <= 4 && (n % 100 < 12 || n % 100 > 14);
    }
}
