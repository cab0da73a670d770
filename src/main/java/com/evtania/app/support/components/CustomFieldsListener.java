package com.evtania.app.support.components;

import com.evtania.app.support.CustomFields;

/**
 * 提供自定义数据的监听器
 */

public interface CustomFieldsListener {
    /**
     * 当自定义数据变更的响应函数
     */
    void onFieldsChanged(CustomFields fields);
}
