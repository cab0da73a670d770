package com.td.ispirit2017.model.entity;

import java.io.Serializable;

/**
 * A department of the organisation tree (DEPT_ID, DEPT_NAME, PARENT_ID in the org cache). The
 * long name is the path built from the parents; check marks it in the department picker.
 */
public class Dept implements Serializable {
    private int dept_id;
    private String dept_name;
    private int parent_id;
    private String long_dept_name;
    private boolean check;

    public int getDept_id() {
        return dept_id;
    }

    public void setDept_id(int dept_id) {
        this.dept_id = dept_id;
    }

    public String getDept_name() {
        return dept_name;
    }

    public void setDept_name(String dept_name) {
        this.dept_name = dept_name;
    }

    public int getParent_id() {
        return parent_id;
    }

    public void setParent_id(int parent_id) {
        this.parent_id = parent_id;
    }

    public String getLong_dept_name() {
        return long_dept_name;
    }

    public void setLong_dept_name(String long_dept_name) {
        this.long_dept_name = long_dept_name;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
