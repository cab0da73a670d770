/*
 * Decodes decrypted push payloads into model objects for DefaultPushHandler. Each parser reads
 * fixed offsets or length-prefixed fields through ByteUtils, and strings are decoded as GBK.
 * parseChatSessions handles the newer session list format. Like GroupListParser, it walks sessions
 * and message items, but each item has an extra 2-byte flags field and each session ends with a
 * member list. parseSyncState checks its id count against the buffer length before reading.
 */
package com.td.ispirit2017.push;

import com.td.ispirit2017.base.BaseApplication;
import com.td.ispirit2017.model.ChatMessage;
import com.td.ispirit2017.model.ChatSession;
import com.td.ispirit2017.model.ChunkInfo;
import com.td.ispirit2017.model.FileInfo;
import com.td.ispirit2017.model.GroupMember;
import com.td.ispirit2017.model.Record;
import com.td.ispirit2017.model.SessionInfo;
import com.td.ispirit2017.model.SyncState;

import java.util.ArrayList;
import java.util.List;

import static com.td.ispirit2017.util.ByteUtils.bytesToIntAt;
import static com.td.ispirit2017.util.ByteUtils.bytesToLongAt;
import static com.td.ispirit2017.util.ByteUtils.bytesToShortAt;
import static com.td.ispirit2017.util.ByteUtils.bytesToString;

public class PushParser {

	//解析消息
	static ChatMessage parseMessage(byte[] buffer) throws Exception {
		try {
			ChatMessage message = new ChatMessage();
			long currentTimeMillis = System.currentTimeMillis();
			// senderId gets the local time in whole seconds, not a value from the buffer.
			message.setSenderId((int) (currentTimeMillis / 1000));
			// Chat type 2 bytes at 0, version 4 at 2, client id 4 at 6, timestamp 4 at 10, and
			// content length 4 at 14, with the GBK content from 18. Create time (8 bytes) and
			// format (2 bytes) are read from the end, at length minus 18 and length minus 2. For a
			// 100-byte buffer these are offsets 82 and 98, whatever the content length.
			message.setChatType(bytesToShortAt(buffer, 0));
			message.setVersion(bytesToIntAt(buffer, 2));
			message.setClientId(bytesToIntAt(buffer, 6));
			message.setTimestamp(bytesToIntAt(buffer, 10));
			int msgLen = bytesToIntAt(buffer, 14);
			message.setContent(bytesToString(buffer, 18, msgLen, "GBK"));
			message.setCreateTime(bytesToLongAt(buffer, buffer.length - 18));
			message.setMsgId(0);
			message.setMsgFormat(bytesToShortAt(buffer, buffer.length - 2));
			return message;
		} catch (Exception e) {
			// Any failure is rewrapped as a checked Exception; DefaultPushHandler's catch then
			// drops the packet.
			throw new Exception(e);
		}
	}

	//解析分块信息
	static ChunkInfo parseChunkInfo(byte[] buffer) {
		ChunkInfo chunkInfo = new ChunkInfo();
		// Chunk count 2 at 0, status 4 at 2, file id 4 at 6, chunk index 4 at 10, and offset 8 at
		// 14: 22 bytes in all.
		chunkInfo.setChunkCount(bytesToShortAt(buffer, 0));
		chunkInfo.setStatus(bytesToIntAt(buffer, 2));
		chunkInfo.setFileId(bytesToIntAt(buffer, 6));
		chunkInfo.setChunkIndex(bytesToIntAt(buffer, 10));
		chunkInfo.setOffset(bytesToLongAt(buffer, 14));
		return chunkInfo;
	}

	//解析文件信息
	static FileInfo parseFileInfo(byte[] buffer) {
		FileInfo fileInfo = new FileInfo();
		// Bytes 2 to 5 are not read; width is at 6, height at 10, size as 8 bytes at 14, and page
		// count at 18.
		fileInfo.setFileType(bytesToShortAt(buffer, 0));
		fileInfo.setWidth(bytesToIntAt(buffer, 6));
		fileInfo.setHeight(bytesToIntAt(buffer, 10));
		fileInfo.setFileSize(bytesToLongAt(buffer, 14));
		fileInfo.setPageCount(bytesToIntAt(buffer, 18));
		return fileInfo;
	}

