/*
 * Declares file-cabinet requests: listing personal, shared and public folders, listing the files
 * inside one folder of each kind, and sharing a file with people.
 */
package com.td.ispirit2017.old.model.network;

public interface FileCabinetManager {
    //个人文件夹
    void getAllPersonFile();
    //共享文件夹
    void getAllShareFile();
    //公共文件夹
    void getAllPublicFile(String key);
    //分享文件
    void shareFile(String id, String sharepersonsString);
    //根据文件夹的Id来获取文件
    void getpersonFileByFolder(String folderId);
    //根据共享文件夹的Id来获取文件
    void getShareFileByFolder(String sid);
    //根据公共文件分享id，获取文件
    void getPublicFileByFolder(String q_id);
}
