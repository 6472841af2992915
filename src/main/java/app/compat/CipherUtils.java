/*
 * Encrypts bytes with an RSA public key given as Base64 X.509 text and returns Base64 with no line
 * breaks. Key and cipher failures are rethrown as IllegalArgumentException carrying the cause.
 */
package app.compat;

import android.util.Base64;

import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

public class CipherUtils {
    /**
     * RSA (PKCS#1 padding) with the given Base64 X.509 public key; the result is Base64.
     */
    public static String encrypt(byte[] data, String key) {
        // Base64.decode throws IllegalArgumentException itself on malformed key text, outside this
        // catch.
        try {
            PublicKey publicKey = KeyFactory.getInstance("RSA")
                    .generatePublic(new X509EncodedKeySpec(Base64.decode(key, Base64.DEFAULT)));
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.ENCRYPT_MODE, publicKey);
            // NO_WRAP keeps the result on one line, with no newline every 76 characters.
            return Base64.encodeToString(cipher.doFinal(data), Base64.NO_WRAP);
        } catch (GeneralSecurityException e) {
            throw new IllegalArgumentException("cannot encrypt with this key", e);
        }
    }
}
