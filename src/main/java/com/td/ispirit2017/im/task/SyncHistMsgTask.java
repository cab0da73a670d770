/*
 * Requests history messages for a source and destination using the entity's max message id. It
 * decodes the reply into IMMessageEntity objects appended to the entity's list. req2buf builds a
 * fixed request and encrypts it with AES-GCM under MainActivity.encryBytes. buf2resp decrypts the
 * reply, reads the record count from a 10-byte header and walks the records with parseMessageList.
 * It then posts SYNC_HISTORY_MESSAGE carrying the same entity, which is shared state: read for the
 * request, filled by the response.
 */
package com.td.ispirit2017.im.task;

import android.os.RemoteException;

import com.td.ispirit2017.CryptUtil;
import com.td.ispirit2017.base.BaseApplication;
import com.td.ispirit2017.base.BaseTask;
import com.td.ispirit2017.im.entity.IMMessageEntity;
import com.td.ispirit2017.im.entity.IMSyncMsgContentEntity;
import com.td.ispirit2017.im.event.MessageEvent;
import com.td.ispirit2017.module.MainActivity;
import com.td.ispirit2017.util.ByteConvert;

import org.greenrobot.eventbus.EventBus;

public class SyncHistMsgTask extends BaseTask<IMSyncMsgContentEntity> {

    private static final String TAG = SyncHistMsgTask.class.getSimpleName();

    public SyncHistMsgTask(IMSyncMsgContentEntity obj) {
        super(obj);
    }

    @Override
    public int cmdID() {
        return 0x332;
    }

    @Override
    public boolean isNeedACk() {
        return true;
    }

    @Override
    public byte[] req2buf() throws RemoteException {
        // Layout: packType short at 0, then nine ints at 2, 6, …, 34 (srcId at 6, destId at 10,
        // maxMsgId at 26, the rest zero), so 2 + 9 × 4 = 38 bytes.
        byte[] msgdata = new byte[38];
        ByteConvert.shortToBytes(entity.getPackType(), msgdata, 0);
        ByteConvert.intToBytes(0, msgdata, 2);
        ByteConvert.intToBytes(entity.getSrcId(), msgdata, 6);
        ByteConvert.intToBytes(entity.getDestId(), msgdata, 10);
        ByteConvert.intToBytes(0, msgdata, 14);
        ByteConvert.intToBytes(0, msgdata, 18);
        ByteConvert.intToBytes(0, msgdata, 22);
        ByteConvert.intToBytes(entity.getMaxMsgId(), msgdata, 26);
        ByteConvert.intToBytes(0, msgdata, 30);
        ByteConvert.intToBytes(0, msgdata, 34);
        byte[] encrypt = CryptUtil.getInstance().aesGcmEncrypt(msgdata, MainActivity.encryBytes);
        return encrypt;
    }

    @Override
    public int buf2resp(byte[] buf) throws RemoteException {
        buf = CryptUtil.getInstance().aesGcmDecrypt(buf, MainActivity.encryBytes);
        // A null or too-short plaintext returns -1 before any header field is read; the count sits
        // at offset 6.
        if (buf == null || buf.length < 10) {
            return -1;
        }
        entity.setPackType(ByteConvert.readShort(buf, 0));
        entity.setMsgLenght(ByteConvert.readInt(buf, 6));
        // Copying the records out lets parseMessageList use offsets that start at the first
        // record.
        byte[] chatbuf = new byte[buf.length - 10];
        System.arraycopy(buf, 10, chatbuf, 0, chatbuf.length);
        int temp = 0;
        // Ends at the declared count, or when parseMessageList returns the buffer length, which it
        // does both at the exact end and on a truncated record. A bad length therefore cannot loop
        // past the data.
        for (int i = 0; i < entity.getMsgLenght() && temp < chatbuf.length; i++) {
            temp = parseMessageList(chatbuf, temp, entity.getPackType());

        }
        {
            // Posted even when no records were parsed, so subscribers get the entity after every
            // reply that passes the header check.
            EventBus.getDefault().post(new MessageEvent(MessageEvent.Event.SYNC_HISTORY_MESSAGE, entity));
        }

        return 0;
    }

    @Override
    public void onTaskEnd(int errType, int errCode) {

    }

    /**
     * Decodes one record at offset and returns where the next begins, or buf.length if any part
     * would overrun. Layout: 26 fixed bytes (srcId at 6, destId at 10, msgId at 14, send time at
     * 18, text length at 22), then length-prefixed text, user name, attachment and batch-unread
     * fields, then a short message type. Attachment bytes are skipped, not read. Example: textLen
     * 5, userLen 3, others 0 gives offset + 48.
     */
    public int parseMessageList(byte[] buf, int offset, short packType) {
        if (!fits(buf, offset, 0, 26)) {
            return buf.length;
        }
        IMMessageEntity message = new IMMessageEntity();//构造一个消息对象
        message.setPackType(packType);
        message.setSrcId(ByteConvert.readInt(buf, offset + 6));

        // Records whose sender equals BaseApplication.CURRECT_UID are flagged as sent by this
        // user.
        if(message.getSrcId()==BaseApplication.CURRECT_UID){
            message.setMeSend(true);
        }
        int dstId = ByteConvert.readInt(buf, offset + 10);
        message.setMessageStatus(4);
        message.setMsgId(ByteConvert.readInt(buf, offset + 14));
        // The send time is kept as the decimal string of the raw int.
        message.setSendTime(ByteConvert.readInt(buf, offset + 18) + "");
        int textLen = ByteConvert.readInt(buf, offset + 22);
        // Each check covers the field plus the following 4-byte length prefix, or the 2-byte type
        // for the last field. The long start keeps a huge length from wrapping past the bound.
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
        ((IMSyncMsgContentEntity)entity).getMsgList().add(message);
        // 40 = 26 fixed bytes + three 4-byte length prefixes + the 2-byte type.
        return offset + 40 + textLen + userLen + attachLen + batchUnreadLen;
    }

    /**
     * Fails on a negative length or start. The sum is computed in long, so int overflow cannot
     * make an oversized record look in range.
     */
    private static boolean fits(byte[] buf, long start, int len, int trailing) {
        return len >= 0 && start >= 0 && start + len + trailing <= buf.length;
    }


}
