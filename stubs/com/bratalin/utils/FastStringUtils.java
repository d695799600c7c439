package com.bratalin.utils;

import java.util.List;
import java.util.UUID;

/** Stand-in for the host framework's string helper. */
public class FastStringUtils {
    public static String buildUUID() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    public static String join(List<String> list, String separator) {
        return String.join(separator, list);
    }
}
