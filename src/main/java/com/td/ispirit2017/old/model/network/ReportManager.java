/*
 * Declares three report loads: task reports, external-interface reports and ERP data.
 */
package com.td.ispirit2017.old.model.network;

public interface ReportManager {
    //任务报表
    void getAllData();
    //外部接口报表
    void getAllModeData();
    //erp数据
    void getAllErpData();
}
