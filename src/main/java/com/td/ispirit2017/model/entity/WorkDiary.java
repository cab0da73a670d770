/*
 * Holds one work-diary entry: its id, subject, time, author, content and type, plus attachment
 * data in three forms. These are local Files to submit, id and name strings, and a list of
 * Attachment objects. The subject, time, content, type and share uid getters turn null or empty
 * into "" and store it back; the other getters return the raw field.
 */
package com.td.ispirit2017.model.entity;

import android.text.TextUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class WorkDiary {

    private String count_all;//统计
    private int q_id;//id
    private String subject;//主题
    private String dia_time;//日志时间
    private String user_name;//姓名
    private String content;//内容

    private String diaryType;
    private String hasAttachment;
    /**
     * Local files picked for submission, kept apart from fileList, which holds Attachment objects;
     * getDiary_attaches returns null until set.
     */
    private List<File> diaryAttaches;//日志提交的附件列表
    private String diaryShareUid;
    private String att_ids;//附件id串
    private String att_names;//附件名串

    private List<Attachment> fileList;

    private String reply_flag;

    public String getReply_flag() {
        return reply_flag;
    }

    public void setReply_flag(String reply_flag) {
        this.reply_flag = reply_flag;
    }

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
     * Creates and stores an empty list on the first call when none was set, so this never returns
     * null. Items a caller adds to the returned list stay in this object.
     */
    public List<Attachment> getFileList() {
        if (fileList==null){
            fileList=new ArrayList<>();
        }
        return fileList;
    }

    public List<File> getDiary_attaches() {
        return diaryAttaches;
    }

    public void setDiary_attaches(List<File> diary_attaches) {
        this.diaryAttaches = diary_attaches;
    }

    public String getDiary_share_uid() {
        if (TextUtils.isEmpty(diaryShareUid)){
            diaryShareUid="";
        }
        return diaryShareUid;
    }

    public void setDiary_share_uid(String diary_share_uid) {
        this.diaryShareUid = diary_share_uid;
    }

    /**
     * Accessors keep underscore names while the fields are camelCase, for example getDiary_type
     * reads diaryType.
     */
    public String getDiary_type() {
        if (TextUtils.isEmpty(diaryType)){
            diaryType="";
        }
        return diaryType;
    }

    public void setDiary_type(String diary_type) {
        this.diaryType = diary_type;
    }

    /**
     * Returned raw and so possibly null, unlike the type and share uid getters.
     */
    public String getHas_attachment() {
        return hasAttachment;
    }

    public void setHas_attachment(String has_attachment) {
        this.hasAttachment = has_attachment;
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
        if (TextUtils.isEmpty(subject)){
            subject="";
        }
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getDia_time() {
        if (TextUtils.isEmpty(dia_time)){
            dia_time="";
        }
        return dia_time;
    }

    public void setDia_time(String dia_time) {
        this.dia_time = dia_time;
    }

    /**
     * Unlike subject and content, user_name is returned without empty-string substitution and can
     * be null.
     */
    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public String getContent() {
        if (TextUtils.isEmpty(content)){
            content="";
        }
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    private String specific_time;

    public String getSpecific_time() {
        return specific_time;
    }

    public void setSpecific_time(String specific_time) {
        this.specific_time = specific_time;
    }

}
