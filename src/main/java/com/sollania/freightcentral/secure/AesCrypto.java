/*
 * Encrypts and decrypts strings with AES in CBC mode under a 256-bit key derived by PBKDF2 with
 * HMAC-SHA1 from a fixed passphrase and salt, re-deriving the key on every call. encrypt returns
 * Base64 ciphertext and leaves the random IV it used in a shared static field; decrypt needs that
 * IV back, either passed in or taken from the field. A caller must therefore read getIv() right
 * after encrypt and before any other encrypt call, which would overwrite it.
 */
package com.sollania.freightcentral.secure;

import android.annotation.SuppressLint;
import android.util.Base64;

import java.io.UnsupportedEncodingException;
import java.security.AlgorithmParameters;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.InvalidParameterSpecException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;

public class AesCrypto {

    private static String salt = "SALT_PLACEHOLDER";
    private static byte[] iv;
    /**
     * Both methods must use the same salt, iteration count and key size, or decrypt derives a
     * different key and the padding check fails.
     */
    private static int iterations = 1000;
    private static int keySize = 256;

    @SuppressLint("TrulyRandom")
    public static String encrypt(String cleartext) throws
            UnsupportedEncodingException, InvalidKeyException, NoSuchAlgorithmException,
            InvalidKeySpecException, InvalidParameterSpecException, BadPaddingException,
            IllegalBlockSizeException, NoSuchPaddingException {

        byte[] saltBytes = salt.getBytes("UTF-8");

        // Derive the key
        SecretKeyFactory factory = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1");
        PBEKeySpec spec = new PBEKeySpec(
                "PASSWORD_PLACEHOLDER".toCharArray(),
                saltBytes,
                iterations,
                keySize
        );

        SecretKey secretKey = factory.generateSecret(spec);
        SecretKeySpec secret = new SecretKeySpec(secretKey.getEncoded(), "AES");

        // Encrypt the message
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        // No IV is passed, so the provider generates a random one for CBC; it is read back from
        // the cipher parameters below.
        cipher.init(Cipher.ENCRYPT_MODE, secret);
        AlgorithmParameters params = cipher.getParameters();

        // Overwrites the IV kept from any earlier call, so only the latest encryption's IV is
        // available through getIv().
        iv = params.getParameterSpec(IvParameterSpec.class).getIV();

        byte[] encryptedTextBytes = cipher.doFinal(cleartext.getBytes("UTF-8"));

        // Base64.DEFAULT wraps lines and ends the text with a newline, so the result is longer
        // than plain Base64; decrypt decodes with the same flag.
        return Base64.encodeToString(encryptedTextBytes, Base64.DEFAULT);
    }

    public static String decrypt(String encrypted, byte[] initializationVector) throws
            UnsupportedEncodingException, InvalidAlgorithmParameterException, InvalidKeyException,
            NoSuchAlgorithmException, InvalidKeySpecException, NoSuchPaddingException {

        byte[] saltBytes = salt.getBytes("UTF-8");

        byte[] encryptedTextBytes = Base64.decode(encrypted, Base64.DEFAULT);

        SecretKeyFactory factory = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1");
        PBEKeySpec spec = new PBEKeySpec( "PASSWORD_PLACEHOLDER".toCharArray(), saltBytes, iterations, keySize );
        SecretKey secretKey = factory.generateSecret(spec);
        SecretKeySpec secret = new SecretKeySpec(secretKey.getEncoded(), "AES");

        // Falls back to the IV of the last encryption when none is given
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, secret, new IvParameterSpec(initializationVector != null ? initializationVector : iv));

        byte[] decryptedTextBytes = null;

        try {
            // With a wrong key or IV, or corrupted input, the exception is printed and
            // decryptedTextBytes stays null for the line below.
            decryptedTextBytes = cipher.doFinal(encryptedTextBytes);
        } catch (IllegalBlockSizeException e) {
            e.printStackTrace();
        } catch (BadPaddingException e) {
            e.printStackTrace();
        }

        return new String(decryptedTextBytes);
    }

    public static byte[] getIv() { return iv; }
}
