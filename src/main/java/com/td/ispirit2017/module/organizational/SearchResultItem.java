/*
 * Holds one search result row, and the item type returned by getItemType picks its layout in
 * SearchResultAdapter. Each constructor fills the fields one row kind needs: person rows get
 * level, name, avatar and long department path; department rows get an id, a short name and
 * optionally the long path; title and "more" rows get a layoutRes value. Fields the chosen
 * constructor skips keep Java defaults, null or 0, except visible and enabled, which start true.
 */
package com.td.ispirit2017.module.organizational;

import android.support.annotation.LayoutRes;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;

public class SearchResultItem implements MultiItemEntity, Serializable {

    private int id;
    private boolean visible = true;
    private boolean enabled = true;
    private String groupName;//讨论组名称
    private int groupType;//2:群组，其它:讨论组
    private int count;

    private int level;//级别

    @LayoutRes
    private int layoutRes;

    private int itemType;

    private String userName;
    private String userAvatar;

    private String shortDeptName;

    /**
     * Slash-separated department path; SearchResultAdapter calls substring on it for person and
     * department rows, so those rows need it non-null.
     */
    private String longDeptName;

    /**
     * Leaves every other field at its default, so the rest must come from setters such as
     * setGroupName and setGroupType.
     */
    public SearchResultItem(int itemType) {
        this.itemType = itemType;
    }

    public SearchResultItem(int itemType, int level, String userName, String userAvatar, String longDeptName) {
        this.itemType = itemType;
        this.level = level;
        this.userName = userName;
        this.userAvatar = userAvatar;
        this.longDeptName = longDeptName;
    }

    public SearchResultItem(int itemType, int layoutRes) {
        this.itemType = itemType;
        this.layoutRes = layoutRes;
    }

    /**
     * Department row without a long path; binding it as type 4 in SearchResultAdapter needs
     * setLongDeptName first.
     */
    public SearchResultItem(int itemType, int id, String shortDeptName) {
        this.itemType = itemType;
        this.id = id;
        this.shortDeptName = shortDeptName;
    }

    public SearchResultItem(int itemType, int id, String shortDeptName, String longDeptName) {
        this.itemType = itemType;
        this.id = id;
        this.shortDeptName = shortDeptName;
        this.longDeptName = longDeptName;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getGroupName() {
        return groupName;
    }

    void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getGroupType() {
        return groupType;
    }

    public void setGroupType(int groupType) {
        this.groupType = groupType;
    }


    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public int getLayoutRes() {
        return layoutRes;
    }

    public String getLongDeptName() {
        return longDeptName;
    }

    public void setLongDeptName(String longDeptName) {
        this.longDeptName = longDeptName;
    }

    public String getUserAvatar() {
        return userAvatar;
    }

    public void setUserAvatar(String userAvatar) {
        this.userAvatar = userAvatar;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getShortDeptName() {
        return shortDeptName;
    }

    public void setShortDeptName(String shortDeptName) {
        this.shortDeptName = shortDeptName;
    }

    /**
     * The value returned must be one of the types registered in SearchResultAdapter's constructor,
     * or no layout matches it.
     */
    @Override
    public int getItemType() {
        return itemType;
    }
}
