/*
 * Declares address-book requests: a person list filtered by keyword, and one person's details.
 */
package com.td.ispirit2017.old.model.network;

public interface ContactManager {
    //通讯录
    void getAllPerson(String kword);
    //获取某个人的详细信息
    void getOnePersonInfo(String id);
}
