/*
 * Sends the key exchange packet as command 1847 without encryption and reads the server's reply
 * into the same SecretInfo. The request is a short 18 and an int 0, then the key bytes and the
 * user-name bytes, each prefixed by its length. The reply gives a packId at offset 2 and a key
 * that is copied over the existing key array. A RECV_CRYPT_MESSAGE SocketEvent then carries the
 * updated info.
 */
package com.td.ispirit2017.task;

import com.td.ispirit2017.base.NetTask;
import com.td.ispirit2017.event.SocketEvent;
import com.td.ispirit2017.model.SecretInfo;
import com.td.ispirit2017.util.ByteUtils;
import com.tencent.mars.xlog.Log;

import org.greenrobot.eventbus.EventBus;

public class CryptSecretTask extends NetTask<SecretInfo> {

    public CryptSecretTask(SecretInfo info) {
        super(info);
    }

    @Override
    public byte[] req2buf() {
        int keyLength = data.getKey().length;
        int length = data.getUserName().getBytes().length;
        // 14 = 2 + 4 + 4 + 4 for the fixed short and three ints; for example, a 16-byte key and a
        // 5-byte name give 35 bytes.
        int len = 14 + keyLength+length;
        byte[] body = new byte[len];
        int pos = 0;
        ByteUtils.putShort((short) 18, body, pos);
        pos = pos + 2;
        ByteUtils.putInt(0, body, pos);
        pos = pos + 4;
        ByteUtils.putInt(keyLength, body, pos);
        pos = pos + 4;
        pos = ByteUtils.appendBytes(data.getKey(), body, pos);
        ByteUtils.putInt(length, body, pos);
        pos += 4;
        pos = ByteUtils.appendBytes(data.getUserName().getBytes(),body,pos);
        Log.i("TASKTAG","send cryptPack cmdId->%d,cmdIdName->CID_SECRET,keyLength->%d,userName->%s",getCmdId(),keyLength,data.getUserName());
        return body;
    }

    @Override
    public int buf2resp(byte[] buf) {
        int pos = 2;
        data.setPackId(ByteUtils.bytesToIntAt(buf,pos));
        pos = pos+4;
        Log.i("TASKTAG","recv pack cmdId->%d,cmdIdName->CID_SECRET,packId->%d",getCmdId(),data.getPackId());
        int keyLength = ByteUtils.bytesToIntAt(buf,pos);
        pos = pos+4;
        // arraycopy throws if keyLength exceeds the existing key array or the bytes left in buf.
        System.arraycopy(buf,pos,data.getKey(),0,keyLength);

        EventBus.getDefault().post(new SocketEvent(SocketEvent.Type.RECV_CRYPT_MESSAGE,data));
        return 0;
    }

    @Override
    public void onTaskEnd(int errType, int errCode) {
    }

    @Override
    public int getCmdId() {
        return 1847;
    }

    @Override
    public boolean isNeedAck() {
        return true;
    }
    @Override
    public boolean isNeedEncry() {
        return false;
    }
}
