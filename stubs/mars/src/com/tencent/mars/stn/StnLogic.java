// Stand-in for Tencent Mars STN (the long link; not served by any registry): a plain Java TCP long
// link. Every frame is a 20-byte big-endian header {head length (20), client version, cmd id, seq,
// body length} followed by the body. A task's answer carries the task's seq; the server's pushes
// carry seq 0. Tasks are packed by the callback's req2Buf, answers go to buf2Resp, pushes to
// onPush, and every task ends with one onTaskEnd. A dropped link is dialled again every few seconds.
package com.tencent.mars.stn;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class StnLogic {

    public static final int RESP_FAIL_HANDLE_NORMAL = 0;
    public static final int RESP_FAIL_HANDLE_DEFAULT = -1;

    /** errType of onTaskEnd */
    public static final int ectOK = 0;
    public static final int ectSocket = 4;
    public static final int ectEnDecode = 7;
    public static final int ectLocal = 9;

    /** channelSelect of a task */
    public static final int SHORT = 1;
    public static final int LONG = 2;

    public static final int HEAD_LENGTH = 20;
    private static final int RECONNECT_MS = 3000;

    public interface ICallBack {
        boolean req2Buf(int taskID, Object userContext, ByteArrayOutputStream reqBuffer, int[] errCode, int channelSelect);

        int buf2Resp(int taskID, Object userContext, byte[] respBuffer, int[] errCode, int channelSelect);

        int onTaskEnd(int taskID, Object userContext, int errType, int errCode);

        void onPush(int cmdid, byte[] data);
    }

    public static class Task {
        private static final AtomicInteger ids = new AtomicInteger();

        public int taskID = ids.incrementAndGet();
        public int cmdID;
        /** no answer is awaited: the task ends once the request is written */
        public boolean sendOnly;
        public int channelSelect = LONG;
        public int totalTimeout = 15000;
        public Object userContext;
    }

    private static volatile ICallBack callBack;
    private static volatile String host;
    private static volatile int[] ports;
    private static volatile int clientVersion;

    private static final Object lock = new Object();
    private static Thread linkThread;
    private static Socket socket;
    private static DataOutputStream out;

    private static final AtomicInteger seqs = new AtomicInteger();
    private static final Map<Integer, Task> pending = new ConcurrentHashMap<>();
    private static final ExecutorService sender = Executors.newSingleThreadExecutor(r -> daemon(r, "mars-send"));
    private static final ScheduledExecutorService timer = Executors.newSingleThreadScheduledExecutor(r -> daemon(r, "mars-timer"));

    private static Thread daemon(Runnable r, String name) {
        Thread t = new Thread(r, name);
        t.setDaemon(true);
        return t;
    }

    public static void setCallBack(ICallBack cb) {
        callBack = cb;
    }

    public static void setLonglinkSvrAddr(String svrHost, int[] svrPorts) {
        host = svrHost;
        ports = svrPorts;
    }

    public static void setClientVersion(int version) {
        clientVersion = version;
    }

    /** Starts dialling the long link unless it is up or being dialled. */
    public static void makesureLongLinkConnected() {
        synchronized (lock) {
            if (linkThread == null) {
                linkThread = daemon(StnLogic::linkLoop, "mars-longlink");
                linkThread.start();
            }
        }
    }

    public static void startTask(final Task task) {
        makesureLongLinkConnected();
        sender.execute(() -> send(task));
    }

    /** Forgets a task that still waits for its answer; it does not end with onTaskEnd. */
    public static void stopTask(int taskID) {
        pending.values().removeIf(t -> t.taskID == taskID);
    }

    /** Closes the long link and stops dialling; tasks still waiting end with ectLocal. */
    public static void reset() {
        Socket s;
        synchronized (lock) {
            linkThread = null;
            s = socket;
            lock.notifyAll();
        }
        close(s);
        failPending(ectLocal);
    }

    private static void linkLoop() {
        Thread me = Thread.currentThread();
        while (isLinkThread(me)) {
            Socket s = new Socket();
            try {
                // Only the first port is dialled, while Mars STN tries the listed long link ports
                // in turn.
                s.connect(new InetSocketAddress(host, ports[0]), 10000);
                s.setTcpNoDelay(true);
                synchronized (lock) {
                    if (linkThread != me) throw new IOException("reset");
                    socket = s;
                    out = new DataOutputStream(new BufferedOutputStream(s.getOutputStream()));
                    lock.notifyAll();
                }
                DataInputStream in = new DataInputStream(s.getInputStream());
                // No heartbeat frames are sent or expected on this link, unlike Mars STN, which
                // sends noop frames to keep the long link alive.
                while (true) {
                    int headLength = in.readInt();
                    in.readInt(); // client version
                    int cmdId = in.readInt();
                    int seq = in.readInt();
                    int bodyLength = in.readInt();
                    in.skipBytes(headLength - HEAD_LENGTH);
                    byte[] body = new byte[bodyLength];
                    in.readFully(body);
                    onFrame(cmdId, seq, body);
                }
            } catch (Exception e) {
                // link lost (or never made): waiting tasks fail, then it is dialled again
            } finally {
                synchronized (lock) {
                    if (socket == s) {
                        socket = null;
                        out = null;
                    }
                }
                close(s);
            }
            if (isLinkThread(me)) failPending(ectSocket);
            synchronized (lock) {
                if (linkThread != me) break;
                try {
                    lock.wait(RECONNECT_MS);
                } catch (InterruptedException e) {
                    break;
                }
            }
        }
    }

    private static boolean isLinkThread(Thread t) {
        synchronized (lock) {
            return linkThread == t;
        }
    }

    private static void send(Task task) {
        ICallBack cb = callBack;
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        int[] errCode = new int[1];
        boolean packed;
        try {
            packed = cb.req2Buf(task.taskID, task.userContext, buf, errCode, task.channelSelect);
        } catch (Exception e) {
            packed = false;
        }
        if (!packed) {
            end(task, ectEnDecode, errCode[0]);
            return;
        }
        DataOutputStream o = awaitLink(task.totalTimeout);
        if (o == null) {
            end(task, ectSocket, -1);
            return;
        }
        int seq = seqs.incrementAndGet() & 0x7fffffff;
        if (seq == 0) seq = seqs.incrementAndGet();
        final int taskSeq = seq;
        if (!task.sendOnly) {
            pending.put(taskSeq, task);
            timer.schedule(() -> {
                if (pending.remove(taskSeq, task)) end(task, ectLocal, -1);
            }, task.totalTimeout, TimeUnit.MILLISECONDS);
        }
        byte[] body = buf.toByteArray();
        try {
            synchronized (o) {
                o.writeInt(HEAD_LENGTH);
                o.writeInt(clientVersion);
                o.writeInt(task.cmdID);
                o.writeInt(taskSeq);
                o.writeInt(body.length);
                o.write(body);
                o.flush();
            }
        } catch (IOException e) {
            if (task.sendOnly || pending.remove(taskSeq, task)) end(task, ectSocket, -1);
            return;
        }
        if (task.sendOnly) end(task, ectOK, 0);
    }

    private static DataOutputStream awaitLink(long timeoutMs) {
        long until = System.currentTimeMillis() + timeoutMs;
        synchronized (lock) {
            while (out == null && linkThread != null) {
                long left = until - System.currentTimeMillis();
                if (left <= 0) return null;
                try {
                    lock.wait(left);
                } catch (InterruptedException e) {
                    return null;
                }
            }
            return out;
        }
    }

    private static void onFrame(int cmdId, int seq, byte[] body) {
        Task task = seq == 0 ? null : pending.remove(seq);
        ICallBack cb = callBack;
        if (task == null) {
            try {
                if (cb != null) cb.onPush(cmdId, body);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return;
        }
        int[] errCode = new int[1];
        int handled;
        try {
            handled = cb.buf2Resp(task.taskID, task.userContext, body, errCode, task.channelSelect);
        } catch (Exception e) {
            handled = RESP_FAIL_HANDLE_DEFAULT;
        }
        if (handled == RESP_FAIL_HANDLE_NORMAL) end(task, ectOK, 0);
        else end(task, ectEnDecode, handled);
    }

    private static void failPending(int errType) {
        for (Integer seq : pending.keySet()) {
            Task task = pending.remove(seq);
            if (task != null) end(task, errType, -1);
        }
    }

    private static void end(Task task, int errType, int errCode) {
        try {
            callBack.onTaskEnd(task.taskID, task.userContext, errType, errCode);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static void close(Socket s) {
        try {
            if (s != null) s.close();
        } catch (IOException ignored) {
        }
    }
}
