/*
 * Builds and sends an encrypted message-sync request, then decodes the encrypted reply into a
 * batch of messages on the entity's message list. req2buf packs the entity's ids and count into 24
 * bytes and encrypts them with AES-GCM using the key in MainActivity.encryBytes. buf2resp decrypts
 * the reply with the same key and hands it to parseMsgList. parseMsgList calls parseSingleMsg once
 * per message, passing a byte offset from each call to the next. checkRange guards every read that
 * depends on a length taken from the payload.
 */
package com.td.ispirit2017.im.task;

import android.os.RemoteException;

import com.td.ispirit2017.CryptUtil;
import com.td.ispirit2017.base.BaseApplication;
import com.td.ispirit2017.base.BaseTask;
import com.td.ispirit2017.im.entity.IMMessageSyncEntity;
import com.td.ispirit2017.im.entity.IMMsgEntity;
import com.td.ispirit2017.im.event.MessageEvent;
import com.td.ispirit2017.model.entity.Group;
import com.td.ispirit2017.module.MainActivity;
import com.td.ispirit2017.module.chat.ChatUtil;
import com.td.ispirit2017.module.chat.SessionDataCore;
import com.td.ispirit2017.util.ByteConvert;
import com.tencent.mars.stn.StnLogic;

import org.greenrobot.eventbus.EventBus;

public class MessageSyncTask extends BaseTask<IMMessageSyncEntity> {
    public MessageSyncTask(IMMessageSyncEntity entity) {
        super(entity);
    }




    @Override
    public int cmdID() {
        return 0x33B;
    }

    @Override
    public boolean isNeedACk() {
        return true;
    }

    @Override
    public byte[] req2buf() throws RemoteException {
        // Layout: packType short at 0, packId at 2, srcId at 6, destId at 10, msgId long at
        // 14..21, count short at 22..23, which fills all 24 bytes.
        byte[] bytes = new byte[24];
        ByteConvert.shortToBytes(entity.getPackType(),bytes,0);
        ByteConvert.intToBytes(entity.getPackId(),bytes,2);
        ByteConvert.intToBytes(entity.getSrcId(),bytes,6);
        ByteConvert.intToBytes(entity.getDestId(),bytes,10);
        ByteConvert.longToBytes(entity.getMsgId(),bytes,14);
        ByteConvert.shortToBytes(entity.getCount(),bytes,22);
        byte[] result = CryptUtil.getInstance().aesGcmEncrypt(bytes, MainActivity.encryBytes);
        return result;
    }

    @Override
    public int buf2resp(byte[] buf) throws RemoteException {
        // This size is recorded before parsing so the catch block trims the list back to exactly
        // this point, which keeps messages appended by earlier replies.
        int sizeBefore = ((IMMessageSyncEntity)(this.entity)).getMsgList().size();
        try {
            byte[] resultBuf = CryptUtil.getInstance().aesGcmDecrypt(buf, MainActivity.encryBytes);
            // header: packType, packId, ack
            ByteConvert.readShort(resultBuf, 0);
            ByteConvert.readInt(resultBuf, 2);
            ByteConvert.readInt(resultBuf, 6);
            parseMsgList(resultBuf);
            // Posted only after the whole list parses. On any exception the event is skipped and
            // messages parsed before the failure are removed from the entity's list.
            EventBus.getDefault().post(new MessageEvent(MessageEvent.Event.PULL_SERVICE_DATA_SUCCESS,entity));
        } catch (Exception e) {
            e.printStackTrace();
            while (((IMMessageSyncEntity)(this.entity)).getMsgList().size() > sizeBefore) {
                ((IMMessageSyncEntity)(this.entity)).getMsgList().remove(((IMMessageSyncEntity)(this.entity)).getMsgList().size() - 1);
            }
            return StnLogic.RESP_FAIL_HANDLE_DEFAULT;
        }
        // Returned on the success path only.
        return StnLogic.RESP_FAIL_HANDLE_NORMAL;
    }

    @Override
    public void onTaskEnd(int errType, int errCode) {

    }

