package com.fenvino.android.utils;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

/**
 * RSA for the visitor handshake: the gateway hands out a public key (Base64 of its X.509
 * encoding) and a date; the app returns the date encrypted with that key.
 */
public final class RSAUtils {
    public static final String TRANSFORMATION = "RSA/ECB/PKCS1Padding";

    private RSAUtils() {
    }

    /**
     * Encrypts {@code data} (UTF-8) with the Base64 X.509 public key, RSA/ECB/PKCS1Padding, and
     * returns the result as Base64 without line breaks. {@code type} is the key form; every caller
     * passes 1, the X.509 form above.
     */
    public static String encryptByPublicKey(String data, String publicKey, int type) throws Exception {
        byte[] keyBytes = Base64.decode(publicKey, Base64.DEFAULT);
        PublicKey key = KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(keyBytes));
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(Cipher.ENCRYPT_MODE, key);
        byte[] out = cipher.doFinal(data.getBytes(StandardCharsets.UTF_8));
        return Base64.encodeToString(out, Base64.NO_WRAP);
    }
}
