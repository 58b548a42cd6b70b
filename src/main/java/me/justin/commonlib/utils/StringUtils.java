package me.justin.commonlib.utils;

import java.util.regex.Pattern;

/**
 * String checks.
 */
public class StringUtils {
    /**
     * A money amount in yuan: digits without a leading zero (or a single 0), then optionally a
     * point and one or two decimals.
     */
    private static final Pattern MONEY = Pattern.compile("^(0|[1-9]\\d*)(\\.\\d{1,2})?$");

    private StringUtils() {
    }

    public static boolean isMoney(String text) {
        return text != null && MONEY.matcher(text).matches();
    }
}
