/*
 * Receives push packets from the Mars callback and handles them away from the calling thread.
 * process only queues the packet, and one worker thread named PUSH-RECEIVER takes packets in
 * arrival order and passes them to DefaultPushHandler.
 */
package com.td.ispirit2017.push;

import com.td.ispirit2017.base.BaseApplication;
import com.tencent.mars.wrapper.remote.PushMessage;
import com.tencent.mars.wrapper.remote.PushMessageHandler;

import java.util.concurrent.LinkedBlockingQueue;

/**
 * 消息回调监听
 */
public class PushMessageListener implements PushMessageHandler {

	private Thread thread;
	private PushHandler handler;
	private final Runnable runnable;

	private LinkedBlockingQueue<PushMessage> queue = new LinkedBlockingQueue<PushMessage>();

	public PushMessageListener() {
		handler = new DefaultPushHandler();
		runnable = () -> loop();
		start();
	}

	public void start() {
		// Calling start again does nothing while a thread object exists, even after its loop has
		// ended.
		if (thread == null) {
			thread = new Thread(runnable, "PUSH-RECEIVER");
			thread.start();
		}
	}

	private void loop() {
		// The login flag is checked only between packets; while waiting in take, the thread blocks
		// until a packet arrives.
		while (BaseApplication.loggedIn) {
			try {
				PushMessage msg = queue.take();
				handler.handleMessage(msg);
			} catch (InterruptedException e) {
				e.printStackTrace();
				try {
					Thread.sleep(500);
				} catch (InterruptedException e1) {
					e1.printStackTrace();
				}
			}
		}
	}

	@Override
	public void process(PushMessage message) {
		queue.offer(message);
	}

}
