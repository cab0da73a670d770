package com.td.ispirit2017.model.entity;

import java.util.List;

/**
 * One report-shop (ERP) module as the OA server lists it: its type (shown as the page title),
 * its undo count as text and its entries.
 */
public class ERPModuleBean {
    private String type;
    private String undo;
    private List<TemplateBean> data;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getUndo() {
        return undo;
    }

    public void setUndo(String undo) {
        this.undo = undo;
    }

    public List<TemplateBean> getData() {
        return data;
    }

    public void setData(List<TemplateBean> data) {
        this.data = data;
    }
}
