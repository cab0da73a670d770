package com.td.ispirit2017.model.entity;

/**
 * One entry of the address book (/mobile/address/data.php): id and name, plus the pinyin and
 * the first letter the list is sorted and grouped by.
 */
public class Contacter {
    private String q_id;
    private String psn_name;
    private String py;
    private String sortLetters;

    public String getQ_id() {
        return q_id;
    }

    public void setQ_id(String q_id) {
        this.q_id = q_id;
    }

    public String getPsn_name() {
        return psn_name;
    }

    public void setPsn_name(String psn_name) {
        this.psn_name = psn_name;
    }

    public String getPy() {
        return py;
    }

    public void setPy(String py) {
        this.py = py;
    }

    public String getSortLetters() {
        return sortLetters;
    }

    public void setSortLetters(String sortLetters) {
        this.sortLetters = sortLetters;
    }
}
