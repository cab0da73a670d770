/*
 * Wraps native routines that return a public key, compute a key from a given public key, and run
 * AES-GCM encryption and decryption, all reached through one synchronized, lazily created shared
 * instance.
 */
package com.td.ispirit2017;

public class CryptUtil {
    private static CryptUtil instance;

    public static CryptUtil getInstance() {
        synchronized(CryptUtil.class){
            if (instance == null) {
                instance = new CryptUtil();
            }
            return instance;
        }
    }

    public native byte[] getPubkey();

    public native byte[] aesGcmEncrypt(byte[] input, byte[] seckey);

    public native byte[] aesGcmDecrypt(byte[] input, byte[] seckey);

    public native byte[] ComputeKey(byte[] pubkey);

    static{
        System.loadLibrary("native-lib");
    }
}
