/*
 * Queues task wrappers from any thread and forwards them to a remote service bound through this
 * ServiceConnection, while routing push messages from that service to handlers keyed by command
 * id. init must run first: it records host, port and target component once and creates the single
 * inst, whose worker thread either binds the service or takes and sends the next queued task.
 * onServiceConnected stores the service and registers the push filter; onServiceDisconnected
 * clears it so the worker binds again. onDestory unbinds, stops the service and ends the worker.
 */
package com.td.ispirit2017.im.remote;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.td.ispirit2017.MarsPushMessageFilter;
import com.td.ispirit2017.MarsService;
import com.td.ispirit2017.MarsTaskWrapper;
import com.td.ispirit2017.im.service.MarsServiceNative;
import com.tencent.mars.app.AppLogic;
import com.tencent.mars.xlog.Log;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * This class wrap the messages that sent to remote Mars service.
 */
public class MarsServiceProxy implements ServiceConnection {
    private static final String TAG = MarsServiceProxy.class.getName();
    /**
     * Set by init and read by the worker and setForeground, which take no arguments for the
     * target.
     */
    private static Context gContext;
    private static String gPackageName;
    private static String gClassName;
    private static String gHost;
    private static int gPort;

    /**
     * Single instance created by init and cleared by onDestory; every static method and the worker
     * go through it.
     */
    public static MarsServiceProxy inst;

    private static final String SERVICE_DEFUALT_CLASSNAME = "com.td.ispirit2017.im.service.MarsServiceNative";

    private Worker worker;
    /**
     * Unbounded, so offer in send never fails; tasks wait here until the worker sees a bound
     * service, and cancel looks here first.
     */
    private LinkedBlockingQueue<MarsTaskWrapper> queue = new LinkedBlockingQueue<MarsTaskWrapper>();
    /**
     * Volatile because it is written on the connection callbacks and read by the worker and
     * callers; null means unbound, which makes the worker bind.
     */
    private volatile MarsService service = null;
    /**
     * Concurrent because callers register handlers while onRecv reads the map on a binder thread.
     */
    private ConcurrentHashMap<Integer, PushMessageHandler> pushMessageHandlerHashMap = new ConcurrentHashMap<Integer, PushMessageHandler>();
    /**
     * Registered with the service on connect; each push is looked up by cmdId, wrapped in a
     * PushMessage, and true is returned only when a handler took it.
     */
    private MarsPushMessageFilter filter = new MarsPushMessageFilter.Stub() {
        @Override
        public boolean onRecv(int cmdId, byte[] buffer) throws RemoteException {
            PushMessageHandler handler = pushMessageHandlerHashMap.get(cmdId);
            if (handler != null) {
                PushMessage message = new PushMessage(cmdId, buffer);
                handler.process(message);
                return true;
            }
            return false;
        }
    };



    /**
     * Loops until onDestory interrupts it. While unbound, each pass retries binding.
     * Once bound, a pass blocks until a task is queued. The 50 ms sleep only paces these passes.
     */
    private static class Worker extends Thread {

        @Override
        public void run() {

            while (true) {

                // inst is assigned only after the constructor, which starts this thread, returns,
                // so the first passes may see null.
                if (MarsServiceProxy.inst != null) {
                    MarsServiceProxy.inst.continueProcessTaskWrappers();
                }

                try {
                    Thread.sleep(50);
                } catch (InterruptedException ignore) {
                    return;
                }

            }
        }
    }


    /**
     * Only the first call takes effect; later calls, even with another host or port, are ignored
     * until onDestory clears inst. A null packageName falls back to the context's own package, and
     * the class name is always the default.
     */
    public static void init(Context ctx, String packageName, String host, int port) {

        if (MarsServiceProxy.inst == null) {

            gHost = host;
            gPort = port;
            // Keeps the application context, so a passed Activity is not held by the static field.
            gContext = ctx.getApplicationContext();
            gPackageName = packageName == null ? ctx.getPackageName() : packageName;
            gClassName = SERVICE_DEFUALT_CLASSNAME;

            inst = new MarsServiceProxy();
        }
    }

