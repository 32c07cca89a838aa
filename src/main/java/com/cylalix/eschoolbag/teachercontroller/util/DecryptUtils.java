/*
 * Decrypts DES-CBC data with PKCS5 padding, taking the key and IV as UTF-8 strings.
 */
package com.cylalix.eschoolbag.teachercontroller.util;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;

/** DES-CBC (PKCS5 padding) decryption with an 8-character key and IV. */
public class DecryptUtils {
    public static byte[] decrypt(byte[] data, String key, String iv) throws Exception {
        Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE,
                SecretKeyFactory.getInstance("DES").generateSecret(new DESKeySpec(key.getBytes("UTF-8"))),
                new IvParameterSpec(iv.getBytes("UTF-8")));
        return cipher.doFinal(data);
    }
}
