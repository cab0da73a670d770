/*
 * Holds one contact record as twenty-two String fields and can turn it into a list of label and
 * value pairs. Values come in through the underscore-named setters and come back unchanged through
 * the matching getters. getLinkMansExtList reads each field through its getter and pairs it with a
 * fixed Chinese label from the matching *_key method, in the order the fields are declared. No
 * method checks or converts a value, so nulls and empty strings pass straight through into the
 * pairs.
 */
package com.td.ispirit2017.model.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * 联系人
 *
 */
public class LinkMans {
    /**
     * All fields start null and stay so until their setter is called; no format is enforced, so
     * birthday and the postal codes are kept as whatever text was set.
     */
    private String groupName;// 联系人分组
    private String psnName;// 联系人姓名
    private String sex; //性别
    private String deptLongName;//详细部门
    private String deptName;//部门
    private String notes;//备注
    private String ministration;//职位
    private String birthday;//生日
    private String telNoDept;//工作电话
    private String faxNoDept;//工作传真
    private String telNoHome;//家庭电话
    private String mobilNo;//手机号
    private String nickName;//昵称
    private String oicqNo;//qq
    private String icqNo; //msn
    private String email; //邮箱
    private String mate;//配偶
    private String child;//子女
    private String addDept;//单位地址
    private String postNoDept;//单位邮编
    private String addHome;//住址
    private String postNoHome;//家庭邮编

    /**
     * Accessors use underscore names rather than the camelCase field names, so any tool that maps
     * JavaBean properties sees group_name, psn_name and so on; renaming an accessor changes that
     * property name.
     */
    public String getGroup_name() {
        return groupName;
    }

    public void setGroup_name(String group_name) {
        this.groupName = group_name;
    }

    public String getPsn_name() {
        return psnName;
    }

