/*
 * Holds one mail message as plain mutable fields with getters and setters, and does nothing beyond
 * storing what it is given. The sender, recipient and copy data each come as several separate
 * strings: ids, uids, names, department names and privilege names. Attachment data is kept twice,
 * once as a single id, name and link trio and once as a list of Attachment entities. Nothing here
 * checks that related fields agree, for instance that has_attachment matches files_lists.
 */
package com.td.ispirit2017.old.model.bean;

import com.td.ispirit2017.model.entity.Attachment;

import java.util.List;

public class EmailBean {
    /**
     * q_id, subject, email_from and important_desc start as empty strings, so their getters return
     * "" rather than null on a bean that was never filled. email_type and every other field here
     * without an initializer stays null.
     */
    private String q_id="";
    private String subject="";
    private String email_type;


    /**
     * d_content is kept apart from content, and neither accessor reads the other field, so setting
     * one leaves the other unchanged.
     */
    public String getD_content() {
        return d_content;
    }

    public void setD_content(String d_content) {
        this.d_content = d_content;
    }

    private String d_content;
    /**
     * attachment_link, attachment_id and attachment_name are three independent strings, each set
     * on its own; nothing keeps them in step with each other or with files_lists.
     */
    private String attachment_link;

    /**
     * to_webmail, web_email and is_webmail are separate strings, and no accessor derives one from
     * another.
     */
    private String to_webmail;
    private String email_from="";
    private String send_flag;
    private String important_desc="";

    public String getTo_webmail() {
        return to_webmail;
    }

    public void setTo_webmail(String to_webmail) {
        this.to_webmail = to_webmail;
    }

    public String getEmail_from() {
        return email_from;
    }

    public void setEmail_from(String email_from) {
        this.email_from = email_from;
    }

    public String getSend_flag() {
        return send_flag;
    }

    public void setSend_flag(String send_flag) {
        this.send_flag = send_flag;
    }

    /**邮件的附件*List<Attachment>**/
    public List<Attachment> getFiles_lists() {
        return files_lists;
    }

    public void setFiles_lists(List<Attachment> files_lists) {
        this.files_lists = files_lists;
    }

    /**
     * Null until setFiles_lists runs. After that the getter returns the very list object it was
     * given, so changes a caller makes to that list show through the bean.
     */
    private List<Attachment> files_lists;

    public String getEmail_type() {
        return email_type;
    }

    public void setEmail_type(String email_type) {
        this.email_type = email_type;
    }

    public String getAttachment_link() {
        return attachment_link;
    }

