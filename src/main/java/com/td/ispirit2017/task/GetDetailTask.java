/*
 * Sends command 820 carrying a file's type, rotation, dimensions, size and page count. The fields
 * are packed into a fixed 26-byte record and encrypted with AES-GCM, keyed by MainActivity.lock.
 * No acknowledgement is requested, and the reply is not read.
 */
package com.td.ispirit2017.task;

import com.td.ispirit2017.CryptUtil;
import com.td.ispirit2017.base.NetTask;
import com.td.ispirit2017.module.main.MainActivity;
import com.td.ispirit2017.model.FileInfo;
import com.td.ispirit2017.util.ByteUtils;

public class GetDetailTask extends NetTask<FileInfo> {

    public GetDetailTask(FileInfo fileInfo) {
        super(fileInfo);
    }

    @Override
    public int getCmdId() {
        return 820;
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
        // Layout: a short at offset 0, ints at 2, 6 and 10, a long at 14 and an int at 22. That is
        // 2 + 4×3 + 8 + 4 = 26 bytes, with no padding.
        byte[] buff = new byte[26];
        ByteUtils.putShort(data.getFileType(), buff, 0);
        ByteUtils.putInt(data.getRotation(), buff, 2);
        ByteUtils.putInt(data.getWidth(), buff, 6);
        ByteUtils.putInt(data.getHeight(), buff, 10);
        ByteUtils.putLong(data.getFileSize(), buff, 14);
        ByteUtils.putInt(data.getPageCount(), buff, 22);
        return CryptUtil.getInstance().aesGcmEncrypt(buff, MainActivity.lock);
    }

    @Override
    public int buf2resp(byte[] buff) {
        // Nothing is parsed from the reply, and 0 is returned whatever arrives.
        return 0;
    }

    @Override
    public void onTaskEnd(int errType, int errCode) {

    }
}
