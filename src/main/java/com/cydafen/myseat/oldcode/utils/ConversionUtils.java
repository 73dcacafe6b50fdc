/*
 * Converts numeric strings with a factor and an exponent and formats the result, through a lazily
 * created shared instance.
 */
package com.cydafen.myseat.oldcode.utils;

import java.util.Locale;

public class ConversionUtils {

    // MEMBERS
    private static ConversionUtils instance;

    // CONST
    public static final String TWO_DECIMALS_ROUND = "%.2f";
    private static final String NO_DECIMALS_ROUND = "%.0f";

    public static ConversionUtils getInstance() {
        if (instance == null) instance = new ConversionUtils();
        return instance;
    }

    /**
     * Returns magnitudeFactor * value^grade, with null factor or grade treated as 1. With factor
     * 2, grade 1 and "3.5", the result is "7.00" (two decimals) or "7". A value of zero or below
     * gives 0, and non-numeric input or null gives null.
     */
    public String getConvertedValue(Double magnitudeFactor, Double grade, String value, boolean oneDecimal) {
        String valueReturned = null;
        if (magnitudeFactor == null) magnitudeFactor = 1d;
        if (grade == null) grade = 1d;
        if (value != null && isNumeric(value)) {
            double temp = Double.valueOf(value);
            if (temp > 0) temp = magnitudeFactor * Math.pow(temp, grade);
            else temp = 0;
            valueReturned = oneDecimal ? String.format(Locale.getDefault(), TWO_DECIMALS_ROUND, temp) : String.format(Locale.getDefault(), NO_DECIMALS_ROUND, temp);
        }
        return valueReturned;
    }

    public boolean isNumeric(String str) {
        return str.matches("-?\\d+(\\.\\d+)?");
    }
}
