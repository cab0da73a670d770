/*
 * Holds one schedule day: a date string, a time string and a list of ScheduleItem entries, each
 * item carrying its own times, level, type, content and an edit flag. getCal_content creates the
 * list on first use, so callers can add items without calling the setter first; both classes are
 * Serializable.
 */
package com.td.ispirit2017.model.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 日程
 */
public class Schedule implements Serializable {
    private String calDate;
    private String time;
    private List<ScheduleItem> calContent;

    public void setCal_date(String cal_date) {
        this.calDate = cal_date;
    }

    public String getCal_date() {
        return calDate;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getTime() {
        return time;
    }

    public void setCal_content(List<ScheduleItem> cal_content) {
        this.calContent = cal_content;
    }

    /**
     * Never returns null: a missing list is replaced by a new empty ArrayList stored in the field,
     * so items added to the returned list are kept. Calling setCal_content(null) clears it, and
     * the next call makes a fresh empty list.
     */
    public List<ScheduleItem> getCal_content() {
        if (calContent == null) {
            calContent = new ArrayList<>();
        }
        return calContent;
    }

    /**
     * Static nested class, so items are created without a Schedule; Java serialization of a
     * Schedule writes each item too.
     */
    public static class ScheduleItem implements Serializable {

        private String qId;
        private String calTime;
        private String endTime;
        private String calLevelDesc;//重要程度
        private String calLevelColor;//重要程度颜色
        private String calType;//日程类型
        private String content;//具体内容
        /**
         * Starts at 1 rather than 0, so a fresh item has the edit flag set until setIs_edit
         * changes it.
         */
        private int isEdit = 1;

        public int getIs_edit() {
            return isEdit;
        }

        public void setIs_edit(int is_edit) {
            this.isEdit = is_edit;
        }

        public void setQ_id(String q_id) {
            this.qId = q_id;
        }

        public String getQ_id() {
            return qId;
        }

        public void setCal_time(String cal_time) {
            this.calTime = cal_time;
        }

        public String getCal_time() {
            return calTime;
        }

        public void setEnd_time(String end_time) {
            this.endTime = end_time;
        }

        public String getEnd_time() {
            return endTime;
        }

        public void setCal_level_desc(String cal_level_desc) {
            this.calLevelDesc = cal_level_desc;
        }

        public String getCal_level_desc() {
            return calLevelDesc;
        }

        public void setCal_level_color(String cal_level_color) {
            this.calLevelColor = cal_level_color;
        }

        public String getCal_level_color() {
            return calLevelColor;
        }

        public void setCal_type(String cal_type) {
            this.calType = cal_type;
        }

        public String getCal_type() {
            return calType;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getContent() {
            return content;
        }
    }
}
