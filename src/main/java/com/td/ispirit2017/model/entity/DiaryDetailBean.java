/*
 * Holds one diary entry as plain strings, with a getter and a setter for each field. Nothing is
 * parsed or checked, so the date, the attachment lists and the edit flag stay as text. Any
 * splitting or conversion is left to the caller.
 */
package com.td.ispirit2017.model.entity;

/**
 * A work diary as /mobile/diary/data.php ATYPE=getDiaryContent returns it; editable is "1"
 * when the current user may edit it.
 */
public class DiaryDetailBean {
    private String subject;
    private String content;
    /**
     * The date is kept as the text received and is never parsed here.
     */
    private String dia_date;
    private String dia_type_desc;
    /**
     * The attachment id, name and link fields are stored separately; nothing here checks that they
     * line up or splits them into single attachments.
     */
    private String attachment_id;
    private String attachment_name;
    private String attachment_links;
    /**
     * Use "1".equals(getEditable()) so that a null or missing value means not editable rather than
     * throwing.
     */
    private String editable;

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

    public String getDia_date() {
        return dia_date;
    }

    public void setDia_date(String dia_date) {
        this.dia_date = dia_date;
    }

    public String getDia_type_desc() {
        return dia_type_desc;
    }

    public void setDia_type_desc(String dia_type_desc) {
        this.dia_type_desc = dia_type_desc;
    }

    public String getAttachment_id() {
        return attachment_id;
    }

    public void setAttachment_id(String attachment_id) {
        this.attachment_id = attachment_id;
    }

    public String getAttachment_name() {
        return attachment_name;
    }

    public void setAttachment_name(String attachment_name) {
        this.attachment_name = attachment_name;
    }

    public String getAttachment_links() {
        return attachment_links;
    }

    public void setAttachment_links(String attachment_links) {
        this.attachment_links = attachment_links;
    }

    public String getEditable() {
        return editable;
    }

    /**
     * Stores any string as given; no value other than "1" grants editing.
     */
    public void setEditable(String editable) {
        this.editable = editable;
    }
}
