/*
 * Decodes a binary group list into ChatSession objects. DefaultPushHandler uses this format when
 * the server version is below 11. parseGroups reads a header, then each session's type, sort
 * order, message items and unread count. parseMessageItem decodes one message into the session and
 * returns the next read position. Sessions of type 4 are read past but left out of the result, and
 * a malformed buffer makes parseGroups return null.
 */
package com.td.ispirit2017.push;

import com.td.ispirit2017.base.BaseApplication;
import com.td.ispirit2017.model.ChatMessage;
import com.td.ispirit2017.model.ChatSession;

import java.util.ArrayList;
import java.util.List;

import static com.td.ispirit2017.util.ByteUtils.bytesToIntAt;
import static com.td.ispirit2017.util.ByteUtils.bytesToLongAt;
import static com.td.ispirit2017.util.ByteUtils.bytesToShortAt;
import static com.td.ispirit2017.util.ByteUtils.bytesToString;

/**
 * 组列表解析
 */
public class GroupListParser {

	public static List<ChatSession> parseGroups(byte[] body) {
		try {
			// Header: 2-byte return code, 4-byte version and 4-byte session count, so the first
			// session starts at offset 10.
			int nPos = 0;
			int nRetCode = bytesToShortAt(body, nPos);
			nPos += 2;
			int nVersion = bytesToIntAt(body, nPos);
			nPos += 4;
			int nCount = bytesToIntAt(body, nPos);
			nPos += 4;

			List<ChatSession> sessionList = new ArrayList<>();
			for (int i = 0; i < nCount; i++) {
				ChatSession session = new ChatSession();
				session.setSessionType(bytesToShortAt(body, nPos));
				nPos += 2;
				session.setSortOrder(bytesToIntAt(body, nPos));
				nPos += 4;
				int nMemberCount = bytesToIntAt(body, nPos);
				nPos += 4;
				for (int j = 0; j < nMemberCount; j++) {
					nPos = parseMessageItem(body, nPos, session, session.getSessionType());
					// parseMessageItem returns 0 when it fails. A position of 0, or one past the
					// end, aborts the whole parse through the catch, and the result is null.
					if (nPos <= 0 || nPos > body.length) {
						throw new IllegalArgumentException("invalid message item");
					}
				}
				session.setUnreadCount(bytesToIntAt(body, nPos));
				nPos += 4;
				if (session.getSessionType() != 4) {
					sessionList.add(session);
				}
			}
			return sessionList;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * After a skipped 2-byte field come msg id 4, client id 4, timestamp 4, create time 8 and
	 * sender id 4. Then a 4-byte length (kept in contentType) and that many GBK content bytes, a
	 * 4-byte length (kept in sendStatus) and the GBK sender name, and a 2-byte format. With 5
	 * content bytes and a 3-byte name, one item spans 2+24+4+5+4+3+2 = 44 bytes.
	 */
	public static int parseMessageItem(byte[] buffer, int nPos, ChatSession session, short sessionType) {
		try {
			ChatMessage message = new ChatMessage();
			message.setChatType(sessionType);
			//跳过2字节
			nPos += 2;
			message.setMsgId(bytesToIntAt(buffer, nPos));
			nPos += 4;
			message.setClientId(bytesToIntAt(buffer, nPos));
			nPos += 4;
			message.setTimestamp(bytesToIntAt(buffer, nPos));
			nPos += 4;
			message.setCreateTime(bytesToLongAt(buffer, nPos));
			nPos += 8;
			message.setSenderId(bytesToIntAt(buffer, nPos));
			nPos += 4;

			message.setContentType(bytesToIntAt(buffer, nPos));
			nPos += 4;
			message.setContent(bytesToString(buffer, nPos, message.getContentType(), "GBK"));
			nPos += message.getContentType();

			message.setSendStatus(bytesToIntAt(buffer, nPos));
			nPos += 4;
			message.setSenderName(bytesToString(buffer, nPos, message.getSendStatus(), "GBK"));
			nPos += message.getSendStatus();

			message.setMsgFormat(bytesToShortAt(buffer, nPos));
			nPos += 2;
			// Type 4 items return after the position has been advanced, so the following items
			// stay aligned; the item is not added to the session.
			if (sessionType == 4) {
				return nPos;
			}

			// For div content, everything up to the first '>' is dropped and lowercase closing div
			// tags are removed, so "<div a>hi</div>" becomes "hi".
			if (message.getContent().contains("<div ") || message.getContent().contains("<DIV ")) {
				String content = message.getContent();
				String html = content.substring(content.indexOf(">") + 1);
				html = html.replace("</div>", "");
				message.setContent(html);
			} else {
				message.setContent(message.getContent());
			}
			message.setRetryCount(3);
			// A message counts as outgoing when its client id equals the current user id.
			if (message.getClientId() == BaseApplication.CURRECT_UID) {
				message.setOutgoing(true);
			} else {
				message.setOutgoing(false);
			}
			session.getMessages().add(message);
			return nPos;
		} catch (Exception e) {
			e.printStackTrace();
			return 0;
		}
	}
}