    public void setAttachment_link(String attachment_link) {
        this.attachment_link = attachment_link;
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


    private String attachment_id;
    private String attachment_name;

    /**
     * read_flag and has_attachment are ints, so an unset bean reports 0 for both, and a reader
     * cannot tell that apart from an explicit 0.
     */
    private int read_flag;
    private String from_name="";
    private String send_time="";
    private int has_attachment;
    private String content="";
    private String specific_time;
    private String from_user_id;
    private String to_name="";
    /**
     * A selection mark kept apart from the mail data; it starts false. Its accessors follow the
     * boolean bean pattern isChecked/setChecked, so bean introspection exposes it as the property
     * "checked".
     */
    private boolean isChecked=false;
    public String getTo_name() {
        return to_name;
    }

    public void setTo_name(String to_name) {
        this.to_name = to_name;
    }



    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    public String getQ_id() {
        return q_id;
    }

    public void setQ_id(String q_id) {
        this.q_id = q_id;
    }

    public int getRead_flag() {
        return read_flag;
    }

    public void setRead_flag(int read_flag) {
        this.read_flag = read_flag;
    }



    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getSend_time() {
        return send_time;
    }

    public void setSend_time(String send_time) {
        this.send_time = send_time;
    }

    public String getFrom_name() {
        return from_name;
    }

    public void setFrom_name(String from_name) {
        this.from_name = from_name;
    }

    public int getHas_attachment() {
        return has_attachment;
    }

    public void setHas_attachment(int has_attachment) {
        this.has_attachment = has_attachment;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getSpecific_time() {
        return specific_time;
    }

    public void setSpecific_time(String specific_time) {
        this.specific_time = specific_time;
    }

    /**
     * to_id, copy_to_id and web_email have no initializer and stay null until set, unlike to_uid
     * below, which starts as "".
     */
    private  String to_id;
    private  String copy_to_id;
    private  String web_email;

    public String getFrom_user_id() {
        return from_user_id;
    }

    public void setFrom_user_id(String from_user_id) {
        this.from_user_id = from_user_id;
    }

    public String getTo_id() {
        return to_id;
    }

    public void setTo_id(String to_id) {
        this.to_id = to_id;
    }

    public String getCopy_to_id() {
        return copy_to_id;
    }

    public void setCopy_to_id(String copy_to_id) {
        this.copy_to_id = copy_to_id;
    }


    public String getWeb_email() {
        return web_email;
    }

    public void setWeb_email(String web_email) {
        this.web_email = web_email;
    }



    /**
     * dept_name and priv_name have no to_ or copy_ prefix, unlike their siblings further down.
     * Each is a separate string with no link to the id or uid fields.
     */
    private String dept_name;
    private String priv_name;
    private String copy_priv_name;
    private String copy_dept_name;

    public String getDept_name() {
        return dept_name;
    }

    public void setDept_name(String dept_name) {
        this.dept_name = dept_name;
    }


    public String getPriv_name() {
        return priv_name;
    }

    public void setPriv_name(String priv_name) {
        this.priv_name = priv_name;
    }

    public String getCopy_priv_name() {
        return copy_priv_name;
    }

    public void setCopy_priv_name(String copy_priv_name) {
        this.copy_priv_name = copy_priv_name;
    }

    public String getCopy_dept_name() {
        return copy_dept_name;
    }

    public void setCopy_dept_name(String copy_dept_name) {
        this.copy_dept_name = copy_dept_name;
    }

    private String user_uid;
    /**
     * Only to_uid starts as ""; user_uid, copy_to_uid and from_uid stay null until set. Callers
     * that join these strings must therefore handle null on all of them except to_uid.
     */
    private String to_uid="";
    private String copy_to_uid;
    private String from_uid;



    public String getUser_uid() {
        return user_uid;
    }

    public void setUser_uid(String user_uid) {
        this.user_uid = user_uid;
    }

    public String getTo_uid() {
        return to_uid;
    }

    public void setTo_uid(String to_uid) {
        this.to_uid = to_uid;
    }

    public String getCopy_to_uid() {
        return copy_to_uid;
    }

    public void setCopy_to_uid(String copy_to_uid) {
        this.copy_to_uid = copy_to_uid;
    }

    public String getFrom_uid() {
        return from_uid;
    }

    public void setFrom_uid(String from_uid) {
        this.from_uid = from_uid;
    }

    public String getImportant_desc() {
        return important_desc;
    }

    public void setImportant_desc(String important_desc) {
        this.important_desc = important_desc;
    }

    /**
     * is_webmail is held as a String rather than a boolean, so any value passes through unchecked.
     */
    private  String is_webmail;
    private  String to_priv_name;
    private  String to_dept_name;
    /**
     * copy_to_name pairs by name with to_name, but it has no "" default and returns null when
     * never set.
     */
    private  String copy_to_name;

    public String getIs_webmail() {
        return is_webmail;
    }

    public void setIs_webmail(String is_webmail) {
        this.is_webmail = is_webmail;
    }

    public String getTo_priv_name() {
        return to_priv_name;
    }

    public void setTo_priv_name(String to_priv_name) {
        this.to_priv_name = to_priv_name;
    }

    public String getTo_dept_name() {
        return to_dept_name;
    }

    public void setTo_dept_name(String to_dept_name) {
        this.to_dept_name = to_dept_name;
    }

    public String getCopy_to_name() {
        return copy_to_name;
    }

    public void setCopy_to_name(String copy_to_name) {
        this.copy_to_name = copy_to_name;
    }
}
