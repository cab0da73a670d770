/*
 * Sends a request naming source, destination, message id and message type. It decodes the reply's
 * length-prefixed string into the entity, then posts SYNC_HISTORY_ID with that entity. Both
 * directions use AES-GCM under MainActivity.encryBytes.
 */
package com.td.ispirit2017.im.task;

import android.os.RemoteException;

import com.td.ispirit2017.CryptUtil;
import com.td.ispirit2017.base.BaseTask;
import com.td.ispirit2017.im.entity.IMSyncMsgIdEntity;
import com.td.ispirit2017.im.event.MessageEvent;
import com.td.ispirit2017.module.MainActivity;
import com.td.ispirit2017.util.ByteConvert;
import com.tencent.mars.xlog.Log;

import org.greenrobot.eventbus.EventBus;

public class SyncMsgIdTask extends BaseTask<IMSyncMsgIdEntity> {

    private static final String TAG = SyncMsgIdTask.class.getSimpleName();


    public SyncMsgIdTask(IMSyncMsgIdEntity obj) {
        super(obj);
    }

    @Override
    public int cmdID() {
        return 0x327;
    }

    @Override
    public boolean isNeedACk() {
        return true;
    }

    @Override
    public byte[] req2buf() throws RemoteException {
        // Layout: zero short at 0, zero int at 2, srcId at 6, destId at 10, msgId at 14, and the
        // type as a short at 18; bytes 20–21 stay zero.
        byte[] msgdata = new byte[22];
        ByteConvert.shortToBytes((short) 0, msgdata, 0);
        ByteConvert.intToBytes(0, msgdata, 2);
        ByteConvert.intToBytes(entity.getSrcId(), msgdata, 6);
        ByteConvert.intToBytes(entity.getDestId(), msgdata, 10);
        ByteConvert.intToBytes(entity.getMsgId(), msgdata, 14);
        // The cast keeps only the low 16 bits of the message type.
        ByteConvert.shortToBytes((short) entity.getMsgType(), msgdata, 18);
        byte[] encrypt = CryptUtil.getInstance().aesGcmEncrypt(msgdata, MainActivity.encryBytes);
        return encrypt;
    }

    @Override
    public int buf2resp(byte[] buf) throws RemoteException {
        buf = CryptUtil.getInstance().aesGcmDecrypt(buf, MainActivity.encryBytes);
        // The reply needs 18 header bytes: type at 0, pack id at 2, and string length at 14.
        if (buf == null || buf.length < 18) {
            return -1;
        }
        entity.setPackType(ByteConvert.readShort(buf, 0));
        entity.setPackId(ByteConvert.readInt(buf, 2));
        entity.setMsglength(ByteConvert.readInt(buf, 14));
        // Rejects a negative length or one longer than the bytes after the header; a 30-byte
        // reply, for example, allows at most 12.
        if (entity.getMsglength() < 0 || entity.getMsglength() > buf.length - 18) {
            return -1;
        }
        entity.setMsgStr(ByteConvert.readString(buf, 18, entity.getMsglength(), "utf-8"));
        {

            EventBus.getDefault().post(new MessageEvent(MessageEvent.Event.SYNC_HISTORY_ID, entity));
        }
        return 0;
    }

    @Override
    public void onTaskEnd(int errType, int errCode) {
        // Only failed sends are logged; an errType of zero is success.
        if (errType != 0) {
            Log.d(TAG, "同步消息发送失败,errtype %s", errType);
        }
    }
}
