/*
 * Holds one contact's details as twenty-two strings and turns them into an ordered list of
 * label/value pairs. Each field has a getter and setter, plus a matching *_key getter that returns
 * a fixed Chinese label. getLinkMansExtList builds a new list on every call by pairing each key
 * getter with its value getter. The bean keeps no state besides these fields, and none of them is
 * initialized, so unset values reach the list as null.
 */
package com.td.ispirit2017.old.model.bean;

import com.td.ispirit2017.model.entity.LinkMansExt;

import java.util.ArrayList;
import java.util.List;

public class LinkMans {
    public String getGroup_name() {
        return group_name;
    }

    public void setGroup_name(String group_name) {
        this.group_name = group_name;
    }

    /**
     * Each field is declared just after its accessors, and none has an initializer, so every
     * getter returns null until its setter runs.
     */
    private String group_name;

    public String getPsn_name() {
        return psn_name;
    }

    public void setPsn_name(String psn_name) {
        this.psn_name = psn_name;
    }

    private String psn_name;

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    private String sex;

    public String getDept_long_name() {
        return dept_long_name;
    }

    public void setDept_long_name(String dept_long_name) {
        this.dept_long_name = dept_long_name;
    }

    private String dept_long_name;

    public String getDept_name() {
        return dept_name;
    }

    public void setDept_name(String dept_name) {
        this.dept_name = dept_name;
    }

    private String dept_name;


    public String getNotes() {
        return notes;
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }

    private String notes;


    /**
     * The label for this field comes from getMinistration_key, which names a job position. Code
     * that matches on label text must go through the key getter, not the field name.
     */
    public String getMinistration() {
        return ministration;
    }

    public void setMinistration(String ministration) {
        this.ministration = ministration;
    }

    private String ministration;


    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    private String birthday;

    public String getTel_no_dept() {
        return tel_no_dept;
    }

    public void setTel_no_dept(String tel_no_dept) {
        this.tel_no_dept = tel_no_dept;
    }

    private String tel_no_dept;

    public String getFax_no_dept() {
        return fax_no_dept;
    }

    public void setFax_no_dept(String fax_no_dept) {
        this.fax_no_dept = fax_no_dept;
    }

    private String fax_no_dept;


    public String getTel_no_home() {
        return tel_no_home;
    }

    public void setTel_no_home(String tel_no_home) {
        this.tel_no_home = tel_no_home;
    }

    private String tel_no_home;


    /**
     * The mobil_no spelling is used by both accessors and by the key getter, so property-name
     * lookups must use mobil_no.
     */
    public String getMobil_no() {
        return mobil_no;
    }

    public void setMobil_no(String mobil_no) {
        this.mobil_no = mobil_no;
    }

    private String mobil_no;

    public String getNick_name() {
        return nick_name;
    }

    public void setNick_name(String nick_name) {
        this.nick_name = nick_name;
    }

    private String nick_name;


    /**
     * oicq_no and icq_no are two separate fields with their own labels; the list holds both, one
     * right after the other.
     */
    public String getOicq_no() {
        return oicq_no;
    }

    public void setOicq_no(String oicq_no) {
        this.oicq_no = oicq_no;
    }

    private String oicq_no;


    public String getIcq_no() {
        return icq_no;
    }

    public void setIcq_no(String icq_no) {
        this.icq_no = icq_no;
    }

    private String icq_no;

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    private String email;


    public String getMate() {
        return mate;
    }

    public void setMate(String mate) {
        this.mate = mate;
    }

    private String mate;


    public String getChild() {
        return child;
    }

    public void setChild(String child) {
        this.child = child;
    }

    private String child;


    public String getAdd_dept() {
        return add_dept;
    }

    public void setAdd_dept(String add_dept) {
        this.add_dept = add_dept;
    }

    private String add_dept;


    public String getPost_no_dept() {
        return post_no_dept;
    }

    public void setPost_no_dept(String post_no_dept) {
        this.post_no_dept = post_no_dept;
    }

    private String post_no_dept;


    public String getAdd_home() {
        return add_home;
    }

    public void setAdd_home(String add_home) {
        this.add_home = add_home;
    }

    private String add_home;


    public String getPost_no_home() {
        return post_no_home;
    }

    public void setPost_no_home(String post_no_home) {
        this.post_no_home = post_no_home;
    }

    private String post_no_home;

    /**
     * The *_key getters read no field and always return the same constant, so a label can be
     * fetched by the value's property name plus _key, for example group_name_key beside
     * group_name.
     */
    public String getGroup_name_key() {
        // Every label ends with an ASCII colon, so a label and its value can be joined directly
        // without adding a separator.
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

    public String getPost_no_home_key() {
        return "家庭邮编:";
    }

    /**
     * Builds a fresh ArrayList on every call, so changing the returned list does not affect the
     * bean or later calls. The result always holds exactly 22 entries, even when every value is
     * null.
     */
    public List<LinkMansExt> getLinkMansExtList(){
        List<LinkMansExt> linkMansExtList=new ArrayList<LinkMansExt>();
        // Entries follow the order in which the fields are declared, from group down to home
        // postal code, so reordering these lines reorders the returned list.
        linkMansExtList.add(new LinkMansExt(getGroup_name_key(),getGroup_name()));
        // For a contact whose psn_name is "x" and whose sex was never set, this entry pairs the
        // name label with "x", and the next one pairs the sex label with null. Nothing filters out
        // empty values.
        linkMansExtList.add(new LinkMansExt(getPsn_name_key(),getPsn_name()));
        linkMansExtList.add(new LinkMansExt(getSex_key(),getSex()));
        linkMansExtList.add(new LinkMansExt(getDept_long_name_key(),getDept_long_name()));
        linkMansExtList.add(new LinkMansExt(getDept_name_key(),getDept_name()));
        linkMansExtList.add(new LinkMansExt(getNotes_key(),getNotes()));
        linkMansExtList.add(new LinkMansExt(getMinistration_key(),getMinistration()));
        linkMansExtList.add(new LinkMansExt(getBirthday_key(),getBirthday()));
        linkMansExtList.add(new LinkMansExt(getTel_no_dept_key(),getTel_no_dept()));
        linkMansExtList.add(new LinkMansExt(getFax_no_dept_key(),getFax_no_dept()));
        linkMansExtList.add(new LinkMansExt(getTel_no_home_key(),getTel_no_home()));
        linkMansExtList.add(new LinkMansExt(getMobil_no_key(),getMobil_no()));
        linkMansExtList.add(new LinkMansExt(getNick_name_key(),getNick_name()));
        linkMansExtList.add(new LinkMansExt(getOicq_no_key(),getOicq_no()));
        linkMansExtList.add(new LinkMansExt(getIcq_no_key(),getIcq_no()));
        linkMansExtList.add(new LinkMansExt(getEmail_key(),getEmail()));
        linkMansExtList.add(new LinkMansExt(getMate_key(),getMate()));
        linkMansExtList.add(new LinkMansExt(getChild_key(),getChild()));
        linkMansExtList.add(new LinkMansExt(getAdd_dept_key(),getAdd_dept()));
        linkMansExtList.add(new LinkMansExt(getPost_no_dept_key(),getPost_no_dept()));
        linkMansExtList.add(new LinkMansExt(getAdd_home_key(),getAdd_home()));
        linkMansExtList.add(new LinkMansExt(getPost_no_home_key(),getPost_no_home()));
        return linkMansExtList;
    }
}
