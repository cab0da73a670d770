/*
 * Acknowledges a received message with command id 0x302. The pack type, pack id, message id and
 * destination id given to the constructor are packed into an 18-byte body and AES-GCM-encrypted
 * with the static MainActivity.encryBytes key. No ack is requested and any reply is ignored.
 */
package com.td.ispirit2017.im.task;

import android.os.RemoteException;

import com.td.ispirit2017.CryptUtil;
import com.td.ispirit2017.base.BaseTask;
import com.td.ispirit2017.module.MainActivity;
import com.td.ispirit2017.util.ByteConvert;

/**
 * 消息接收确认
 */
public class MessageDataAckTask extends BaseTask {

    private int packType;
    private int packId;
    private long msgId;
    private int destId;

    /**
     * Passes a null entity to BaseTask; all packet data comes from these fields instead.
     */
    public MessageDataAckTask(int packType, int packId, long msgId, int destId) {
        super(null);
        this.packType = packType;
        this.packId = packId;
        this.msgId = msgId;
        this.destId = destId;
    }

    @Override
    public int cmdID() {
        return 0x302;
    }

    @Override
    public boolean isNeedACk() {
        return false;
    }

    @Override
    public byte[] req2buf() throws RemoteException {
        // Layout: 2-byte pack type (narrowed to short), 4-byte pack id, 8-byte message id, 4-byte
        // destination id, totalling 2+4+8+4 = 18 bytes.
        byte[] data = new byte[
                2 +
                        4 +
                        8 +
                        4
                ];
        int dataOffset = 0;
        ByteConvert.shortToBytes((short) packType, data, dataOffset);
        dataOffset += 2;
        ByteConvert.intToBytes(packId, data, dataOffset);
        dataOffset += 4;
        ByteConvert.longToBytes(msgId, data, dataOffset);
        dataOffset += 8;
        ByteConvert.intToBytes(destId, data, dataOffset);
        return CryptUtil.getInstance().aesGcmEncrypt(data, MainActivity.encryBytes);
    }

    @Override
    public int buf2resp(byte[] buf) throws RemoteException {
        // Returns 0 without reading buf.
        return 0;
    }

    @Override
    public void onTaskEnd(int errType, int errCode) {

    }
}
