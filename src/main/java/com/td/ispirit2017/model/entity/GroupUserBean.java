package com.td.ispirit2017.model.entity;

/**
 * One row of the organisation tree list: a user or a department ("user" / "dept" in type), its id,
 * its depth (level) and, for a department, whether its children are shown (expand).
 */
public class GroupUserBean {
    private int id;
    private String name;
    private int level;
    private int sex;
    private String type;
    private boolean expand;
    private int guid;
    private boolean user;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Called after setName: a row without a name shows an empty one.
     */
    public void onNameSet() {
        if (name == null) {
            name = "";
        }
    }

    /**
     * Marks the row as a user, which has no children to expand.
     */
    public void initUserState() {
        user = true;
        expand = false;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public boolean isExpand() {
        return expand;
    }

    public void setExpand(boolean expand) {
        this.expand = expand;
    }

    public void setGuid(int guid) {
        this.guid = guid;
    }
}
