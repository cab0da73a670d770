/*
 * Mutable holder for one message-sync exchange. A sync task reads packet type, source,
 * destination, highest message id and the id list from it to build a request. The task then writes
 * the decoded count and the parsed messages back into the same object.
 */
package com.td.ispirit2017.im.entity;

import java.util.ArrayList;
import java.util.List;

public class IMSyncMsgContentEntity {
    private int msgLenght;//消息数量
    private int sessidId;//session_id
    private int srcId;
    private short packType;
    private int destId;
    private List<IMMessageEntity> msgList;
    /**
     * SyncMsgContentTask sizes its request as 42 plus this value and puts msgIds at offset 18, so
     * this must cover the encoded byte length of msgIds.
     */
    private int msgIdLength;// 所有消息ID总长度
    private String msgIds;
    private int maxMsgId;
    /**
     * Creates the list on first access, so callers never get null here. Parsing tasks add to or
     * replace entries in this same list directly.
     */
    public List<IMMessageEntity> getMsgList() {
        if(msgList==null){
            msgList=new ArrayList<IMMessageEntity>();
        }
        return msgList;
    }

    public int getMsgLenght() {
        return msgLenght;
    }

    public void setMsgLenght(int msgLenght) {
        this.msgLenght = msgLenght;
    }

    public int getSessidId() {
        return sessidId;
    }

    public void setSessidId(int sessidId) {
        this.sessidId = sessidId;
    }

    public int getSrcId() {
        return srcId;
    }

    public void setSrcId(int srcId) {
        this.srcId = srcId;
    }


    public short getPackType() {
        return packType;
    }

    public void setPackType(short packType) {
        this.packType = packType;
    }

    public int getDestId() {
        return destId;
    }

    public void setDestId(int destId) {
        this.destId = destId;
    }

    public int getMsgIdLength() {
        return msgIdLength;
    }

    public void setMsgIdLength(int msgIdLength) {
        this.msgIdLength = msgIdLength;
    }

    public String getMsgIds() {
        return msgIds;
    }

    public void setMsgIds(String msgIds) {
        this.msgIds = msgIds;
    }

    public int getMaxMsgId() {
        return maxMsgId;
    }

    public void setMaxMsgId(int maxMsgId) {
        this.maxMsgId = maxMsgId;
    }



}
