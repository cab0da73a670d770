/*
 * Applies the XXTEA block transform to byte arrays. Data and key are packed into little-endian
 * 32-bit words, btea mixes the words in place over several rounds using mx, and the words are
 * unpacked back into bytes.
 */
package com.td.ispirit2017.util;

/*
 * XXTEA的上层封装类，使用时要注意对data长度的判断。
 */
public final class XxteaCipher {
    private static int mx(int sum, int y, int z, int p, int e, int[] k) {
        // Mixes the neighbours y and z with the round sum and one key word. e ^ (p & 3) picks key
        // index 0 to 3, so only the first four key words are ever used.
        return (sum ^ y) + (k[e ^ (p & 3)] ^ z) ^ ((z >>> 5) ^ (y << 2)) + ((y >>> 3) ^ (z << 4));
    }

    /**
     * 以XXTEA加密方式处理数据,若data参数长度为0,直接return;若key不足4个int,会在btea()方法中补齐
     *
     * @param data 待处理数据
     * @param key  密码
     * @return 处理后数据
     */
    public static byte[] decrypt(byte[] data, byte[] key) {
        if (data.length == 0) {
            return data;
        }
        // The byte length is added to the data as an extra word, and every word is unpacked, so
        // the output is 4 * (ceil(len / 4) + 1) bytes: 5 bytes give 12.
        int[] encoded = btea(bytesToInts(data, true), bytesToInts(key, false));
        return intsToBytes(encoded, false);
    }

    private static int[] btea(int[] v, int[] k) {
        int n = v.length - 1;

        // Fewer than two words are returned untouched. decrypt never passes that, because it adds
        // the length word to non-empty data.
        if (n < 1) {
            return v;
        }
        // Keys that pack into fewer than four words (12 bytes or less) are zero-padded to four
        // words.
        if (k.length < 4) {
            int[] Key = new int[4];

            System.arraycopy(k, 0, Key, 0, k.length);
            k = Key;
        }
        int z = v[n], y = v[0], sum = 0, e;
        int DELTA = -0x61c88647;

        // The round count shrinks as the data grows: 4 words give n = 3 and 6 + 52 / 4 = 19
        // rounds.
        int q = 6 + 52 / (n + 1);

        while (q-- > 0) {
            sum += DELTA;
            e = (sum >>> 2) & 3;
            int p;

            for (p = 0; p < n; p++) {
                y = v[p + 1];
                z = v[p] += mx(sum, y, z, p, e, k);
            }
            y = v[0];
            z = v[n] += mx(sum, y, z, p, e, k);
        }
        return v;
    }

    private static int[] bytesToInts(byte[] bytes, boolean result) {
        int n = ((bytes.length & 3) == 0) ? (bytes.length >>> 2) : ((bytes.length >>> 2) + 1);
        int size = result ? (n + 1) : n;
        int[] buffer = new int[size];

        if (result) {
            buffer[n] = bytes.length;
        }

        for (int i = 0, loop = bytes.length; i < loop; i++) {
            // Byte i goes into word i / 4 at bit shift 8 * (i % 4), so bytes 01 02 03 04 become
            // 0x04030201.
            buffer[i >>> 2] |= (bytes[i] & 0xff) << ((i & 3) << 3);
        }
        return buffer;
    }

    private static byte[] intsToBytes(int[] values, boolean result) {
        int size = values.length << 2;
        int n;
        if (result) {
            n = values[values.length - 1];
            if (n > size) {
                return null;
            } else {
                size = n;
            }
        }
        byte[] buffer = new byte[size];

        for (int i = 0; i < size; i++) {
            buffer[i] = (byte) (((values[i >>> 2]) >>> ((i & 3) << 3)) & 0xff);
        }
        return buffer;
    }
}
