/*
 * Runs the Mars networking stack inside an Android service and forwards each MarsService call to a
 * MarsStub. The stub is created in onBind, registered as the callback for the app, long-link and
 * short-link logic, and returned as the binder. Every delegating method uses that stub, so it must
 * only be called after a bind. onBind also points the long link at the host and port from the
 * intent and asks Mars to connect; onDestroy shuts Mars down.
 */
package com.td.ispirit2017.im.service;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.RemoteException;

import com.td.ispirit2017.MarsPushMessageFilter;
import com.td.ispirit2017.MarsService;
import com.td.ispirit2017.MarsTaskWrapper;
import com.tencent.mars.BaseEvent;
import com.tencent.mars.Mars;
import com.tencent.mars.app.AppLogic;
import com.tencent.mars.sdt.SdtLogic;
import com.tencent.mars.stn.StnLogic;
import com.tencent.mars.xlog.Log;

public class MarsServiceNative extends Service implements MarsService {
	private final static String TAG = MarsServiceNative.class.getName();

	/**
	 * Null until onBind runs; each delegating method dereferences it.
	 */
	private MarsStub stub;


	@Override
	public void send(final MarsTaskWrapper task, Bundle extras) throws RemoteException {
		stub.send(task, extras);
	}

	@Override
	public void cancel(MarsTaskWrapper taskWrapper) throws RemoteException {
		stub.cancel(taskWrapper);
	}

	@Override
	public void registerPushMessageFilter(MarsPushMessageFilter filter) throws RemoteException {
		stub.registerPushMessageFilter(filter);
	}

	@Override
	public void unregisterPushMessageFilter(MarsPushMessageFilter filter) throws RemoteException {
		stub.unregisterPushMessageFilter(filter);
	}

	/**
	 * Unlike send or cancel, a RemoteException here is printed and swallowed instead of reaching
	 * the caller.
	 */
	@Override
	public void setAccountInfo(long uin, String userName) {
		try {
			stub.setAccountInfo(uin, userName);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void setForeground(int isForeground) {
		try {
			stub.setForeground(isForeground);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}


	/**
	 * Returns the same stub onBind hands out, so it is null before the first bind.
	 */
	@Override
	public IBinder asBinder() {
		return stub;
	}

	@Override
	public void onCreate() {
		super.onCreate();
	}

	@Override
	public void onDestroy() {
		// Mars.onDestroy runs first; if it throws, super.onDestroy is skipped and the exception is
		// only printed.
		try {
			Log.i(TAG, "marsService  onDestroy");
			Mars.onDestroy();
			super.onDestroy();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Each bind builds a new MarsStub and re-registers it, replacing any stub from an earlier
	 * bind.
	 */
	@Override
	public IBinder onBind(Intent intent) {
		//初始化转发逻辑
		stub = new MarsStub(getApplicationContext());
		//业务逻辑
		AppLogic.setCallBack(stub);
		//长链接逻辑
		StnLogic.setCallBack(stub);
		//短链接逻辑
		SdtLogic.setCallBack(stub);
		// A missing "host" extra leaves host null; a missing "port" extra falls back to 1188, so
		// an intent carrying only a host connects to that host on port 1188.
		String host =intent.getStringExtra("host");
		int port=intent.getIntExtra("port",1188);
		Log.d(TAG,"mars service native host->%s,port->%s",host,port);
		// The callbacks are registered before init, the long-link address and client version are
		// set before Mars.onCreate, and the connect request comes last.
		Mars.init(getApplicationContext(), new Handler(Looper.getMainLooper()));
		StnLogic.setLonglinkSvrAddr(host, new int[]{port});
		StnLogic.setClientVersion(1);
		Mars.onCreate(true);
		BaseEvent.onForeground(true);
		StnLogic.makesureLongLinkConnected();
		Log.d(TAG,"mars service native onbind");
		return stub;
	}

}
