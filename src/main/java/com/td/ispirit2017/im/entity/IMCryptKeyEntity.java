/*
 * Plain holder pairing a pack id and user name with a key byte array; the array is stored and
 * returned as given, not copied.
 */
package com.td.ispirit2017.im.entity;

public class IMCryptKeyEntity {
	private int packId;
	private byte[] cryptKey;
	private String userName;

	public int getPackId() {
		return packId;
	}
	public void setPackId(int packId) {
		this.packId = packId;
	}
	public byte[] getCryptKey() {
		return cryptKey;
	}
	public void setCryptKey(byte[] cryptKey) {
		this.cryptKey = cryptKey;
	}
	public String getUserName() {
		return userName;
	}
	public void setUserName(String userName) {
		this.userName = userName;
	}
	
	
}
