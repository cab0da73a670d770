/*
 * Declares mail requests for one mailbox type at a time: listing, refreshing with the newest id
 * and time, paging, searching, reading a message, sending, removing an edited mail's attachment,
 * and deleting sent, received or draft mail.
 */
package com.td.ispirit2017.old.model.network;

import com.td.ispirit2017.old.model.bean.EmailBean;

import java.util.List;

public interface EmailManager {
    //获取某种邮件列表
    void getEmailData(String type);
    //上拉刷新邮件列表
    void getEmailNewData(String latest_Id, String updateTime, String type);
    //查询更多邮件
    void getEmailMoreData(int currItem, String type);
    //搜索邮件
    void getSearchEmailData(String keyWork, String type);
    //获取某封邮件的内容
    void getEmailContent(String q_id);
    //发送邮件
    void sendEmail(EmailBean bean);
    //删除编辑邮件中的附件
    void deleteAttach(String q_id, String a_type, String del_id, String del_name);
    //删除发送和接受的邮件
    void deleteEmail(List<Integer> deleteIdList, String type);
    //删除草稿箱邮件
    void deleteDraftBox(List<Integer> idList);
}
