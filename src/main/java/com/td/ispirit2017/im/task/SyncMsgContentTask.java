/*
 * Fetches full content for a list of message ids. It replaces matching messages already in the
 * entity's list and saves each replacement through DBManager. req2buf encodes destination, id-list
 * length and the id string, encrypted with AES-GCM. buf2resp decrypts the reply, reads the record
 * count from a 10-byte header, parses records with parseMessageList, then posts
 * SYCN_HISTORY_CONTENT with the entity. The list must already hold the messages to update; records
 * whose id has no match are parsed and dropped.
 */
package com.td.ispirit2017.im.task;

import android.os.RemoteException;

import com.td.ispirit2017.CryptUtil;
import com.td.ispirit2017.base.BaseApplication;
import com.td.ispirit2017.base.BaseTask;
import com.td.ispirit2017.db.DBManager;
import com.td.ispirit2017.im.entity.IMMessageEntity;
import com.td.ispirit2017.im.entity.IMSyncMsgContentEntity;
import com.td.ispirit2017.im.event.MessageEvent;
import com.td.ispirit2017.module.MainActivity;
import com.td.ispirit2017.util.ByteConvert;
import com.tencent.mars.xlog.Log;

import org.greenrobot.eventbus.EventBus;

public class SyncMsgContentTask extends BaseTask<IMSyncMsgContentEntity> {

    private static final String TAG = SyncMsgContentTask.class.getSimpleName();

    public SyncMsgContentTask(IMSyncMsgContentEntity obj) {
        super(obj);
    }

    @Override
    public int cmdID() {
        return 0x309;
    }

    @Override
    public boolean isNeedACk() {
        return true;
    }

    @Override
    public byte[] req2buf() throws RemoteException {
        // The buffer holds 18 header bytes, msgIdLength bytes of ids and six zero ints (24 bytes),
        // giving 42 + msgIdLength. For example, an 8-byte id string gives 50 bytes.
        byte[] msgdata = new byte[42+entity.getMsgIdLength()];
        ByteConvert.shortToBytes(entity.getPackType(), msgdata, 0);
        ByteConvert.intToBytes(0, msgdata, 2);
        ByteConvert.intToBytes(0, msgdata, 6);
        ByteConvert.intToBytes(entity.getDestId(), msgdata, 10);
        ByteConvert.intToBytes(entity.getMsgIdLength(), msgdata, 14);
        // getBytes() uses the platform default charset, which is UTF-8 on Android. The offset
        // StringToBytes returns positions the zero trailer.
        int temp = ByteConvert.StringToBytes(entity.getMsgIds().getBytes(), msgdata, 18);
        ByteConvert.intToBytes(0, msgdata, temp);
        ByteConvert.intToBytes(0, msgdata, temp+4);
        ByteConvert.intToBytes(0, msgdata, temp+8);
        ByteConvert.intToBytes(0, msgdata, temp+12);
        ByteConvert.intToBytes(0, msgdata, temp+16);
        ByteConvert.intToBytes(0, msgdata, temp+20);
        byte[] encrypt = CryptUtil.getInstance().aesGcmEncrypt(msgdata, MainActivity.encryBytes);
        return encrypt;
    }

    @Override
    public int buf2resp(byte[] buf) throws RemoteException {
        buf = CryptUtil.getInstance().aesGcmDecrypt(buf, MainActivity.encryBytes);
        // Rejects a null or too-short plaintext with -1 before the count at offset 6 is read.
        if (buf == null || buf.length < 10) {
            return -1;
        }
        entity.setPackType(ByteConvert.readShort(buf, 0));
        entity.setMsgLenght(ByteConvert.readInt(buf, 6));
        byte[] chatbuf = new byte[buf.length - 10];
        System.arraycopy(buf, 10, chatbuf, 0, chatbuf.length);
        int temp = 0;
        // Same stop rule as the history task: the declared count, or a returned buffer length on
        // truncation.
        for (int i = 0; i < entity.getMsgLenght() && temp < chatbuf.length; i++) {
            temp = parseMessageList(chatbuf, temp, entity.getPackType());
        }
        {
            // The event carries the same entity, whose list now holds the replaced messages.
            EventBus.getDefault().post(new MessageEvent(MessageEvent.Event.SYCN_HISTORY_CONTENT,entity));
        }

        return 0;
    }

