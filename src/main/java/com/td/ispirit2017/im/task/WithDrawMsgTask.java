/*
 * Sends an encrypted request to recall one message; no acknowledgement is requested, buf2resp
 * ignores any reply, and onTaskEnd does nothing.
 */
package com.td.ispirit2017.im.task;

import android.os.RemoteException;

import com.td.ispirit2017.CryptUtil;
import com.td.ispirit2017.base.BaseTask;
import com.td.ispirit2017.im.entity.IMWithDrawMsgEntity;
import com.td.ispirit2017.module.MainActivity;
import com.td.ispirit2017.util.ByteConvert;

public class WithDrawMsgTask extends BaseTask<IMWithDrawMsgEntity>{
    public WithDrawMsgTask(IMWithDrawMsgEntity entity) {
        super(entity);
    }

    @Override
    public int cmdID() {
        return 0x334;
    }

    @Override
    public boolean isNeedACk() {
        return false;
    }

    @Override
    public byte[] req2buf() throws RemoteException {
        // Uses the same 22-byte header as the read request (packType, packId, srcId, destId, msgId
        // at 14), plus recallTime as an int at 22..25, making 26 bytes before AES-GCM encryption
        // with MainActivity.encryBytes.
        byte[] bytes = new byte[26];
        ByteConvert.shortToBytes(entity.getPackType(),bytes,0);
        ByteConvert.intToBytes(entity.getPackId(),bytes,2);
        ByteConvert.intToBytes(entity.getSrcId(),bytes,6);
        ByteConvert.intToBytes(entity.getDestId(),bytes,10);
        ByteConvert.longToBytes(entity.getMsgId(),bytes,14);
        ByteConvert.intToBytes(entity.getRecallTime(),bytes,22);
        byte[] result = CryptUtil.getInstance().aesGcmEncrypt(bytes, MainActivity.encryBytes);
        return result;
    }

    @Override
    public int buf2resp(byte[] buf) throws RemoteException {
        return 0;
    }

    @Override
    public void onTaskEnd(int errType, int errCode) {

    }
}
