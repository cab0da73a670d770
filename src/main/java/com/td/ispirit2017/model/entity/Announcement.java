/*
 * Holds one announcement, with a getter and a setter for each field. The numeric fields are boxed
 * Integers, so a value that was never set reads as null rather than 0.
 */
package com.td.ispirit2017.model.entity;

/**
 * One announcement of /mobile/notify/data.php; read_flag is 1 once read, has_attachment 1 when
 * it has attachments.
 */
public class Announcement {
    private Integer q_id;
    private String subject;
    private String content;
    private String from_name;
    private String send_time;
    /**
     * Null or any value other than 1 means unread. Comparing with getRead_flag() == 1 unboxes the
     * value and throws NullPointerException when it is null.
     */
    private Integer read_flag;
    /**
     * Boxed as well, so it may be null; check it before unboxing.
     */
    private Integer has_attachment;

    public Integer getQ_id() {
        return q_id;
    }

    public void setQ_id(Integer q_id) {
        this.q_id = q_id;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getFrom_name() {
        return from_name;
    }

    public void setFrom_name(String from_name) {
        this.from_name = from_name;
    }

    public String getSend_time() {
        return send_time;
    }

    public void setSend_time(String send_time) {
        this.send_time = send_time;
    }

    public Integer getRead_flag() {
        return read_flag;
    }

    public void setRead_flag(Integer read_flag) {
        this.read_flag = read_flag;
    }

    public Integer getHas_attachment() {
        return has_attachment;
    }

    public void setHas_attachment(Integer has_attachment) {
        this.has_attachment = has_attachment;
    }

    /**
     * Marks the announcement as read once the user opens it.
     */
    public void markRead() {
        // Changes only this object in memory; nothing here reports the read state anywhere else.
        this.read_flag = 1;
    }
}
