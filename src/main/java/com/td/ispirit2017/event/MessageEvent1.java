/*
 * Event carrying a count, an action string and an add flag.
 */
package com.td.ispirit2017.event;

public class MessageEvent1 {

    private Integer num;
    private String action;
    private boolean isAdd;

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public boolean isAdd() {
        return isAdd;
    }

    public void setAdd(boolean add) {
        isAdd = add;
    }

    /**
     * A null num is replaced by 0 and stored, so callers never get null back. The null check comes
     * first, so the unboxing in num == 0 never meets null.
     */
    public Integer getNum() {
        if (num == null || num == 0) {
            num = 0;
        }
        return num;
    }

    public void setNum(Integer num) {
        this.num = num;
    }

    public MessageEvent1(Integer num, String action) {
        this.num = num;
        this.action = action;
    }
}
