// Stand-in for the Mars sample wrapper's MarsServiceProxy (not served by any registry). The real
// proxy binds a remote service that runs STN; here its worker sets up the StnLogic stand-in (a
// plain Java long link) in the app's own process, and the proxy is STN's callback: a task's
// properties become an STN task, its req2buf/buf2resp/onTaskEnd are called for it, and pushes go
// to the handler registered for their command id (pushes without one are dropped).
package com.tencent.mars.wrapper.remote;

import android.content.Context;
import android.os.Bundle;

import com.tencent.mars.MarsTaskWrapper;
import com.tencent.mars.app.AppLogic;
import com.tencent.mars.stn.StnLogic;

import java.io.ByteArrayOutputStream;
import java.util.concurrent.ConcurrentHashMap;

public class MarsServiceProxy implements StnLogic.ICallBack {

    /** Made by init, cleared by onDestory; send ignores calls while it is null. */
    public static MarsServiceProxy inst;

    public AppLogic.AccountInfo accountInfo;

    private static String gHost;
    private static int gPort;

    private final ConcurrentHashMap<Integer, PushMessageHandler> pushMessageHandlerHashMap = new ConcurrentHashMap<>();
    private final ConcurrentHashMap<Integer, MarsTaskWrapper> taskWrappers = new ConcurrentHashMap<>();

    /** Only the first call takes effect until onDestory. */
    public static void init(Context ctx, String packageName, String host, int port) {
        if (inst == null) {
            gHost = host;
            gPort = port;
            inst = new MarsServiceProxy();
        }
    }

    private MarsServiceProxy() {
        StnLogic.setCallBack(this);
        StnLogic.setLonglinkSvrAddr(gHost, new int[]{gPort});
        StnLogic.setClientVersion(1);
        // Like the real proxy's worker, the link is dialled a moment after init, once the caller
        // has registered its push handlers (a task sent before dials it at once).
        final MarsServiceProxy self = this;
        Thread worker = new Thread(() -> {
            try {
                Thread.sleep(50);
            } catch (InterruptedException ignored) {
            }
            if (inst == self) StnLogic.makesureLongLinkConnected();
        }, "mars-proxy");
        worker.setDaemon(true);
        worker.start();
    }

    /** One handler per command id; null removes it. */
    public static void setOnPushMessageListener(int cmdId, PushMessageHandler handler) {
        if (handler == null) {
            inst.pushMessageHandlerHashMap.remove(cmdId);
        } else {
            inst.pushMessageHandlerHashMap.put(cmdId, handler);
        }
    }

    public static void send(MarsTaskWrapper taskWrapper) {
        MarsServiceProxy proxy = inst;
        if (proxy == null) return;
        Bundle properties = taskWrapper.getProperties();
        StnLogic.Task task = new StnLogic.Task();
        task.cmdID = properties.getInt("cmd_id");
        task.sendOnly = !properties.getBoolean("need_ack", true);
        task.channelSelect = (properties.getBoolean("long_support") ? StnLogic.LONG : 0)
                | (properties.getBoolean("short_support") ? StnLogic.SHORT : 0);
        task.userContext = taskWrapper;
        proxy.taskWrappers.put(task.taskID, taskWrapper);
        StnLogic.startTask(task);
    }

    /** Coming to the foreground makes sure the long link is up again. */
    public void setForeground(boolean flag) {
        if (flag && inst == this) StnLogic.makesureLongLinkConnected();
    }

    /** Closes the long link and forgets this proxy. */
    public void onDestory() {
        if (inst == this) {
            inst = null;
            StnLogic.reset();
        }
    }

    @Override
    public boolean req2Buf(int taskID, Object userContext, ByteArrayOutputStream reqBuffer, int[] errCode, int channelSelect) {
        byte[] body = ((MarsTaskWrapper) userContext).req2buf();
        if (body == null) return false;
        reqBuffer.write(body, 0, body.length);
        return true;
    }

    @Override
    public int buf2Resp(int taskID, Object userContext, byte[] respBuffer, int[] errCode, int channelSelect) {
        return ((MarsTaskWrapper) userContext).buf2resp(respBuffer);
    }

    @Override
    public int onTaskEnd(int taskID, Object userContext, int errType, int errCode) {
        MarsTaskWrapper wrapper = taskWrappers.remove(taskID);
        if (wrapper != null) wrapper.onTaskEnd(errType, errCode);
        return 0;
    }

    @Override
    public void onPush(int cmdid, byte[] data) {
        PushMessageHandler handler = pushMessageHandlerHashMap.get(cmdid);
        if (handler != null) handler.process(new PushMessage(cmdid, data));
    }
}
