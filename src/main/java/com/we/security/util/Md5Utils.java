/*
 * Computes the MD5 of a file's bytes as a lowercase hex string, reading the file in 1024-byte
 * chunks. Any exception, such as a missing file, is printed and gives null, and an opened stream
 * is closed in the finally block.
 */
package com.we.security.util;

import java.io.FileInputStream;
import java.io.IOException;
import java.security.MessageDigest;

public class Md5Utils {
    private final static char[] HEX_DIGITS = "0123456789abcdef".toCharArray();

    public static String fileMd5(final String file) {
        FileInputStream in = null;
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            in = new FileInputStream(file);
            byte buffer[] = new byte[1024];
            int len;
            while ((len = in.read(buffer)) != -1) {
                digest.update(buffer, 0, len);
            }
            byte[] bytes = digest.digest();
            StringBuffer sb = new StringBuffer();
            for (byte b : bytes) {
                // Masking turns the signed byte into 0..255, and values below 16 get a leading 0
                // so that each byte gives two digits, e.g. 10 becomes 0a.
                int value = b & 0xFF;
                if (value < 0x10) {
                    sb.append(0);
                }
                sb.append(Integer.toHexString(value));
            }
            return sb.toString();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }
}
