/*
 * Wraps AES in CBC mode with PKCS5 padding: encrypt turns text into Base64 ciphertext and decrypt
 * reverses it. Both take the IV and key as strings and convert them to bytes with the platform
 * charset, so each pair of calls must use the same two strings. getIvString builds a random string
 * from a fixed alphabet, which can serve as the ivKey argument.
 */
package com.torriren.sslcommerzlibrary.viewmodel.encryption;

import android.util.Base64;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.Random;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

class SSLCEncryptionController {
    public SSLCEncryptionController() {}

    public static String decrypt(String ivKey, String cipherKey, String encText) throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        byte[] ivByte;
        SecretKeySpec skeySpec;
        // Decoding happens before any key checks, so malformed Base64 fails with
        // IllegalArgumentException first.
        byte[] cipherTextByte = Base64.decode(encText, Base64.DEFAULT);
        ivByte = ivKey.getBytes();
        // CBC needs a 16-byte IV, so ivKey must encode to exactly 16 bytes, or init throws
        // InvalidAlgorithmParameterException.
        IvParameterSpec ivParameterSpec = new IvParameterSpec(ivByte);
        // AES needs 16, 24 or 32 key bytes; any other length makes init throw InvalidKeyException.
        skeySpec = new SecretKeySpec(cipherKey.getBytes(), "AES/CBC/PKCS5Padding");
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        // A wrong key or IV shows up here or in doFinal as
        // BadPaddingException, or as garbled text.
        cipher.init(Cipher.DECRYPT_MODE, skeySpec, ivParameterSpec);
        byte[] decryptedByte = cipher.doFinal(cipherTextByte);
        return new String(decryptedByte);
    }

    public static String encrypt(String ivKey, String cipherKey, String text) throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        byte[] ivByte;
        byte[] clearTextByte;
        SecretKeySpec skeySpec;
        ivByte = ivKey.getBytes();
        clearTextByte = text.getBytes();
        IvParameterSpec ivParameterSpec = new IvParameterSpec(ivByte);
        skeySpec = new SecretKeySpec(cipherKey.getBytes(), "AES/CBC/PKCS5Padding");
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, skeySpec, ivParameterSpec);
        // PKCS5 padding rounds up to the next 16-byte block: a 20-byte text gives 32 bytes, and a
        // 16-byte text also gives 32.
        byte[] encrypted = cipher.doFinal(clearTextByte);
        // Base64.DEFAULT inserts line breaks in long output, and the DEFAULT decoding in decrypt
        // accepts them.
        return Base64.encodeToString(encrypted, Base64.DEFAULT);
    }

    public static String getIvString(int length) {
        String alphabet = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz1234567890~!@#%^&*()_+";
        StringBuilder salt = new StringBuilder();
        Random rnd = new SecureRandom();
        // Each pass appends one character, so the result has exactly length characters; zero or a
        // negative length gives an empty string.
        while (salt.length() < length) {
            // nextFloat lies in [0, 1), so the index stays within 0..73 of the 74-character ASCII
            // alphabet, and characters may repeat. getIvString(16) therefore yields a 16-byte IV
            // under UTF-8.
            int index = (int) (rnd.nextFloat() * alphabet.length());
            salt.append(alphabet.charAt(index));
        }
        return salt.toString();
    }
}
