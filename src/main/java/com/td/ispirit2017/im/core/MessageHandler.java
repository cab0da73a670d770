/*
 * Handles incoming push packets. Each buffer is first decrypted with AES-GCM using the key in
 * MainActivity.encryBytes, then the code branches on cmdId. Message packets are parsed by
 * MessageParse and passed to MainDataCore with the sender flag set. Read receipts update unread
 * counts and read status, and recalls go to MsgWithDrawCore. Session and group changes are
 * broadcast through EventBus, and disable and enable notices go to ChatDataCore. Most handled ids
 * return true, while 1052, 1053 and unknown ids fall through to false. Any exception, including a
 * failed decryption, is printed and also gives false.
 */
package com.td.ispirit2017.im.core;

import com.td.ispirit2017.CryptUtil;
import com.td.ispirit2017.base.BaseApplication;
import com.td.ispirit2017.chat.ChatDataCore;
import com.td.ispirit2017.chat.MsgWithDrawCore;
import com.td.ispirit2017.event.GroupEvent;
import com.td.ispirit2017.event.SessionEvent;
import com.td.ispirit2017.im.entity.IMDisableEntity;
import com.td.ispirit2017.im.entity.IMMessageSyncEntity;
import com.td.ispirit2017.im.entity.IMMsgEntity;
import com.td.ispirit2017.im.entity.IMReadEntity;
import com.td.ispirit2017.im.entity.IMWithDrawMsgEntity;
import com.td.ispirit2017.im.remote.PushMessage;
import com.td.ispirit2017.module.MainActivity;
import com.td.ispirit2017.module.MainDataCore;
import com.td.ispirit2017.module.chat.SessionDataCore;
import com.tencent.mars.xlog.Log;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class MessageHandler extends BusinessHandler {

  public static String TAG = MessageHandler.class.getSimpleName();

  /**
   * Package-private, so only code in this package can create the handler.
   */
  MessageHandler() {
  }

  @Override public boolean handleRecvMessage(PushMessage pushMessage) {
    try {
      // Decryption happens before the switch, so every packet is decrypted even when its cmdId is
      // not handled below.
      byte[] decryptBytes =
          CryptUtil.getInstance().aesGcmDecrypt(pushMessage.buffer, MainActivity.encryBytes);
      Log.i(TAG, "recvive cmdId->%d", pushMessage.cmdId);
      switch (pushMessage.cmdId) {
        // These ids share the chat-message layout and are marked as not sent by the current user.
        case 769:
        case 811:
        case 1042:
        case 1043:
          IMMsgEntity imMsgEntity = MessageParse.parseMessage(decryptBytes);
          imMsgEntity.setMeSend(false);
          MainDataCore.getInst().matchMessage(imMsgEntity);
          return true;
        case 771: // 消息已读
          IMReadEntity imReadEntity = MessageParse.parseRead(decryptBytes);
          SessionDataCore.getInstance().updateUnreadCount(imReadEntity.getPackType(), imReadEntity.getDestId());

          return true;
        case 772:
        case 1044:
          IMReadEntity imRead = MessageParse.parseRead(decryptBytes);
          // Unread counts change only when the pack type is not 1 and packId equals the current
          // user id; the count is keyed by srcId here, unlike case 771, which uses destId.
          if (imRead.getPackType() != 1 && imRead.getPackId() == BaseApplication.CURRECT_UID) {
            SessionDataCore.getInstance().updateUnreadCount(imRead.getPackType(), imRead.getSrcId());
          }
          ChatDataCore.getInstance().updateReadStatus(imRead);
          return true;
        // Same layout as the incoming case above, but these messages are marked as sent by the
        // current user.
        case 816:
        case 1048:
        case 1049:
          IMMsgEntity imMsg = MessageParse.parseMessage(decryptBytes);
          imMsg.setMeSend(true);
          MainDataCore.getInst().matchMessage(imMsg);
          return true;
        case 820:
          IMWithDrawMsgEntity messageEntity = MessageParse.parseResell(decryptBytes);
          // A recall whose source is the current user confirms this user's own recall; any other
          // source removes someone else's message.
          if (messageEntity.getSrcId() == BaseApplication.CURRECT_UID) {
            MsgWithDrawCore.getInstance().recallSucc(messageEntity);
          } else {
            MsgWithDrawCore.getInstance().recallMessage(messageEntity);
          }
          return true;
        case 825:
          EventBus.getDefault().post(new SessionEvent(SessionEvent.Type.REFRESH_SESSION_LIST));

          return true;
        case 829:
          // parseRecent returns null if any part of the batch fails to parse, and that null is
          // passed on as it is.
          List<IMMessageSyncEntity> arrayList = MessageParse.parseRecent(decryptBytes);
          MainDataCore.getInst().parseRecentData(arrayList);


          return true;
        case 1036:
        case 1037:
        case 1038:
        case 1039:
        case 1040:
        case 1047:
          // These ids refresh both the session list and the group screen.
          EventBus.getDefault().post(new SessionEvent(SessionEvent.Type.REFRESH_SESSION_LIST));
          EventBus.getDefault().post(new GroupEvent(GroupEvent.Event.GROUP_REFRESH_GROUP));

          return true;
        case 1052:
          IMDisableEntity disableEntity = MessageParse.parseDisable(decryptBytes);
          ChatDataCore.getInstance().disableUser(disableEntity);
          // Breaks rather than returning, so after the user is disabled the method still returns
          // false.
          break;
        case 1053:
          IMDisableEntity enableEntity = MessageParse.parseDisable(decryptBytes);
          ChatDataCore.getInstance().enableUser(enableEntity);
          break;
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
    return false;
  }
}
