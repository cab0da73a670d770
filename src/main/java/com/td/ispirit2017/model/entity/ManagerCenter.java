package com.td.ispirit2017.model.entity;

/**
 * One entry of the management centre (/mobile/management/data.php): name and id.
 */
public class ManagerCenter {
    private String name;
    private int Q_ID;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getQ_ID() {
        return Q_ID;
    }

    public void setQ_ID(int Q_ID) {
        this.Q_ID = Q_ID;
    }
}
