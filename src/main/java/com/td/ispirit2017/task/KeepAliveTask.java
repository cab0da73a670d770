/*
 * Builds an 18-byte keep-alive body (short 0, int packId, long msgId, int 0) and AES-GCM encrypts
 * it with MainActivity.lock. It is sent as command 770 without asking for an ack, and the reply is
 * ignored.
 */
package com.td.ispirit2017.task;

import com.td.ispirit2017.CryptUtil;
import com.td.ispirit2017.base.NetTask;
import com.td.ispirit2017.module.main.MainActivity;
import com.td.ispirit2017.util.ByteUtils;

public class KeepAliveTask extends NetTask {
    private int packType;
    private int packId;
    private long msgId;
    private int destId;
    public KeepAliveTask(int packType,int packId,long msgId,int destId) {
        // No payload object is passed; all request data comes from the constructor arguments.
        super(null);
        this.packType = packType;
        this.packId = packId;
        this.msgId = msgId;
        this.destId = destId;
    }
    @Override
    public byte[] req2buf() {
        // 2 + 4 + 8 + 4 = 18 bytes.
        int len = 18;
        byte[] body = new byte[len];
        int pos = 0;
        ByteUtils.putShort((short) 0, body, pos);
        pos = pos+2;
        ByteUtils.putInt(packId, body, pos);
        pos = pos+4;
        ByteUtils.putLong(msgId,body,pos);
        pos = pos+8;
        ByteUtils.putInt(0,body,pos);
        return CryptUtil.getInstance().aesGcmEncrypt(body,MainActivity.lock);
    }

    @Override
    public void onTaskEnd(int errType, int errCode) {

    }

    @Override
    public int buf2resp(byte[] buf) {
        return 0;
    }

    @Override
    public int getCmdId() {
        return 770;
    }

    @Override
    public boolean isNeedAck() {
        return false;
    }
}
