/*
 * Decrypts an RSA-encrypted file with a Base64-encoded PKCS#8 private key and writes the plain
 * bytes to the app-private file Authority.txt, replacing any earlier copy. Failures in key
 * decoding, cipher setup, reading or decryption propagate to the caller. Only errors while closing
 * the streams are caught and printed.
 */
package com.elrivel.debugtool.util;

import android.content.Context;

import com.blankj.utilcode.util.EncodeUtils;
import com.hongyan.QDTCProtect;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.PKCS8EncodedKeySpec;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

@QDTCProtect
public class AuthorityWriter {
    public static void writeAuthority(Context context, String private_key, String path)
            throws IOException, InvalidKeyException, NoSuchAlgorithmException,
            InvalidKeySpecException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        FileOutputStream outputStream = null;
        FileInputStream inputStream = null;
        try {
            KeyFactory keyFactory = KeyFactory.getInstance("RSA");
            byte[] key = EncodeUtils.base64Decode(private_key);
            PrivateKey privateKey = keyFactory.generatePrivate(new PKCS8EncodedKeySpec(key));
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.DECRYPT_MODE, privateKey);

            inputStream = new FileInputStream(path);
            outputStream = context.openFileOutput("Authority.txt", Context.MODE_PRIVATE);

            // Each read is decrypted with doFinal as one complete RSA block. The input must
            // therefore be a sequence of ciphertext blocks of exactly 64 bytes, which is the block
            // size of a 512-bit key. Decrypted blocks are appended to the output in order.
            byte[] buffer = new byte[64];
            while (inputStream.read(buffer) != -1) {
                byte[] originStr = cipher.doFinal(buffer);
                outputStream.write(originStr);
            }
        } finally {
            try {
                if (outputStream != null) {
                    outputStream.close();
                }
                if (inputStream != null) {
                    inputStream.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

}
