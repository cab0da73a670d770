/*
 * Holds one message entry's addressing, subject, content and flag fields, plus an int id and a
 * boolean check flag, with plain get and set pairs.
 */
package com.td.ispirit2017.model.entity;

public class OutBox {

    private String toUid;
    private String copyToUid;
    private String fromUid;
    /**
     * An int, so it reads 0 until set and cannot be null.
     */
    private int qId;
    /**
     * Flags such as readFlag, isWebmail and hasAttachment are kept as Strings, so their values are
     * compared as text and no parsing happens here.
     */
    private String readFlag;
    private String subject;
    private String importantDesc;
    private String isWebmail;
    private String sendTime;
    private String fromName;
    /**
     * copyToId and copyToUid are separate fields with separate accessors; setting one leaves the
     * other unchanged.
     */
    private String copyToId;
    private String copyToName;
    private String fromUserId;
    private String hasAttachment;
    private String content;
    private String specificTime;
    /**
     * The only field with a starting value; its accessors follow the normal isCheck and setCheck
     * form, so bean tools see it as check, while every other accessor uses an underscore name.
     */
    private boolean check =false;

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }



    public void setQ_id(int q_id) {
        this.qId = q_id;
    }

    public int getQ_id() {
        return qId;
    }

    public void setRead_flag(String read_flag) {
        this.readFlag = read_flag;
    }

    public String getRead_flag() {
        return readFlag;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getSubject() {
        return subject;
    }

    public void setImportant_desc(String important_desc) {
        this.importantDesc = important_desc;
    }

    public String getImportant_desc() {
        return importantDesc;
    }

    /**
     * getIs_webmail gives the bean property is_webmail; it returns a String, so the is in its name
     * does not make it a boolean property.
     */
    public void setIs_webmail(String is_webmail) {
        this.isWebmail = is_webmail;
    }

    public String getIs_webmail() {
        return isWebmail;
    }

    public void setSend_time(String send_time) {
        this.sendTime = send_time;
    }

    public String getSend_time() {
        return sendTime;
    }

    public void setFrom_name(String from_name) {
        this.fromName = from_name;
    }

    public String getFrom_name() {
        return fromName;
    }

    public void setCopy_to_id(String copy_to_id) {
        this.copyToId = copy_to_id;
    }

    public String getCopy_to_id() {
        return copyToId;
    }

    public void setCopy_to_name(String copy_to_name) {
        this.copyToName = copy_to_name;
    }

    public String getCopy_to_name() {
        return copyToName;
    }

    public void setFrom_user_id(String from_user_id) {
        this.fromUserId = from_user_id;
    }

    public String getFrom_user_id() {
        return fromUserId;
    }

    public void setHas_attachment(String has_attachment) {
        this.hasAttachment = has_attachment;
    }

    public String getHas_attachment() {
        return hasAttachment;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getContent() {
        return content;
    }

    public void setSpecific_time(String specific_time) {
        this.specificTime = specific_time;
    }

    public String getSpecific_time() {
        return specificTime;
    }

    /**
     * The to, copy-to and from uid accessors come after the others but work the same way, storing
     * and returning the value as given.
     */
    public String getTo_uid() {
        return toUid;
    }

    public void setTo_uid(String to_uid) {
        this.toUid = to_uid;
    }

    public String getCopy_to_uid() {
        return copyToUid;
    }

    public void setCopy_to_uid(String copy_to_uid) {
        this.copyToUid = copy_to_uid;
    }

    public String getFrom_uid() {
        return fromUid;
    }

    public void setFrom_uid(String from_uid) {
        this.fromUid = from_uid;
    }




}
