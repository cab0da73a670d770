/*
 * Summarizes one conversation for a sync: its latest message ids, unread counts and the list of
 * unread messages. getContent and getTime prefer their own fields and fall back to the last
 * message in the list, so they still give a result when only the list was filled.
 */
package com.td.ispirit2017.im.entity;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class IMMessageSyncEntity {
	private int packId;// 当前会话最新一条消息的packId
	private long msgId;// 当前会话最新一条消息的编号
	private String content;// 当前会话最新一条消息的内容
	private int destId;// 当前会话的ID ，人员ID，群组ID
	private int unReadCount;// 未读的消息条数
	/**
	 * 0 means unset, and getTime then falls back to the list.
	 */
	private int time = 0;

	private int srcId; // 谁发的消息
	private short packType;

	/**
	 * Kept apart from unReadCount and, unlike it, never clamped.
	 */
	private short count;// 该消息有多少条未读
	private List<IMMsgEntity> msgList;// 该会话未读消息列表

	public int getDestId() {
		return destId;
	}

	public void setDestId(int destId) {
		this.destId = destId;
	}

	public long getMsgId() {
		return msgId;
	}

	public void setMsgId(long msgId) {
		this.msgId = msgId;
	}

	public short getCount() {
		return count;
	}

	public void setCount(short count) {
		this.count = count;
	}

	public int getSrcId() {
		return srcId;
	}

	public void setSrcId(int srcId) {
		this.srcId = srcId;
	}

	public int getUnReadCount() {
		// Negative counts are clamped to 0 and the clamped value is stored back.
		if (unReadCount < 0) {
			unReadCount = 0;
		}
		return unReadCount;
	}

	public void setUnReadCount(int unReadCount) {
		this.unReadCount = unReadCount;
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

	public String getContent() {
		if (!TextUtils.isEmpty(content)) {
			return content;
		}
		// A null or empty content falls back to the last list element, not the newest by time;
		// with an empty list the result is an empty string.
		return getMsgList().size() > 0 ? getMsgList().get(getMsgList().size() - 1).getContent() : "";
	}

	public int getTime() {

		// Example: time 0 with a list whose last element has time 200 gives 200; time 0 with an
		// empty list gives 0. A negative time also falls back.
		return time > 0 ? time : getMsgList().size() > 0 ? getMsgList().get(getMsgList().size() - 1).getTime() : 0;
	}

	public List<IMMsgEntity> getMsgList() {
		// Created lazily and never null; the stored list itself is returned, so callers fill it by
		// adding to it, as the class has no setter for it.
		if (msgList == null) {
			msgList = new ArrayList<IMMsgEntity>();
		}
		return msgList;
	}

	public short getPackType() {
		return packType;
	}

	public void setPackType(short packType) {
		this.packType = packType;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setTime(int time) {
		this.time = time;
	}
}
