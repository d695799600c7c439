package com.bratalin.utils;

/** Stand-in for the host framework's number helper. */
public class FastNumberUtils {
    /** True for a number, or for text that is a decimal number. */
    public static boolean isNumber(Object value) {
        return value instanceof Number || value != null && String.valueOf(value).matches("-?\\d+(\\.\\d+)?");
    }
}
