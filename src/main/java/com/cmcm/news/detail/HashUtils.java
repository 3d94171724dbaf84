/*
 * Computes a SHA-1 digest and returns it as lowercase hexadecimal, two characters per byte, 40
 * characters in all.
 */
package com.cmcm.news.detail;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class HashUtils {

    public static String sha1(byte[] data) {
        return digest("SHA-1", data);
    }

    private static String digest(String algorithmName, byte[] originData) {

        try {
            MessageDigest algorithm = MessageDigest.getInstance(algorithmName);
            return toHex(algorithm, originData);
        } catch (NoSuchAlgorithmException e) {
            // Callers get null rather than an exception when the algorithm is unavailable.
            return null;
        }
    }

    private static String toHex(MessageDigest algorithm, byte[] originData) {
        algorithm.update(originData);
        byte messageDigest[] = algorithm.digest();
        StringBuilder hexString = new StringBuilder();
        for (int index = 0; index < messageDigest.length; index++) {
            // Masking with 0x0F removes sign extension: byte 0xAB (-85) shifts to -6, masks to 10
            // and gives "a", then the low half 11 gives "b".
            hexString.append(Integer.toHexString((messageDigest[index] >> 4) & 0x0F));
            hexString.append(Integer.toHexString((messageDigest[index] >> 0) & 0x0F));
        }
        return hexString.toString();
    }

}
