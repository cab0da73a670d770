package com.td.ispirit2017.model.entity;

/**
 * One app of the OA app centre (appcenter/appdata/info2): name, icon path, link, category id and
 * the count of items still to do.
 */
public class ErpBean {
    private String name;
    private String icon;
    private String link;
    private String category_id;
    private int undo;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getCategory_id() {
        return category_id;
    }

    public void setCategory_id(String category_id) {
        this.category_id = category_id;
    }

    public int getUndo() {
        return undo;
    }

    public void setUndo(int undo) {
        this.undo = undo;
    }
}
