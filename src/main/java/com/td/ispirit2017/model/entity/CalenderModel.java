package com.td.ispirit2017.model.entity;

/**
 * One event read from the phone calendar: its day (yyyy-MM-dd), start and end time (HH:mm) and
 * title, in the shape the OA schedule uses.
 */
public class CalenderModel {
    private String cal_date;
    private String cal_time;
    private String end_time;
    private String content;

    public String getCal_date() {
        return cal_date;
    }

    public void setCal_date(String cal_date) {
        this.cal_date = cal_date;
    }

    public String getCal_time() {
        return cal_time;
    }

    public void setCal_time(String cal_time) {
        this.cal_time = cal_time;
    }

    public String getEnd_time() {
        return end_time;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
