/*
 * Decrypts each incoming push packet and routes it by command id to a parser and a handler. Chat
 * messages go to ChatSyncManager, and read and delete notices go to SessionManager or
 * ChatDataCore. Recalls go to RecallManager, mute changes and notifications go to their managers,
 * and list refresh signals are posted on EventBus. PushMessageListener calls handleMessage from
 * its single worker thread. The result is true only for the ids that return directly; ids that
 * break, unknown ids and any exception give false.
 */
package com.td.ispirit2017.push;

import com.td.ispirit2017.CryptUtil;
import com.td.ispirit2017.base.BaseApplication;
import com.td.ispirit2017.chat.ChatDataCore;
import com.td.ispirit2017.chat.RecallManager;
import com.td.ispirit2017.event.Event;
import com.td.ispirit2017.event.SessionEvent;
import com.td.ispirit2017.event.SocketEvent;
import com.td.ispirit2017.module.ChatSyncManager;
import com.td.ispirit2017.module.chat.SessionManager;
import com.td.ispirit2017.module.main.MainActivity;
import com.td.ispirit2017.notify.LocalNotifier;
import com.td.ispirit2017.model.ChatMessage;
import com.td.ispirit2017.model.ChatSession;
import com.td.ispirit2017.model.ChunkInfo;
import com.td.ispirit2017.model.FileInfo;
import com.td.ispirit2017.model.Record;
import com.td.ispirit2017.model.SessionInfo;
import com.td.ispirit2017.model.SyncState;
import com.td.ispirit2017.util.ByteUtils;
import com.td.ispirit2017.util.SystemConfigPrefs;
import com.tencent.mars.wrapper.remote.PushMessage;
import com.tencent.mars.xlog.Log;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

public class DefaultPushHandler extends PushHandler {

	public static String TAG = "c";

	/**
	 * Package-private: instances are created by PushMessageListener in this package.
	 */
	DefaultPushHandler() {
	}

	@Override
	public boolean handleMessage(PushMessage msg) {
		try {
			// Every payload is decrypted with CryptUtil's AES-GCM routine using MainActivity.lock
			// before it is parsed. A decryption failure lands in the catch below, and the packet
			// yields false.
			byte[] buffer = CryptUtil.getInstance().aesGcmDecrypt(msg.buffer, MainActivity.lock);
			Log.i(TAG, "recvive cmdId->%d", msg.cmdId);
			switch (msg.cmdId) {
				case 769:
				case 811:
				case 1042:
				case 1043: {
					// These ids carry messages from other users, so outgoing is forced to false.
					// The 816 group below uses the same parser but marks its messages as outgoing.
					ChatMessage message = PushParser.parseMessage(buffer);
					message.setOutgoing(false);
					ChatSyncManager.getInstance().dispatchMessage(message);
					return true;
				}

				case 771: {
					ChunkInfo info = PushParser.parseChunkInfo(buffer);
					SessionManager.getInstance().clearUnread(info.getChunkCount(), info.getChunkIndex());
					return true;
				}

				case 772:
				case 1044: {
					ChunkInfo chunkInfo = PushParser.parseChunkInfo(buffer);
					// Unread counts are cleared only when the chunk count field is not 1 and the
					// status field equals the current user id. The read event goes to ChatDataCore
					// in every case.
					if (chunkInfo.getChunkCount() != 1) {
						if (chunkInfo.getStatus() == BaseApplication.CURRECT_UID) {
							SessionManager.getInstance().clearUnread(chunkInfo.getChunkCount(), chunkInfo.getFileId());
						}
					}
					ChatDataCore.getInstance().onReadEvent(chunkInfo);
					return true;
				}

				case 816:
				case 1048:
				case 1049: {
					ChatMessage msgModel = PushParser.parseMessage(buffer);
					msgModel.setOutgoing(true);
					ChatSyncManager.getInstance().dispatchMessage(msgModel);
					return true;
				}

				case 820: {
					FileInfo fileInfo = PushParser.parseFileInfo(buffer);
					// The width field is compared with the current user id to choose between the
					// self-recall notification and the ordinary recall notification.
					if (fileInfo.getWidth() == BaseApplication.CURRECT_UID) {
						RecallManager.getInstance().showSelfRecallNotification(fileInfo);
					} else {
						RecallManager.getInstance().showRecallNotification(fileInfo);
					}
					return true;
				}

				case 825:
					EventBus.getDefault().post(new SessionEvent(SessionEvent.Type.REFRESH_SESSION_LIST, 0));
					return true;

				case 829:
					// Takes the second component of the stored server version. For "x.11.y", the
					// last component is dropped, giving "x.11", and the text after the first dot
					// gives 11, which selects the newer parser; lower values use GroupListParser.
					// A missing pref, or a version with no dot, throws and the packet yields
					// false.
					String serverVersion = SystemConfigPrefs.getString(BaseApplication.getAppContext(), "td_myoa_version");
					String versionName = serverVersion.substring(0, serverVersion.lastIndexOf("."));
					int version = Integer.valueOf(versionName.substring(versionName.indexOf(".") + 1));
					if (version >= 11) {
						List<ChatSession> chatSessions = PushParser.parseChatSessions(buffer);
						ChatSyncManager.getInstance().syncRecentContacts(chatSessions);
					} else {
						List<ChatSession> chatSessions = GroupListParser.parseGroups(buffer);
						ChatSyncManager.getInstance().syncRecentContacts(chatSessions);
					}
					return true;

				case 830:
					ChatSyncManager.getInstance().refreshServicesUrl();
					break;

				case 834: {
					SyncState syncState = PushParser.parseSyncState(buffer);
					ChatDataCore.getInstance().onMessagesDeleted(syncState);
					break;
				}

				case 1052: {
					SessionInfo info = PushParser.parseSessionInfo(buffer);
					ChatDataCore.getInstance().onUserDisabled(info);
					break;
				}

				case 1053: {
					SessionInfo info = PushParser.parseSessionInfo(buffer);
					ChatDataCore.getInstance().onUserEnabled(info);
					break;
				}

				case 836: {
					Record record = PushParser.parseRecord(buffer);
					LocalNotifier.INSTANCE.showLocalNotification(
							record.getAmount(), record.getSubject(), record.getTitle(),
							record.getSummary(), record.getDetail());
					break;
				}

				case 1036:
				case 1040:
					EventBus.getDefault().post(new Event(Event.Type.GROUP_REFRESH_GROUP));
					break;

				case 1038:
				case 1039: {
					// This payload is read directly: a 2-byte chat type at offset 0 and a 4-byte
					// group id at offset 2. A delete event is posted first, then a group refresh.
					short chatType = ByteUtils.bytesToShortAt(buffer, 0);
					int groupId = ByteUtils.bytesToIntAt(buffer, 2);
					EventBus.getDefault().post(new SessionEvent(SessionEvent.Type.RECEIVE_DELETE_MSG, chatType, groupId));
					EventBus.getDefault().post(new Event(Event.Type.GROUP_REFRESH_GROUP));
					return true;
				}

				case 1037:
				case 1047:
					EventBus.getDefault().post(new Event(Event.Type.GROUP_REFRESH_GROUP));
					break;

				case 11111: {
					EventBus.getDefault().post(new SocketEvent(SocketEvent.Type.CONN_SUCCESS));
					break;
				}

				default:
					break;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

}
