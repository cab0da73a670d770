/*
 * Holds a status code and a list of Data entries, each entry a set of text fields plus an int
 * order and a selected flag. There is no logic beyond get and set.
 */
package com.td.ispirit2017.model.entity;

import java.util.List;

public class MobilBean {

    private int status;
    /**
     * Null until setData is called; getData returns the stored list itself, so changes made
     * through it show up in this bean.
     */
    private List<Data> data;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public List<Data> getData() {
        return data;
    }

    public void setData(List<Data> data) {
        this.data = data;
    }

    /**
     * Static nested class, so entries can be created without a MobilBean instance.
     */
    public static class Data {

        private String id;
        private String uid;
        private String name;
        private String time;
        private String state;
        private String type;
        private String url;
        /**
         * An int, so it reads 0 when never set and cannot be null.
         */
        private int order;
        /**
         * The only field with a starting value: "0" as a String, not a boolean, so checks on it
         * must compare text.
         */
        private String selected= "0";

        public String getSelected() {
            return selected;
        }

        public void setSelected(String selected) {
            this.selected = selected;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getId() {
            return id;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

        public String getUid() {
            return uid;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public String getTime() {
            return time;
        }

        public void setState(String state) {
            this.state = state;
        }

        public String getState() {
            return state;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getType() {
            return type;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getUrl() {
            return url;
        }

        public void setOrder(int order) {
            this.order = order;
        }

        public int getOrder() {
            return order;
        }
    }
}
