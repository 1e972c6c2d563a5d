/*
 * Null-safe string checks and half-up decimal formatting.
 */
package com.mitavik.yundianchong.util;

import java.math.BigDecimal;
import java.util.regex.Pattern;

/**
 * String checks and number formatting.
 */
public class StringUtils {
    // Mainland mobile number: 11 digits starting with 13..19.
    private static final Pattern TEL = Pattern.compile("^1[3-9]\\d{9}$");

    /**
     * True for null or "".
     */
    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }

    public static boolean isTel(String str) {
        return str != null && TEL.matcher(str).matches();
    }

    /**
     * The value rounded half up to the given decimals, e.g. 1.234 with 2 gives "1.23".
     */
    public static String limitDouble2(double value, int decimals) {
        if (Double.isNaN(value) || Double.isInfinite(value)) {
            return String.valueOf(value);
        }
        // valueOf goes through the double's decimal text, so 2.675 with 2 gives 2.68. Halves round
        // away from zero, so -1.235 gives -1.24, and toPlainString never uses exponent form.
        return BigDecimal.valueOf(value).setScale(decimals, BigDecimal.ROUND_HALF_UP).toPlainString();
    }
}