    public void setPsn_name(String psn_name) {
        this.psnName = psn_name;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getDept_long_name() {
        return deptLongName;
    }

    public void setDept_long_name(String dept_long_name) {
        this.deptLongName = dept_long_name;
    }

    public String getDept_name() {
        return deptName;
    }

    public void setDept_name(String dept_name) {
        this.deptName = dept_name;
    }

    public String getNotes() {
        return notes;
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }

    public String getMinistration() {
        return ministration;
    }

    public void setMinistration(String ministration) {
        this.ministration = ministration;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getTel_no_dept() {
        return telNoDept;
    }

    public void setTel_no_dept(String tel_no_dept) {
        this.telNoDept = tel_no_dept;
    }

    public String getFax_no_dept() {
        return faxNoDept;
    }

    public void setFax_no_dept(String fax_no_dept) {
        this.faxNoDept = fax_no_dept;
    }

    public String getTel_no_home() {
        return telNoHome;
    }

    public void setTel_no_home(String tel_no_home) {
        this.telNoHome = tel_no_home;
    }

    public String getMobil_no() {
        return mobilNo;
    }

    public void setMobil_no(String mobil_no) {
        this.mobilNo = mobil_no;
    }

    public String getNick_name() {
        return nickName;
    }

    public void setNick_name(String nick_name) {
        this.nickName = nick_name;
    }

    public String getOicq_no() {
        return oicqNo;
    }

    public void setOicq_no(String oicq_no) {
        this.oicqNo = oicq_no;
    }

    public String getIcq_no() {
        return icqNo;
    }

    public void setIcq_no(String icq_no) {
        this.icqNo = icq_no;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getMate() {
        return mate;
    }

    public void setMate(String mate) {
        this.mate = mate;
    }

    public String getChild() {
        return child;
    }

    public void setChild(String child) {
        this.child = child;
    }

    public String getAdd_dept() {
        return addDept;
    }

    public void setAdd_dept(String add_dept) {
        this.addDept = add_dept;
    }

    public String getPost_no_dept() {
        return postNoDept;
    }

    public void setPost_no_dept(String post_no_dept) {
        this.postNoDept = post_no_dept;
    }

    public String getAdd_home() {
        return addHome;
    }

    public void setAdd_home(String add_home) {
        this.addHome = add_home;
    }

    public String getPost_no_home() {
        return postNoHome;
    }

    public void setPost_no_home(String post_no_home) {
        this.postNoHome = post_no_home;
    }

    /**
     * Builds a new list on every call with one entry per field, twenty-two in all, each pairing
     * the label from a *_key method with the field's current value. The order is fixed by these
     * calls: group name first, home postal code last. A field that was never set gives an entry
     * whose value is null; no entry is skipped. Because the list is fresh each time, adding to or
     * removing from it does not change this contact, and a later setter call is not reflected in a
     * list already returned.
     */
    public List<LinkMansExt> getLinkMansExtList() {
        List<LinkMansExt> lmes = new ArrayList<LinkMansExt>();
        lmes.add(new LinkMansExt(getGroup_name_key(), getGroup_name()));
        lmes.add(new LinkMansExt(getPsn_name_key(), getPsn_name()));
        lmes.add(new LinkMansExt(getSex_key(), getSex()));
        lmes.add(new LinkMansExt(getDept_long_name_key(), getDept_long_name()));
        lmes.add(new LinkMansExt(getDept_name_key(), getDept_name()));
        lmes.add(new LinkMansExt(getNotes_key(), getNotes()));
        lmes.add(new LinkMansExt(getMinistration_key(), getMinistration()));
        lmes.add(new LinkMansExt(getBirthday_key(), getBirthday()));
        lmes.add(new LinkMansExt(getTel_no_dept_key(), getTel_no_dept()));
        lmes.add(new LinkMansExt(getFax_no_dept_key(), getFax_no_dept()));
        lmes.add(new LinkMansExt(getTel_no_home_key(), getTel_no_home()));
        lmes.add(new LinkMansExt(getMobil_no_key(), getMobil_no()));
        lmes.add(new LinkMansExt(getNick_name_key(), getNick_name()));
        lmes.add(new LinkMansExt(getOicq_no_key(), getOicq_no()));
        lmes.add(new LinkMansExt(getIcq_no_key(), getIcq_no()));
        lmes.add(new LinkMansExt(getEmail_key(), getEmail()));
        lmes.add(new LinkMansExt(getMate_key(), getMate()));
        lmes.add(new LinkMansExt(getChild_key(), getChild()));
        lmes.add(new LinkMansExt(getAdd_dept_key(), getAdd_dept()));
        lmes.add(new LinkMansExt(getPost_no_dept_key(), getPost_no_dept()));
        lmes.add(new LinkMansExt(getAdd_home_key(), getAdd_home()));
        lmes.add(new LinkMansExt(getPost_no_home_key(), getPost_no_home()));
        return lmes;
    }

    /**
     * Each *_key method returns a constant label ending in a colon; editing one changes the label
     * in every pair built afterwards, but not the order or count of entries.
     */
    public String getGroup_name_key() {
        return "联系人分组:";
    }

    public String getPsn_name_key() {
        return "联系人姓名:";
    }

    public String getSex_key() {
        return "性别:";
    }

    public String getDept_long_name_key() {
        return "详细部门:";
    }

    public String getDept_name_key() {
        return "部门:";
    }

    public String getNotes_key() {
        return "备注:";
    }

    public String getMinistration_key() {
        return "职位:";
    }

    public String getBirthday_key() {
        return "生日:";
    }

    public String getTel_no_dept_key() {
        return "工作电话:";
    }

    public String getFax_no_dept_key() {
        return "工作传真:";
    }

    public String getTel_no_home_key() {
        return "家庭电话:";
    }

    public String getMobil_no_key() {
        return "手机号:";
    }

    public String getNick_name_key() {
        return "昵称:";
    }

    /**
     * The QQ and MSN labels are plain Latin text, unlike the others; they are paired with oicq_no
     * and icq_no respectively.
     */
    public String getOicq_no_key() {
        return "QQ:";
    }

    public String getIcq_no_key() {
        return "MSN号码:";
    }

    public String getEmail_key() {
        return "邮箱:";
    }

    public String getMate_key() {
        return "配偶:";
    }

    public String getChild_key() {
        return "子女:";
    }

    public String getAdd_dept_key() {
        return "单位地址:";
    }

    public String getPost_no_dept_key() {
        return "单位邮编:";
    }

    public String getAdd_home_key() {
        return "家庭住址:";
    }

    /**
     * Last label used; adding a new field needs a new accessor, a new label method and a new add
     * call in getLinkMansExtList, since nothing links them automatically.
     */
    public String getPost_no_home_key() {
        return "家庭邮编:";
    }

}