    @Override
    public void onTaskEnd(int errType, int errCode) {
        // Only failures are logged; an errType of zero means the task succeeded.
        if (errType != 0) {
            Log.d(TAG, "同步消息发送失败,errtype %s", errType);
        }
    }

    /**
     * Uses the same record layout and bounds checks as SyncHistMsgTask.parseMessageList, but also
     * stores destId. Instead of appending, it swaps the parsed message into the list slot that has
     * the same msgId.
     */
    public int parseMessageList(byte[] buf, int offset, short packType) {
        if (!fits(buf, offset, 0, 26)) {
            return buf.length;
        }
        IMMessageEntity message = new IMMessageEntity();//构造一个消息对象
        message.setPackType(packType);
        message.setSrcId(ByteConvert.readInt(buf, offset + 6));

        if(message.getSrcId()==BaseApplication.CURRECT_UID){
            message.setMeSend(true);
        }
        int dstId =ByteConvert.readInt(buf, offset + 10);
        message.setDestId(dstId);
        message.setMessageStatus(4);
        message.setMsgId(ByteConvert.readInt(buf, offset + 14));
        message.setSendTime(ByteConvert.readInt(buf, offset + 18) + "");
        int textLen = ByteConvert.readInt(buf, offset + 22);
        if (!fits(buf, offset + 26L, textLen, 4)) {
            return buf.length;
        }
        message.setContent(ByteConvert.readString(buf, offset + 26, textLen, "utf-8"));
        int userLen = ByteConvert.readInt(buf, offset + 26 + textLen);
        if (!fits(buf, offset + 30L + textLen, userLen, 4)) {
            return buf.length;
        }
        message.setUserName(ByteConvert.readString(buf, offset + 30 + textLen, userLen, "utf-8"));
        int attachLen = ByteConvert.readInt(buf, offset + 30 + textLen + userLen);
        if (!fits(buf, offset + 34L + textLen + userLen, attachLen, 4)) {
            return buf.length;
        }
        int batchUnreadLen = ByteConvert.readInt(buf, offset + 34 + textLen + userLen + attachLen);
        if (!fits(buf, offset + 38L + textLen + userLen + attachLen, batchUnreadLen, 2)) {
            return buf.length;
        }
        String batchUnread = ByteConvert.readString(buf, offset + 38 + textLen + userLen + attachLen, batchUnreadLen, "utf-8");
        short type = ByteConvert.readShort(buf, offset + 38 + textLen + userLen + attachLen + batchUnreadLen);
        message.setMsgType(type);
        // Linear scan in which only the first match is replaced, keeping its position. The stored
        // copy under key "USER_" + destId is updated as well.
        for(int i=0;i<entity.getMsgList().size();i++){
            if(message.getMsgId()==entity.getMsgList().get(i).getMsgId()){
                entity.getMsgList().remove(i);
                entity.getMsgList().add(i,message);
                DBManager.getInstance().updateMsgContent("USER_"+message.getDestId(),message.getMsgId(),message);
                break;
            }
        }
        // Skips the 26 fixed bytes, three length prefixes, the 2-byte type and all variable
        // fields.
        return offset + 40 + textLen + userLen + attachLen + batchUnreadLen;
    }

    /**
     * Computed in long so a huge length cannot overflow into a passing check.
     */
    private static boolean fits(byte[] buf, long start, int len, int trailing) {
        return len >= 0 && start >= 0 && start + len + trailing <= buf.length;
    }


}