    /**
     * Must be set before the service connects; onServiceConnected reads its uin and userName, and
     * if it is null the exception is caught and service is reset to null, so the worker goes back
     * to binding.
     */
    public AppLogic.AccountInfo accountInfo;
    /**
     * Starts the worker at once; it runs until onDestory interrupts it.
     */
    private MarsServiceProxy() {
        try {

            worker = new Worker();
            worker.start();

        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
    }

    /**
     * A null handler removes the entry for cmdId; a new handler replaces any earlier one. Requires
     * init to have run.
     */
    public static void setOnPushMessageListener(int cmdId, PushMessageHandler handler) {
        if (handler == null) {
            inst.pushMessageHandlerHashMap.remove(cmdId);
        } else {
            inst.pushMessageHandlerHashMap.put(cmdId, handler);
        }
    }

    /**
     * Before init or after onDestory the task is dropped: neither queued nor ended.
     */
    public static void send(MarsTaskWrapper taskWrapper) {
        if (inst == null || inst.queue == null)
            return;

        inst.queue.offer(taskWrapper);

    }

    /**
     * Requires init to have run.
     */
    public static void cancel(MarsTaskWrapper taskWrapper) {
        inst.cancelSpecifiedTaskWrapper(taskWrapper);
    }

    /**
     * A task still queued never reached the service, so it is removed and ended locally with (-1,
     * -1); otherwise the service is asked to cancel it, and nothing happens while unbound.
     */
    private void cancelSpecifiedTaskWrapper(MarsTaskWrapper taskWrapper) {
        boolean removed = queue.remove(taskWrapper);
        if (removed) {
            try {
                taskWrapper.onTaskEnd(-1, -1);
            } catch (RemoteException e) {
                ThrowableExtension.printStackTrace(e);
            }
        } else {
            try {
                // Reads the volatile field once, so the null check and the call use the same
                // reference even if a disconnect clears it meanwhile.
                MarsService s = service;
                if (s != null) {
                    s.cancel(taskWrapper);
                }
            } catch (RemoteException e) {
                ThrowableExtension.printStackTrace(e);
            }
        }
    }

    @Override
    public void onServiceConnected(ComponentName componentName, IBinder binder) {
        Log.d(TAG, "remote mars service connected");
        try {
            // asInterface wraps the binder; registering the filter lets pushes reach the handlers.
            service = MarsService.Stub.asInterface(binder);
            service.registerPushMessageFilter(filter);
            service.setAccountInfo(accountInfo.uin, accountInfo.userName);
        } catch (Exception e) {
            service = null;
        }
    }

    @Override
    public void onServiceDisconnected(ComponentName componentName) {
        try {
            if (service != null) {
                service.unregisterPushMessageFilter(filter);
            }
        } catch (RemoteException e) {
            ThrowableExtension.printStackTrace(e);
        }
        // Cleared even when unregistering fails, so the worker's next pass binds again.
        service = null;
    }

    /**
     * Unbinds and stops the native service, stops the worker, then clears inst.
     */
    public void onDestory() {
        try {
            if (inst != null && gContext != null) {
                Intent in = new Intent().setClass(gContext, MarsServiceNative.class);
                // Unbinding alone would not end a service also started with startService, so it is
                // stopped as well; the interrupt then ends the worker loop.
                gContext.unbindService(inst);
                gContext.stopService(in);
                worker.interrupt();
                inst = null;
            }
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
    }

    // Binds the remote service while disconnected; otherwise sends the next queued task.
    private void continueProcessTaskWrappers() {

        try {
            if (service == null) {
                Log.d(TAG, "try to bind remote mars service, packageName: %s, className: %s", gPackageName, gClassName);
                Intent in = new Intent().setClassName(gPackageName, gClassName);
                in.putExtra("host", gHost);
                in.putExtra("port", gPort);
                // startService keeps the service running beyond the binding. bindService returns
                // before onServiceConnected runs, so while service is still null later passes
                // repeat both calls about every 50 ms.
                gContext.startService(in);
                if (!gContext.bindService(in, inst, Context.BIND_AUTO_CREATE)) {
                    Log.e(TAG, "remote mars service bind failed");
                }
            } else {
                // take() blocks the worker until a task arrives. A task whose send throws, for
                // example because the service disconnected meanwhile, is logged and ended locally
                // with (-1, -1), as a cancelled queued task is; it is not put back.
                MarsTaskWrapper taskWrapper = queue.take();
                if (taskWrapper != null) {
                    try {
                        Log.d(TAG, "sending task = %s", taskWrapper);
                        service.send(taskWrapper, taskWrapper.getProperties());
                    } catch (Exception e) {
                        ThrowableExtension.printStackTrace(e);
                        taskWrapper.onTaskEnd(-1, -1);
                    }
                }
            }

        } catch (InterruptedException e) {
            // Restores the interrupt flag so the worker's following sleep throws at once and run
            // returns; without it an interrupt during take would be lost and the loop would go on.
            Thread.currentThread().interrupt();
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }

    }

    public void setForeground(boolean flag) {
        try {

            // When unbound, flag is not applied. The service is only started and bound by class,
            // with the host and port extras.
            if (service == null) {

                Intent in = new Intent().setClass(gContext, MarsServiceNative.class);
                in.putExtra("host", gHost);
                in.putExtra("port", gPort);
                gContext.startService(in);
                gContext.bindService(in, inst, Context.BIND_AUTO_CREATE);
            } else {
                // The flag is passed to the remote call as 1 or 0.
                service.setForeground(flag ? 1 : 0);
            }

        } catch (RemoteException e) {
            ThrowableExtension.printStackTrace(e);
        }
    }
}
