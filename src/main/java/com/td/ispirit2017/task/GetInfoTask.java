/*
 * Sends command 771 describing one chunk of a file: chunk count, status, file id, chunk index and
 * offset. The fields are packed into a 22-byte record and encrypted with AES-GCM, keyed by
 * MainActivity.lock. No acknowledgement is requested, the reply is ignored and task end does
 * nothing.
 */
package com.td.ispirit2017.task;

import com.td.ispirit2017.CryptUtil;
import com.td.ispirit2017.base.NetTask;
import com.td.ispirit2017.module.main.MainActivity;
import com.td.ispirit2017.model.ChunkInfo;
import com.td.ispirit2017.util.ByteUtils;

public class GetInfoTask extends NetTask<ChunkInfo> {

    public GetInfoTask(ChunkInfo doc) {
        super(doc);
    }

    @Override
    public int getCmdId() {
        return 771;
    }

    @Override
    public boolean isNeedAck() {
        return false;
    }

    @Override
    public boolean isLongSupport() {
        return false;
    }

    @Override
    public byte[] req2buf() {
        byte[] buff = new byte[22];
        // The chunk count is cast to short and so wraps above 32767. For example, 40000 is written
        // as -25536.
        ByteUtils.putShort((short) data.getChunkCount(), buff, 0);
        ByteUtils.putInt(data.getStatus(), buff, 2);
        ByteUtils.putInt(data.getFileId(), buff, 6);
        ByteUtils.putInt(data.getChunkIndex(), buff, 10);
        // The offset is a long filling bytes 14 to 21, which closes the 22-byte record.
        ByteUtils.putLong(data.getOffset(), buff, 14);
        return CryptUtil.getInstance().aesGcmEncrypt(buff, MainActivity.lock);
    }

    @Override
    public void onTaskEnd(int errType, int errCode) {

    }

    @Override
    public int buf2resp(byte[] buff) {
        return 0;

    }
}
