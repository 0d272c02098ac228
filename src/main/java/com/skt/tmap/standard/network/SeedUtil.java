package com.skt.tmap.standard.network;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import org.bouncycastle.crypto.engines.SEEDEngine;
import org.bouncycastle.crypto.paddings.PaddedBufferedBlockCipher;
import org.bouncycastle.crypto.params.KeyParameter;

/**
 * SEED (ECB, PKCS7 padding) of a UTF-8 text, given as Base64; the cipher is BouncyCastle's.
 */
public final class SeedUtil {

    /**
     * The 128-bit key: the first 16 bytes of the UTF-8 text, as four big-endian words.
     */
    public static int[] getSeedRoundKey(String key) {
        byte[] bytes = Arrays.copyOf(key.getBytes(StandardCharsets.UTF_8), 16);
        int[] words = new int[4];
        for (int i = 0; i < 16; i++) {
            words[i / 4] = (words[i / 4] << 8) | (bytes[i] & 0xff);
        }
        return words;
    }

    public static String getSeedEncrypt(String text, int[] roundKey) throws Exception {
        byte[] key = new byte[16];
        for (int i = 0; i < 16; i++) {
            key[i] = (byte) (roundKey[i / 4] >>> (24 - 8 * (i % 4)));
        }
        PaddedBufferedBlockCipher cipher = new PaddedBufferedBlockCipher(new SEEDEngine());
        cipher.init(true, new KeyParameter(key));
        byte[] in = text.getBytes("UTF-8");
        byte[] out = new byte[cipher.getOutputSize(in.length)];
        int length = cipher.processBytes(in, 0, in.length, out, 0);
        length += cipher.doFinal(out, length);
        return Base64.encodeToString(out, 0, length, Base64.NO_WRAP);
    }
}
