/*
 * Wraps a fastjson JSONObject for passing along; with the no-argument constructor, getData returns
 * null.
 */
package com.td.ispirit2017.event;

import com.alibaba.fastjson.JSONObject;

public class DataWrapper {
    private JSONObject data;

    public DataWrapper(JSONObject data) {
        this.data = data;
    }

    public JSONObject getData() {
        return data;
    }

    public DataWrapper() {
    }
}
