/*
 * Turns a Bitmap into a text string for upload: the JPEG bytes are collected in memory and then
 * encoded as Base64.
 */
package com.zenlanor.suspensecat.util;

import android.graphics.Bitmap;
import android.util.Base64;

import java.io.ByteArrayOutputStream;

/**
 * Bitmap编码工具类
 */
public class BitmapCodec {

    /**
     * The bitmap as JPEG (quality 100), in Base64 without line breaks so it fits in a JSON string.
     */
    public static String bitmapToBase64(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Quality 100 keeps the most detail, and any alpha channel is lost because JPEG has none.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
    }
}
