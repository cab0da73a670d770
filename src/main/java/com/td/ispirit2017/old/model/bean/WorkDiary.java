/*
 * Holds one diary entry: subject, text, times, sharing, type and attachments both as local files
 * and as Attachment records. Several getters (subject, content, dia_time, diary_type,
 * diary_share_uid) turn null or empty into "" and store that back, so callers can use the result
 * directly. The others, such as user_name, count_all, has_attachment and specific_time, return
 * null if never set. att_ids and att_names are kept as plain strings apart from fileList, and
 * nothing here keeps them in step with it.
 */
package com.td.ispirit2017.old.model.bean;

import android.text.TextUtils;

import com.td.ispirit2017.model.entity.Attachment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class WorkDiary {

    private String subject;
    private int q_id;
    private String count_all;
    private String has_attachment;
    private String diary_type;
    private String diary_share_uid;
    private List<File> diary_attaches;
    private String dia_time;
    private String content;
    private String specific_time;
    private String user_name;
    private List<Attachment> fileList;
    private String att_ids,att_names;

    public String getReply_flag() {
        return reply_flag;
    }

    public void setReply_flag(String reply_flag) {
        this.reply_flag = reply_flag;
    }

    /**
     * Declared after its accessors but is an ordinary field; it stays null until setReply_flag is
     * called.
     */
    private String reply_flag;

    public void setFileList(List<Attachment> fileList) {
        this.fileList = fileList;
    }

    public String getAtt_ids() {
        return att_ids;
    }

    public void setAtt_ids(String att_ids) {
        this.att_ids = att_ids;
    }

    public String getAtt_names() {
        return att_names;
    }

    public void setAtt_names(String att_names) {
        this.att_names = att_names;
    }

    /**
     * Lazily creates an empty ArrayList and keeps it in the field, so this never returns null and
     * items added to the result stay on the entry. A null passed to setFileList is replaced again
     * on the next call.
     */
    public List<Attachment> getFileList() {
        if(fileList==null){
            fileList = new ArrayList<>();
        }
        return fileList;
    }

    public List<File> getDiary_attaches() {
        return diary_attaches;
    }

    public void setDiary_attaches(List<File> diary_attaches) {
        this.diary_attaches = diary_attaches;
    }

    /**
     * TextUtils.isEmpty is true for both null and "", so after the first call the field is never
     * null.
     */
    public String getDiary_share_uid() {
        if(TextUtils.isEmpty(diary_share_uid)){
            diary_share_uid="";
        }
        return diary_share_uid;

    }

    public void setDiary_share_uid(String diary_share_uid) {
        this.diary_share_uid = diary_share_uid;
    }


    public String getDiary_type() {
        if(TextUtils.isEmpty(diary_type)){
            diary_type="";
        }
        return diary_type;
    }

    public void setDiary_type(String diary_type) {
        this.diary_type = diary_type;
    }

    public String getHas_attachment() {
        return has_attachment;
    }

    public void setHas_attachment(String has_attachment) {
        this.has_attachment = has_attachment;
    }


    public String getCount_all() {
        return count_all;
    }

    public void setCount_all(String count_all) {
        this.count_all = count_all;
    }

    public int getQ_id() {
        return q_id;
    }

    public void setQ_id(int q_id) {
        this.q_id = q_id;
    }

    public String getSubject() {
        if(TextUtils.isEmpty(subject)){
            subject ="";
        }
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    /**
     * Same normalising pattern as getSubject; an unset time reads back as "" rather than null.
     */
    public String getDia_time() {
        if(TextUtils.isEmpty(dia_time)){
            dia_time = "";
        }
        return dia_time;
    }

    public void setDia_time(String dia_time) {
        this.dia_time = dia_time;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }
    public String getContent() {
        if(TextUtils.isEmpty(content)){
            content="";
        }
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

}
