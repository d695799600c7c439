package com.bratalin.utils;

import java.text.SimpleDateFormat;
import java.util.Date;

/** Stand-in for the host framework's date helper. */
public class FastDateUtils {
    public static String getDateString() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }
}
