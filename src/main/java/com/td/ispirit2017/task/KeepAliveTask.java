package com.td.ispirit2017.task;

import com.td.ispirit2017.CryptUtil;
import com.td.ispirit2017.base.NetTask;
import com.td.ispirit2017.module.main.MainActivity;
import com.td.ispirit2017.util.ByteUtils;

public class KeepAliveTask extends NetTask {
    private int protocolVersion;
    private int sessionId;
    private long userId;
    private int deviceType;
    public KeepAliveTask(int protocolVersion,int sessionId,long userId,int deviceType) {
        super(null);
        this.protocolVersion = protocolVersion;
        this.sessionId = sessionId;
        this.userId = userId;
        this.deviceType = deviceType;
    }
    @Override
    public byte[] req2buf() {
        int len = 18;
        byte[] body = new byte[len];
        int pos = 0;
        ByteUtils.putShort((short) 0, body, pos);
        pos = pos+2;
        ByteUtils.putInt(sessionId, body, pos);
        pos = pos+4;
        ByteUtils.putLong(userId,body,pos);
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
