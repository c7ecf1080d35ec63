/*
 * Static helpers with no shared state. Decryption catches its own failures and returns an empty
 * string. Both validators return false for null instead of throwing.
 */
package com.zenlanor.suspensecat.util;

import android.util.Base64;

import com.zenlanor.suspensecat.b.ApiConfig;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.util.regex.Pattern;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Text helpers: the MD5 digest used in request signs, the push payload decryption and input checks.
 */
public class Md5Util {
    /**
     * An 11-digit mainland mobile number, starting with 1.
     */
    private static final Pattern PHONE = Pattern.compile("^1\\d{10}$");
    /**
     * Up to 10 Chinese characters or English letters, as the nickname error message says.
     */
    private static final Pattern NICKNAME = Pattern.compile("^[\\u4e00-\\u9fa5A-Za-z]{1,10}$");

    /**
     * The lowercase hex MD5 digest of the text, the same function as ApiConfig.toMd5Hex.
     */
    public static String md5(String text) {
        // Only delegates, so any change to the digest belongs in ApiConfig.
        return ApiConfig.toMd5Hex(text);
    }

    /**
     * Decrypts a push payload: Base64 text of AES (ECB, PKCS5 padding) under ApiConfig.getAesKey(),
     * the inverse of ApiConfig.encryptAes. Returns "" when the text cannot be decrypted, which the
     * caller's JSON parsing then rejects.
     */
    public static String decrypt(String text) {
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            // The key string becomes raw bytes in the platform default charset. Its byte length
            // must be 16, 24 or 32, or init throws, and the catch turns that into an empty result.
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(ApiConfig.getAesKey().getBytes(), "AES"));
            // A malformed Base64 string throws IllegalArgumentException and a null text throws
            // NullPointerException. Both are caught below.
            byte[] plain = cipher.doFinal(Base64.decode(text, Base64.DEFAULT));
            return new String(plain, StandardCharsets.UTF_8);
        } catch (GeneralSecurityException | IllegalArgumentException | NullPointerException e) {
            LogUtils.error("Md5Util", "decrypt failed: " + e);
            return "";
        }
    }

    /**
     * The search keyword as typed, without surrounding whitespace.
     */
    public static String normalize(String keyword) {
        // Callers never receive null from this method, only a possibly empty string.
        return keyword == null ? "" : keyword.trim();
    }

    public static boolean isValidPhone(String phone) {
        // The anchored pattern allows exactly eleven digits starting with 1, so a leading plus
        // sign, spaces or a twelfth digit fail.
        return phone != null && PHONE.matcher(phone).matches();
    }

    public static boolean isValidNickname(String nickname) {
        // An empty string fails because the pattern needs at least one character. Letters and
        // Chinese characters may be mixed, but digits, spaces and punctuation fail.
        return nickname != null && NICKNAME.matcher(nickname).matches();
    }
}
