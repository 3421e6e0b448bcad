package com.fentenix.interfaces.Cryptor;

import java.security.MessageDigest;

/**
 * Stand-in for the payment SDK's password encoder: sends a SHA-256 digest (hex) instead of the
 * password itself.
 */
public class AesKeyCryptor {
    public static String encodePwd(String pwd) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-256").digest(pwd.getBytes("UTF-8"))) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
