/*
 * Carries CryptSecretTask's key exchange: the user name and key bytes it sends, and the packId the
 * reply sets. The reply's key is copied into this same array, so the array must be at least that
 * long.
 */
package com.td.ispirit2017.model;

public class SecretInfo {
    private int packId;
    private byte[] key;
    private String userName;

    public SecretInfo() {

    }

    public int getPackId() {
        return packId;
    }

    public void setPackId(int packId) {
        this.packId = packId;
    }

    public byte[] getKey() {
        return key;
    }

    public void setKey(byte[] key) {
        this.key = key;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
