/*
 * Holds a note's seven text fields for get and set use, and is Serializable so it can be written
 * with Java serialization.
 */
package com.td.ispirit2017.model.entity;

import java.io.Serializable;

public class Note implements Serializable {

    private String noteId;
    private String uid;
    private String content;
    private String color;
    private String showFlag;
    private String createTime;
    private String editTime;

    /**
     * Accessor names are upper case with underscores; since the first two letters after get or set
     * are capitals, JavaBean introspection keeps them as they are, giving properties such as
     * NOTE_ID and SHOW_FLAG.
     */
    public void setNOTE_ID(String NOTE_ID) {
        this.noteId = NOTE_ID;
    }
    public String getNOTE_ID() {
        return noteId;
    }

    public void setUID(String UID) {
        this.uid = UID;
    }
    public String getUID() {
        return uid;
    }

    public void setCONTENT(String CONTENT) {
        this.content = CONTENT;
    }
    public String getCONTENT() {
        return content;
    }

    public void setCOLOR(String COLOR) {
        this.color = COLOR;
    }
    public String getCOLOR() {
        return color;
    }

    /**
     * showFlag is text, not a boolean, so its meaning rests on the string stored.
     */
    public void setSHOW_FLAG(String SHOW_FLAG) {
        this.showFlag = SHOW_FLAG;
    }
    public String getSHOW_FLAG() {
        return showFlag;
    }

    public void setCREATE_TIME(String CREATE_TIME) {
        this.createTime = CREATE_TIME;
    }
    public String getCREATE_TIME() {
        return createTime;
    }

    public void setEDIT_TIME(String EDIT_TIME) {
        this.editTime = EDIT_TIME;
    }
    public String getEDIT_TIME() {
        return editTime;
    }

}
