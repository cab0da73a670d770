/*
 * A Serializable bean with one getter and one setter per field and no other logic, so anything
 * derived from a post, such as whether it is upvoted or how many pictures it has, is worked out by
 * the caller from these raw values. The numeric counts are boxed and may be null. The picture list
 * is stored and returned by reference.
 */
package com.td.ispirit2017.model.entity;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One post (or comment) of the community square (/mobile/sns/*): the text, its author (user
 * fields), counts, whether the current user upvoted it (is_upvote "1") and its pictures.
 */
public class Community implements Serializable {
    private String q_id;
    private String fid;
    /**
     * The author id is held twice, as Integer here and as String in uidS, and setting one does not
     * update the other.
     */
    private Integer uid;
    private String uidS;
    private String to;
    private String text;
    private String source;
    /**
     * Kept as the text received; nothing here parses or formats the time.
     */
    private String created_at;
    private String module;
    private String avatar;
    private String user_name;
    private String dept_name;
    private String user_priv_name;
    private String short_dept_name;
    /**
     * A String here, while Dept.dept_id is an int, so convert one side before comparing the two.
     */
    private String dept_id;
    private String dept_id_other;
    private String user_priv_other;
    private String post_dept;
    private String post_priv;
    private String user_priv;
    /**
     * Boxed and null until set; unboxing a null count, for example in count + 1, throws
     * NullPointerException.
     */
    private Integer comments_count;
    /**
     * Same rule as comments_count: check for null before doing arithmetic.
     */
    private Integer upvote_count;
    /**
     * Compare with "1".equals(getIs_upvote()) so that a null value counts as not upvoted instead
     * of throwing.
     */
    private String is_upvote;
    /**
     * May be null when a post has no pictures. Serializing a Community also serializes this list,
     * so ImgInfo must be Serializable, or writing the object fails with NotSerializableException.
     */
    private ArrayList<ImgInfo> imgInfoList;

    public String getQ_id() {
        return q_id;
    }

    public void setQ_id(String q_id) {
        this.q_id = q_id;
    }

    public String getFid() {
        return fid;
    }

    public void setFid(String fid) {
        this.fid = fid;
    }

    public Integer getUid() {
        return uid;
    }

    public void setUid(Integer uid) {
        this.uid = uid;
    }

    public String getUidS() {
        return uidS;
    }

    public void setUidS(String uidS) {
        this.uidS = uidS;
    }

    public String getTo() {
        return to;
    }

    public void setTo(String to) {
        this.to = to;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getCreated_at() {
        return created_at;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }

    public String getModule() {
        return module;
    }

    public void setModule(String module) {
        this.module = module;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public String getDept_name() {
        return dept_name;
    }

    public void setDept_name(String dept_name) {
        this.dept_name = dept_name;
    }

    public String getUser_priv_name() {
        return user_priv_name;
    }

    public void setUser_priv_name(String user_priv_name) {
        this.user_priv_name = user_priv_name;
    }

    public String getShort_dept_name() {
        return short_dept_name;
    }

    public void setShort_dept_name(String short_dept_name) {
        this.short_dept_name = short_dept_name;
    }

    public String getDept_id() {
        return dept_id;
    }

    public void setDept_id(String dept_id) {
        this.dept_id = dept_id;
    }

    public String getDept_id_other() {
        return dept_id_other;
    }

    public void setDept_id_other(String dept_id_other) {
        this.dept_id_other = dept_id_other;
    }

    public String getUser_priv_other() {
        return user_priv_other;
    }

    public void setUser_priv_other(String user_priv_other) {
        this.user_priv_other = user_priv_other;
    }

    public String getPost_dept() {
        return post_dept;
    }

    public void setPost_dept(String post_dept) {
        this.post_dept = post_dept;
    }

    public String getPost_priv() {
        return post_priv;
    }

    public void setPost_priv(String post_priv) {
        this.post_priv = post_priv;
    }

    public String getUser_priv() {
        return user_priv;
    }

    public void setUser_priv(String user_priv) {
        this.user_priv = user_priv;
    }

    public Integer getComments_count() {
        return comments_count;
    }

    /**
     * Accepts null, which the getter then returns unchanged.
     */
    public void setComments_count(Integer comments_count) {
        this.comments_count = comments_count;
    }

    public Integer getUpvote_count() {
        return upvote_count;
    }

    public void setUpvote_count(Integer upvote_count) {
        this.upvote_count = upvote_count;
    }

    public String getIs_upvote() {
        return is_upvote;
    }

    /**
     * Any string is stored as given; only "1" counts as upvoted under the javadoc's rule.
     */
    public void setIs_upvote(String is_upvote) {
        this.is_upvote = is_upvote;
    }

    /**
     * Returns the stored list itself, so adding or removing pictures through it changes this post.
     */
    public ArrayList<ImgInfo> getImgInfoList() {
        return imgInfoList;
    }

    /**
     * Keeps the caller's list, not a copy, so later changes to that list show up here.
     */
    public void setImgInfoList(ArrayList<ImgInfo> imgInfoList) {
        this.imgInfoList = imgInfoList;
    }
}
