package com.td.ispirit2017.model.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * One level of the person picker: the departments and users shown under the department
 * currentDeptId, and whether that level was checked as a whole.
 */
public class ChoosePersonPage {
    private final List<Dept> depts = new ArrayList<>();
    private final List<User> users = new ArrayList<>();
    private int currentDeptId;
    private String currentDeptName;
    private boolean check;

    public List<Dept> getDepts() {
        return depts;
    }

    public List<User> getUsers() {
        return users;
    }

    public int getCurrentDeptId() {
        return currentDeptId;
    }

    public void setCurrentDeptId(int currentDeptId) {
        this.currentDeptId = currentDeptId;
    }

    public String getCurrentDeptName() {
        return currentDeptName;
    }

    public void setCurrentDeptName(String currentDeptName) {
        this.currentDeptName = currentDeptName;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