	//解析会话列表
	static List<ChatSession> parseChatSessions(byte[] buffer) {
		try {
			int position = 0;
			// Same 10-byte header as GroupListParser: return code, version and session count.
			int nRetCode = bytesToShortAt(buffer, position);
			position += 2;
			int nVersion = bytesToIntAt(buffer, position);
			position += 4;
			int nGroups = bytesToIntAt(buffer, position);
			position += 4;

			List<ChatSession> sessionList = new ArrayList<>();
			for (int i = 0; i < nGroups; i++) {
				ChatSession session = new ChatSession();
				session.setSessionType(bytesToShortAt(buffer, position));
				position += 2;
				session.setSortOrder(bytesToIntAt(buffer, position));
				position += 4;
				int nMessages = bytesToIntAt(buffer, position);
				position += 4;
				for (int j = 0; j < nMessages; j++) {
					position = parseMessageItem(buffer, position, session, session.getSessionType());
					if (position <= 0 || position > buffer.length) {
						throw new IllegalArgumentException("invalid message item");
					}
				}
				session.setUnreadCount(bytesToIntAt(buffer, position));
				position += 4;
				// The 4-byte value after the unread count is stored in the groupId field and used
				// as the number of member entries that follow.
				session.setGroupId(bytesToIntAt(buffer, position));
				position += 4;
				for (int k = 0; k < session.getGroupId(); k++) {
					position = parseGroupMember(buffer, position, session);
				}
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
	 * Each member entry is a 4-byte user id followed by an 8-byte message id, 12 bytes in all; the
	 * returned position is where the next entry starts.
	 */
	private static int parseGroupMember(byte[] buffer, int pos, ChatSession session) {
		int userId = bytesToIntAt(buffer, pos);
		pos += 4;
		long msgId = bytesToLongAt(buffer, pos);
		pos += 8;

		GroupMember member = new GroupMember(userId, msgId);
		session.getMembers().add(member);
		return pos;
	}

	/**
	 * Same item layout as GroupListParser.parseMessageItem plus a trailing 2-byte flags field, so
	 * an item with 5 content bytes and a 3-byte name spans 46 bytes. Returns 0 on any failure,
	 * which the caller treats as an invalid item.
	 */
	private static int parseMessageItem(byte[] buffer, int pos, ChatSession session, short sessionType) {
		try {
			ChatMessage message = new ChatMessage();
			message.setChatType(sessionType);
			//跳过2字节
			pos += 2;
			message.setMsgId(bytesToIntAt(buffer, pos));
			pos += 4;
			message.setClientId(bytesToIntAt(buffer, pos));
			pos += 4;
			message.setTimestamp(bytesToIntAt(buffer, pos));
			pos += 4;
			message.setCreateTime(bytesToLongAt(buffer, pos));
			pos += 8;
			message.setSenderId(bytesToIntAt(buffer, pos));
			pos += 4;
			message.setContentType(bytesToIntAt(buffer, pos));
			pos += 4;
			message.setContent(bytesToString(buffer, pos, message.getContentType(), "GBK"));
			pos += message.getContentType();
			message.setSendStatus(bytesToIntAt(buffer, pos));
			pos += 4;
			message.setSenderName(bytesToString(buffer, pos, message.getSendStatus(), "GBK"));
			pos += message.getSendStatus();
			message.setMsgFormat(bytesToShortAt(buffer, pos));
			pos += 2;
			message.setFlags(bytesToShortAt(buffer, pos));
			pos += 2;
			if (sessionType == 4) {
				return pos;
			}
			if (message.getContent().contains("<div ") || message.getContent().contains("<DIV ")) {
				String content = message.getContent();
				String html = content.substring(content.indexOf(">") + 1);
				html = html.replace("</div>", "");
				message.setContent(html);
			} else {
				message.setContent(message.getContent());
			}
			message.setRetryCount(3);
			if (message.getClientId() == BaseApplication.CURRECT_UID) {
				message.setOutgoing(true);
			} else {
				message.setOutgoing(false);
			}
			session.getMessages().add(message);
			return pos;
		} catch (Exception e) {
			e.printStackTrace();
			return 0;
		}
	}

	//解析会话信息
	static SessionInfo parseSessionInfo(byte[] buffer) {
		SessionInfo info = new SessionInfo();
		// Sequence 2 at 0, group id 4 at 2, timestamp 8 at 6, and read state 4 at 14.
		info.setSequence(bytesToShortAt(buffer, 0));
		info.setGroupId(bytesToIntAt(buffer, 2));
		info.setTimestamp(bytesToLongAt(buffer, 6));
		info.setReadState(bytesToIntAt(buffer, 14));
		return info;
	}

	//解析会话同步结果
	static SyncState parseSyncState(byte[] buffer) {
		SyncState syncState = new SyncState();
		syncState.setStatus(bytesToShortAt(buffer, 0));
		syncState.setVersion(bytesToIntAt(buffer, 2));
		syncState.setCount(bytesToIntAt(buffer, 6));
		// Ids are 8-byte longs after a 10-byte header, so the count may be at most (length minus
		// 10) divided by 8. A 34-byte buffer allows 3 ids, and a negative or larger count is
		// rejected before any id is read.
		if (syncState.getCount() < 0 || syncState.getCount() > (buffer.length - 10) / 8) {
			throw new IllegalArgumentException("invalid id count");
		}
		for (int i = 0; i < syncState.getCount(); i++) {
			syncState.getIdList().add(bytesToLongAt(buffer, 10 + i * 8));
		}
		return syncState;
	}

	//通知
	static Record parseRecord(byte[] buffer) {
		Record record = new Record();
		// Level 2 at 0 and amount 4 at 2, then four length-prefixed GBK strings in order: title,
		// summary, subject and detail. Their lengths are kept in the index, total, pageSize and
		// offset fields.
		record.setLevel(bytesToShortAt(buffer, 0));
		record.setAmount(bytesToIntAt(buffer, 2));
		record.setIndex(bytesToIntAt(buffer, 6));
		record.setTitle(bytesToString(buffer, 6 + 4, record.getIndex(), "GBK"));
		// With a 4-byte title, the summary length is read at 6+4+4 = 14 and the summary text
		// starts at 18.
		int position = 6 + 4 + record.getIndex();
		record.setTotal(bytesToIntAt(buffer, position));
		position += 4;
		record.setSummary(bytesToString(buffer, position, record.getTotal(), "GBK"));
		position += record.getTotal();
		record.setPageSize(bytesToIntAt(buffer, position));
		position += 4;
		record.setSubject(bytesToString(buffer, position, record.getPageSize(), "GBK"));
		position += record.getPageSize();
		record.setOffset(bytesToIntAt(buffer, position));
		position += 4;
		record.setDetail(bytesToString(buffer, position, record.getOffset(), "GBK"));
		return record;
	}
}
