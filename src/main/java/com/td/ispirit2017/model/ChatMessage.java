/*
 * Holds one chat message: ids, times, sender, content with its byte length, format and flags, plus
 * client-side state such as direction, visibility, retry count and ordering. It is a mutable bean
 * filled through setters after the no-argument constructor. ChatSyncTask sets it field by field
 * while reading a sync reply. Direction is not stored but derived from the outgoing flag.
 */
package com.td.ispirit2017.model;

/**
 * 聊天数据
 */
public class ChatMessage  {
    public enum Direction{
        SEND,RECEIVE
    }

    private int msgId;
    /**
     * ChatSyncTask passes this value with chatType to ChatKeys.buildSessionKey to find the
     * message's group session.
     */
    private int timestamp;
    /**
     * Set from the room type of a sync reply; ChatSyncTask does a group lookup for any value other
     * than 1.
     */
    private short chatType;

    private long createTime;
    private int senderId;
    private int targetId;

    /**
     * content length
     */
    private int contentType;
    /**
     * content
     */
    private String content;
    /**
     * senderName length
     */
    private int sendStatus;
    /**
     * Decoded from GBK bytes whose count ChatSyncTask reads into sendStatus just before them.
     */
    private String senderName;
    private short msgFormat;

    /**
     * Defaults to an empty string, as richText does, so both getters return non-null unless a
     * caller sets null.
     */
    private String subject = "";
    private int readCount;
    private String richText="";
    private int nameLength;
    //消息来自发送者
    private boolean outgoing;
    private int version;
    /**
     * Both order and sequence start at -1 until a setter assigns them, so -1 can be read as not
     * yet set.
     */
    private int order = -1;
    private int sequence = -1;
    //消息显示flag
    private boolean visible = true;
    /**
     * Starts at 3; ChatSyncTask also sets it to 3 for every message it parses.
     */
    private int retryCount = 3;
    public void setOrder(int order) {
        this.order = order;
    }

    public int getSequence() {
        return sequence;
    }

    public void setSequence(int sequence) {
        this.sequence = sequence;
    }

    public void setFlags(short flags) {
        this.flags = flags;
    }

    private short flags;
    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public int getNameLength() {
        return nameLength;
    }

    public void setNameLength(int nameLength) {
        this.nameLength = nameLength;
    }

    public int getFileSize() {
        return fileSize;
    }

    public void setFileSize(int fileSize) {
        this.fileSize = fileSize;
    }

    /**
     * For messages whose chat type is not 1, ChatSyncTask stores the looked-up group's
     * getGroup_num value minus one here.
     */
    private int fileSize;
    public int getReadCount() {
        return readCount;
    }

    public void setReadCount(int readCount) {
        this.readCount = readCount;
    }

    public int getRetryCount() {
        return retryCount;
    }

    public void setRetryCount(int retryCount) {
        this.retryCount = retryCount;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public int getTargetId() {
        return targetId;
    }

    public void setTargetId(int targetId) {
        this.targetId = targetId;
    }

    public boolean isOutgoing() {
        return outgoing;
    }

    public void setOutgoing(boolean outgoing) {
        this.outgoing = outgoing;
    }

    public short getChatType() {
        return chatType;
    }

    public String getRichText() {
        return richText;
    }

    public void setRichText(String richText) {
        this.richText = richText;
    }

    public void setChatType(short chatType) {
        this.chatType = chatType;
    }
    public int getMsgId() {
        return msgId;
    }

    public void setMsgId(int msgId) {
        this.msgId = msgId;
    }

    public int getClientId() {
        return clientId;
    }

    public void setClientId(int clientId) {
        this.clientId = clientId;
    }

    /**
     * ChatSyncTask compares this with BaseApplication.CURRECT_UID to decide whether the message is
     * outgoing.
     */
    private int clientId;

    public int getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(int timestamp) {
        this.timestamp = timestamp;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public int getSenderId() {
        return senderId;
    }

    public void setSenderId(int senderId) {
        this.senderId = senderId;
    }

    public int getContentType() {
        return contentType;
    }

    public void setContentType(int contentType) {
        this.contentType = contentType;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getSendStatus() {
        return sendStatus;
    }

    public void setSendStatus(int sendStatus) {
        this.sendStatus = sendStatus;
    }

    public void setSenderName(String senderName) {
        this.senderName = senderName;
    }

    public short getMsgFormat() {
        return msgFormat;
    }

    public void setMsgFormat(short msgFormat) {
        this.msgFormat = msgFormat;
    }

    /**
     * Returns SEND when outgoing is true, otherwise RECEIVE. A message whose outgoing flag was
     * never set therefore reads as received.
     */
    public Direction getDirection() {
        if (isOutgoing()) {
            return Direction.SEND;
        }
        return Direction.RECEIVE;
    }

    private String extra;

    public int getVersion() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }
}