    public int parseMsgList(byte[] array) {
        // The header is 20 bytes: packType short at 10, an unused int at 12, and the message count
        // int at 16; messages start at 20. This one packType is stamped onto every message in the
        // batch.
        checkRange(array, 0, 20);
        short packType = ByteConvert.readShort(array, 10);
        ByteConvert.readInt(array, 12);
        int count = ByteConvert.readInt(array, 16);

        int pos = 20;
        // A zero or negative count parses nothing, and a count larger than the data makes a later
        // checkRange throw; the offset just past the last message is returned.
        for (int i = 0; i < count; i ++) {
            pos = parseSingleMsg(array, pos, packType);
        }
        return pos;
    }

    public int parseSingleMsg(byte[] array, int pos, short packType) {
        IMMsgEntity imMsgEntity = new IMMsgEntity();
        imMsgEntity.setPackType(packType);
        // These 30 bytes cover the fixed part: a skipped 2-byte field, packId, srcId, destId,
        // msgId (8 bytes), time and content length. Example: a 5-byte content and a 6-byte name
        // take 30 + 5 + 4 + 6 + 2 = 47 bytes, so a message starting at 20 ends at 67.
        checkRange(array, pos, 30);
        pos += 2;
        imMsgEntity.setPackId(ByteConvert.readInt(array, pos));
        pos += 4;
        imMsgEntity.setSrcId(ByteConvert.readInt(array, pos));
        pos += 4;
        imMsgEntity.setDestId(ByteConvert.readInt(array, pos));
        pos += 4;
        // msgId
        imMsgEntity.setMsgId(ByteConvert.readLong(array, pos));
        pos += 8;
        imMsgEntity.setTime(ByteConvert.readInt(array, pos));
        pos += 4;
        imMsgEntity.setContentLength(ByteConvert.readInt(array, pos));
        pos += 4;
        // Both lengths come from the payload, so each is checked before it is read; a negative or
        // oversized length throws, and buf2resp catches it.
        checkRange(array, pos, imMsgEntity.getContentLength());
        imMsgEntity.setContent(ByteConvert.readString(array, pos, imMsgEntity.getContentLength(), "GBK"));
        pos += imMsgEntity.getContentLength();
        checkRange(array, pos, 4);
        imMsgEntity.setNameLength(ByteConvert.readInt(array, pos));
        pos += 4;
        checkRange(array, pos, imMsgEntity.getNameLength());
        imMsgEntity.setName(ByteConvert.readString(array, pos, imMsgEntity.getNameLength(), "GBK"));
        pos += imMsgEntity.getNameLength();
        checkRange(array, pos, 2);
        imMsgEntity.setMsgType(ByteConvert.readShort(array, pos));
        pos += 2;
        //再对消息内容体进行处理
        String content = imMsgEntity.getContent();
        // Keeps the text after the first '>' and drops every "</div>". With no '>', indexOf gives
        // -1, so the whole string is kept. Example: "<div a=b>hi</div>" becomes "hi".
        content = content.substring(content.indexOf(">")+1).replace("</div>","");
        imMsgEntity.setContent(content); //消息内容
        imMsgEntity.setMessageStatus(3); //发送成功
        if(imMsgEntity.getPackType() != 1){ //不是单聊时，要获取并设置人数
            String topic = ChatUtil.getTopicName(imMsgEntity.getPackType(),imMsgEntity.getDestId());
            Group group = SessionDataCore.getInstance().getGroup(topic);
            imMsgEntity.setGroupPersonCount(group.getGroup_num()-1); //群聊人数
        }
        if(imMsgEntity.getSrcId()==BaseApplication.CURRECT_UID){
            imMsgEntity.setMeSend(true); //是否本人发送
        }else{
            imMsgEntity.setMeSend(false);
        }
        ((IMMessageSyncEntity)(this.entity)).getMsgList().add(imMsgEntity);
        return pos;
    }

    private static void checkRange(byte[] array, int pos, int length) {
        // Comparing length with array.length - pos avoids int overflow. With pos 40 and length
        // Integer.MAX_VALUE on a 50-byte array, 10 < length, so it throws, whereas pos + length
        // would wrap negative and pass.
        if (length < 0 || pos < 0 || pos > array.length || length > array.length - pos) {
            throw new IndexOutOfBoundsException("pos=" + pos + ", length=" + length + ", size=" + array.length);
        }
    }
}
