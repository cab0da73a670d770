/*
 * Carries one event kind plus at most one payload: a sync summary, a single message, or a
 * bottom-of-list flag with an optional int. Each constructor sets event and its own payload only,
 * so the other fields stay null, false or 0.
 */
package com.td.ispirit2017.im.event;

import com.td.ispirit2017.im.entity.IMMessageSyncEntity;
import com.td.ispirit2017.im.entity.IMMsgEntity;

public class MessageEvent {
	private Event event;
	private boolean isLastCheck; // 是否在对话框的最底部
	private IMMsgEntity msgEntity;

	public IMMsgEntity getMsgEntity() {
		return msgEntity;
	}

	public void setMsgEntity(IMMsgEntity msgEntity) {
		this.msgEntity = msgEntity;
	}

	/**
	 * Set only through the two-argument constructor; there is no setter.
	 */
	private IMMessageSyncEntity syncEntity;
	/**
	 * Set only by the three-argument constructor taking an int; 0 otherwise.
	 */
	private int entitys = 0;

	public IMMessageSyncEntity getSyncEntity() {
		return syncEntity;
	}

	public MessageEvent(Event event) {
		super();
		this.event = event;
	}

	public MessageEvent(Event event, IMMessageSyncEntity entity) {
		super();
		this.event = event;
		this.syncEntity = entity;
	}

	public MessageEvent(Event event, IMMsgEntity entity) {
		super();
		this.event = event;
		this.msgEntity = entity;
	}

	public MessageEvent(Event event, boolean isLastCheck) {
		super();
		this.isLastCheck = isLastCheck;
		this.event = event;
	}

	public MessageEvent(Event event, boolean isLastCheck, int entity) {
		super();
		this.isLastCheck = isLastCheck;
		this.event = event;
		this.entitys = entity;
	}

	public int getEntitys() {
		return entitys;
	}

	/**
	 * Returns the isLastCheck flag, not an index.
	 */
	public boolean getPosition() {
		return this.isLastCheck;
	}

	public void setPosition(boolean isLastCheck) {
		this.isLastCheck = isLastCheck;
	}

	/**
	 * 事件类型
	 */
	public static enum Event {

		// 对话框发送的已读标记
		MESSAGE_SEND_READ_FLAG,
		// 包接收的确认包(编号)
		ACK_SEND_MESSAGE_OK,
		// 包接收的超时包
		ACK_SEND_MESSAGE_TIME_OUT, ACK_SEND_MESSAGE_FAILURE,
		// 聊天界面刷新 消息
		REFRESH_MESSAGE_LIST,
		// 服务号请求完成之后刷新界面
		PULL_SERVICE_DATA_SUCCESS,
		// 移动端禁用
		DISABLE_USER,
		// 移动端激活
		ENABLE_USER, REFRESH_GROUP_READ
	}

	public Event getEvent() {
		return event;
	}

	public void setEvent(Event event) {
		this.event = event;
	}
}
