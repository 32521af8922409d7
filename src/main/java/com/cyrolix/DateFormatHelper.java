/*
 * Formats the current time with the given pattern in the default locale, creating a new
 * SimpleDateFormat on each call because that class is not thread-safe.
 */
package com.cyrolix;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateFormatHelper {

    public static String format(String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date());
    }
}
