/*
 * Hashes a string's UTF-8 bytes with MD5 and returns the 16-byte digest as 32 uppercase hex
 * characters.
 */
package com.evberen.yeeyiandroidapp.utils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Encrypt {

    /**
     * 字符串的 MD5，32 位大写十六进制
     */
    public String getMD5ofStr(String str) {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            // null is hashed as the empty string, so null and "" give the same result.
            byte[] bytes = digest.digest((str == null ? "" : str).getBytes(StandardCharsets.UTF_8));
            StringBuilder builder = new StringBuilder();
            for (byte b : bytes) {
                // Masking with 0xff stops negative bytes from printing as sign-extended values.
                builder.append(String.format("%02X", b & 0xff));
            }
            return builder.toString();
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform must support MD5, so this is not expected to be reached.
            throw new IllegalStateException(e);
        }
    }
}
