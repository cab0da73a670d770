/*
 * Mail operations: full list, newer items, further pages, search, message content, sending an
 * EmailBean, removing an attachment, and deleting either from the outbox or from a mailbox chosen
 * by ETYPE.
 */
package com.td.ispirit2017.old.api.service;

import com.td.ispirit2017.old.model.bean.EmailBean;

import java.util.List;

public interface EmailService {
    void loadEmails(String ETYPE);

    void loadNewEmails(String latest_id, String send_time, String ETYPE);

    void loadMoreEmails(int currIndex, String ETYPE);

    void loadEmailContent(String q_id);

    void sendEmail(EmailBean emailBean);

    void removeAttachment(String emailId, String eType, String attachmentId, String attachmentName);

    void searchEmails(String kword, String ETYPE);

    void deleteOutbox(List<Integer> deleteList);

    void deleteEmails(List<Integer> deleteList, String ETYPE);
}
