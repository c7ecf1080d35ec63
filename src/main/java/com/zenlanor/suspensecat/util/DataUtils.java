/*
 * Formats counts for display; because of the %.1f rounding, 99999 shows as "10.0万", and negative
 * counts stay as plain numbers.
 */
package com.zenlanor.suspensecat.util;

import java.util.Locale;

/**
 * 数据格式化工具类
 */
public class DataUtils {

    /**
     * Counts from 10000 up are shown in 万 with one decimal, e.g. 12345 as "1.2万"; smaller ones as
     * the number.
     */
    public static String formatCount(long count) {
        if (count >= 10000) {
            return String.format(Locale.US, "%.1f万", count / 10000.0);
        }
        return String.valueOf(count);
    }
}
