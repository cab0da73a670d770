/*
 * Sends an encrypted 22-byte read notice for one message and expects nothing back: isNeedACk is
 * false, buf2resp ignores the buffer and returns 0, and onTaskEnd does nothing.
 */
package com.td.ispirit2017.im.task;

import android.os.RemoteException;

import com.td.ispirit2017.CryptUtil;
import com.td.ispirit2017.base.BaseTask;
import com.td.ispirit2017.im.entity.IMReadEntity;
import com.td.ispirit2017.module.MainActivity;
import com.td.ispirit2017.util.ByteConvert;

public class ReadTask extends BaseTask<IMReadEntity> {



    public ReadTask(IMReadEntity entity) {
        super(entity);
    }

    @Override
    public int cmdID() {
        return 0x303;
    }

    @Override
    public boolean isNeedACk() {
        return false;
    }

    @Override
    public byte[] req2buf() throws RemoteException {
        byte[] result = null;
        // Layout: packType as a short at 0, packId at 2, srcId at 6, destId at 10, msgId long at
        // 14..21; the whole array is then encrypted with AES-GCM using MainActivity.encryBytes.
        byte[] req = new byte[22];
        ByteConvert.shortToBytes((short) entity.getPackType(),req,0);
        ByteConvert.intToBytes(entity.getPackId(),req,2);
        ByteConvert.intToBytes(entity.getSrcId(),req,6);
        ByteConvert.intToBytes(entity.getDestId(),req,10);
        //msgid long
        ByteConvert.longToBytes(entity.getMsgId(),req,14);

        result = CryptUtil.getInstance().aesGcmEncrypt(req, MainActivity.encryBytes);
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
