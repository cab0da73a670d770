/*
 * Holds one chat message: ids for the frame, message, sender and receiver, its content, type,
 * status and file paths, plus display data such as the header picture and group size. Direction is
 * not stored but derived from isMeSend. setCallBack does not keep the callback: it reads the
 * current status once and reports it to the matching callback method, so a later status change is
 * not reported unless it is called again.
 */
package com.td.ispirit2017.im.entity;

import android.text.TextUtils;

import com.td.ispirit2017.chat.chat_bean.call.TDMessageCallBack;

public class IMMessageEntity {

	public enum Direct {
		SEND, RECEIVE
	}

	private int packId;// 帧序号
	private long msgId;// 消息编号
	private int srcId;
	private int destId;
	/**
	 * Starts as an empty string, though setContent and the four-argument constructor can store
	 * null.
	 */
	private String content = "";

	private boolean isMeSend; // 是自己发送的
	private String sendTime = "";
	private short msgType;// 消息类型，文本，图片，语音，文件...
	/**
	 * Defaults to 2, so a new message reports onError from setCallBack until its status is
	 * changed.
	 */
	private int messageStatus = 2;// 消息状态 1发送中 2发送失败 3发送成功 4已读
	private int fileId;
	private String fileLocalPath = "";

	private String headerPic = "";
	/**
	 * userName and tempUploadFilePath start null, unlike content, sendTime, fileLocalPath and
	 * headerPic, which start as empty strings.
	 */
	private String userName;
	private short packType;
	private int servicePackId;// 服务号packId
	private String tempUploadFilePath;
	private int groupPersonCount;// 群组成员数量

	public IMMessageEntity() {
		super();
	}

	/**
	 * msgId is taken as an int and widened to the long field; all other fields keep their
	 * defaults, including status 2.
	 */
	public IMMessageEntity(int msgId, int srcId, int destId, String content) {
		super();
		this.msgId = msgId;
		this.srcId = srcId;
		this.destId = destId;
		this.content = content;
	}

	public int getGroupPersonCount() {
		return groupPersonCount;
	}

	public void setGroupPersonCount(int groupPersonCount) {
		this.groupPersonCount = groupPersonCount;
	}

	public String getTempUploadFilePath() {
		return tempUploadFilePath;
	}

	public void setTempUploadFilePath(String tempUploadFilePath) {
		this.tempUploadFilePath = tempUploadFilePath;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public short getPackType() {
		return packType;
	}

	public void setPackType(short packType) {
		this.packType = packType;
	}

	public int getServicePackId() {
		return servicePackId;
	}

	public void setServicePackId(int servicePackId) {
		this.servicePackId = servicePackId;
	}

	public String getHeaderPic() {
		return headerPic;
	}

	public void setHeaderPic(String headerPic) {
		this.headerPic = headerPic;
	}

	public int getFileId() {
		return fileId;
	}

	public void setFileId(int fileId) {
		this.fileId = fileId;
	}

	public String getFileLocalPath() {
		return fileLocalPath;
	}

	public void setFileLocalPath(String fileLocalPath) {
		this.fileLocalPath = fileLocalPath;
	}

	public int getPackId() {
		return packId;
	}

	/**
	 * 设置帧编号
	 * 
	 * @param packId
	 */
	public void setPackId(int packId) {
		this.packId = packId;
	}

	public int getMessageStatus() {
		return messageStatus;
	}

	public void setMessageStatus(int messageStatus) {
		this.messageStatus = messageStatus;
	}

	/**
	 * Computed on each call from isMeSend: true gives SEND, false gives RECEIVE; there is no
	 * matching setter.
	 */
	public Direct getMess_direct() {
		return isMeSend() ? Direct.SEND : Direct.RECEIVE;
	}

	public long getMsgId() {
		return msgId;
	}

	public void setMsgId(long msgId) {
		this.msgId = msgId;
	}

	public String getSendTime() {
		// TextUtils.isEmpty is true for null as well as empty, so a null stored by setSendTime is
		// replaced with an empty string and this getter never returns null.
		if (TextUtils.isEmpty(sendTime)) {
			sendTime = "";
		}
		return sendTime;
	}

	public void setSendTime(String sendTime) {
		this.sendTime = sendTime;
	}

	public boolean isMeSend() {
		return isMeSend;
	}

	public void setMeSend(boolean isMeSend) {
		this.isMeSend = isMeSend;
	}

	public void setMsgType(short msgType) {
		this.msgType = msgType;
	}

	public short getMsgType() {
		return msgType;
	}

	public int getSrcId() {
		return srcId;
	}

	public void setSrcId(int srcId) {
		this.srcId = srcId;
	}

	public int getDestId() {
		return destId;
	}

	public void setDestId(int destId) {
		this.destId = destId;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	/**
	 * 设置消息状态
	 * 
	 * @param callBack
	 */
	public void setCallBack(TDMessageCallBack callBack) {
		// Example: status 3 calls onSuccess only, while a status outside 1 to 4 calls nothing;
		// callBack must be non-null whenever the status is 1 to 4.
		int status = getMessageStatus();
		switch (status) {
		case 1:
			// The progress value passed is always 1.
			callBack.onProgress(1, "进度条");
			break;
		case 2:
			// Error code 1 is passed for every failed status.
			callBack.onError(1, "发送失败");
			break;
		case 3:
			callBack.onSuccess();
			break;
		case 4:
			callBack.onRead();
			break;
		default:
			break;
		}
	}
}
