/*
 * Holds one news item's fields and renders them as a single tab-separated line. Numbers are kept
 * as Integer wrappers, so each may be null until set.
 */
package com.td.ispirit2017.model.entity;

public class News {
    /**
     * Unboxing any of these Integer fields into an int while it is still null throws
     * NullPointerException.
     */
    private Integer qId;
    private Integer readFlag;//阅读标识
    private String subject;//标题
    private String content;//内容
    private String subjectColor;//主题颜色
    private String sendTime;//发表时间
    private String fromName;//发信人
    private Integer top;//置顶
    private Integer clickCount;//点击数
    private String specificTime;//具体时间
    private Integer hasAttachment;//是否有附件

    /**
     * Underscore accessor names make JavaBean tools see q_id, read_flag and so on, not the field
     * names.
     */
    public Integer getQ_id() {
        return qId;
    }

    public void setQ_id(Integer q_id) {
        this.qId = q_id;
    }

    public Integer getRead_flag() {
        return readFlag;
    }

    public void setRead_flag(Integer read_flag) {
        this.readFlag = read_flag;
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

    public String getSubject_color() {
        return subjectColor;
    }

    public void setSubject_color(String subject_color) {
        this.subjectColor = subject_color;
    }

    public String getSend_time() {
        return sendTime;
    }

    public void setSend_time(String send_time) {
        this.sendTime = send_time;
    }

    public String getFrom_name() {
        return fromName;
    }

    public void setFrom_name(String from_name) {
        this.fromName = from_name;
    }

    public Integer getTop() {
        return top;
    }

    public void setTop(Integer top) {
        this.top = top;
    }

    public Integer getClick_count() {
        return clickCount;
    }

    public void setClick_count(Integer click_count) {
        this.clickCount = click_count;
    }

    public String getSpecific_time() {
        return specificTime;
    }

    public void setSpecific_time(String specific_time) {
        this.specificTime = specific_time;
    }

    public Integer getHas_attachment() {
        return hasAttachment;
    }

    public void setHas_attachment(Integer has_attachment) {
        this.hasAttachment = has_attachment;
    }

    /**
     * Joins all eleven fields with tab characters in declaration order, with no header and no
     * escaping; unset fields print as null. For example qId 7 with readFlag unset starts the line
     * as 7, a tab, then null. A tab inside subject or content shifts every later column for anyone
     * splitting the line on tabs.
     */
    @Override
    public String toString() {
        return qId + "\t" + readFlag + "\t" + subject + "\t" + content + "\t" + subjectColor + "\t" + sendTime + "\t" + fromName + "\t" + top + "\t" + clickCount + "\t" + specificTime + "\t" + hasAttachment;
    }


}
