/*
 * Declares management-center requests: the first page, then later pages keyed by an id.
 */
package com.td.ispirit2017.old.model.network;

public interface ManagerCenterManager {
    //获取管理中心第一页数据
    void getAllData();

    //获取后续的管理中心分页数据
    void getListById(int qId);
}
