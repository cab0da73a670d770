package com.td.ispirit2017.model.entity;

/**
 * The root of the organisation tree; its id is the parent id of the top departments.
 */
public class Company {
    private int company_id;
    private String company_name;

    public int getCompany_id() {
        return company_id;
    }

    public void setCompany_id(int company_id) {
        this.company_id = company_id;
    }

    public String getCompany_name() {
        return company_name;
    }

    public void setCompany_name(String company_name) {
        this.company_name = company_name;
    }
}
