/*
 * Converts dp to pixels, rounding to the nearest pixel: 3dp at density 1.5 gives 4.5, plus 0.5,
 * cast to 5.
 */
package com.zenlanor.suspensecat.util;

import android.content.Context;

/**
 * 单位转换工具类
 */
public class DensityUtils {

    public static int dpToPx(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
