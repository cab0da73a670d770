/*
 * Holds one note as seven upper-case strings with matching getters and setters and no other
 * behaviour. It is Serializable, and every field, including the two times, is plain text that the
 * class neither parses nor checks.
 */
package com.td.ispirit2017.old.model.bean;

import java.io.Serializable;

public class Note implements Serializable {
	/**
	 * Field and accessor names keep their upper-case form, so bean introspection turns getNOTE_ID
	 * into the property NOTE_ID, not noteId.
	 */
	private  String NOTE_ID;
	private  String UID;
	private  String CONTENT;
	private  String COLOR;
	private  String SHOW_FLAG;
	private  String CREATE_TIME;
	private  String EDIT_TIME;

	public void setNOTE_ID(String NOTE_ID) {
		this.NOTE_ID=NOTE_ID;
	}
	public String getNOTE_ID() {
		return NOTE_ID;
	}	
	public void setUID(String UID) {
		this.UID=UID;
	}
	public String getUID() {
		return UID;
	}	
	public void setCONTENT(String CONTENT) {
		this.CONTENT=CONTENT;
	}
	public String getCONTENT() {
		return CONTENT;
	}	
	public void setCOLOR(String COLOR) {
		this.COLOR=COLOR;
	}
	public String getCOLOR() {
		return COLOR;
	}	
	public void setSHOW_FLAG(String SHOW_FLAG) {
		this.SHOW_FLAG=SHOW_FLAG;
	}
	public String getSHOW_FLAG() {
		return SHOW_FLAG;
	}	
	public void setCREATE_TIME(String CREATE_TIME) {
		this.CREATE_TIME=CREATE_TIME;
	}
	public String getCREATE_TIME() {
		return CREATE_TIME;
	}	
	public void setEDIT_TIME(String EDIT_TIME) {
		this.EDIT_TIME=EDIT_TIME;
	}
	public String getEDIT_TIME() {
		return EDIT_TIME;
	}

}
