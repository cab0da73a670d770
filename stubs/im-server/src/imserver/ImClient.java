// Stand-in IM server's own client (test source): a second user on the long link, speaking the
// same framing, key exchange and bodies as the app (task/CryptSecretTask, LoginTask,
// SendMessageTask), with the JDK's crypto.
package imserver;

import java.io.BufferedOutputStream;
import java.io.Closeable;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.interfaces.ECPublicKey;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

public final class ImClient implements Closeable {
    private final Socket socket;
    private final DataOutputStream out;
    /**
     * Futures for requests still waiting, keyed by the seq written in their frame; the reader
     * thread removes and completes each one when a frame with that seq arrives.
     */
    private final Map<Integer, CompletableFuture<byte[]>> answers = new ConcurrentHashMap<>();
    /** pushes as received: {cmd, body} */
    private final LinkedBlockingQueue<Object[]> pushes = new LinkedBlockingQueue<>();
    /**
     * Advanced only while holding the out lock, in both call and post, so every request frame gets
     * its own nonzero seq.
     */
    private int seq;
    /**
     * Stays empty until login finishes the key exchange. With an empty key, ImServer.decrypt gives
     * null, so an encrypted push read before then comes back as null.
     */
    private byte[] key = new byte[0];
    private int uid;

    /**
     * The reader thread starts at once. The server's first frame is the CONNECTED push (seq 0), so
     * it goes into pushes before any call is made.
     */
    private ImClient(int port) throws IOException {
        socket = new Socket(InetAddress.getLoopbackAddress(), port);
        out = new DataOutputStream(new BufferedOutputStream(socket.getOutputStream()));
        Thread reader = new Thread(this::read, "im-client");
        reader.setDaemon(true);
        reader.start();
    }

    public static ImClient connect(int port) throws IOException {
        return new ImClient(port);
    }

    private void read() {
        try {
            DataInputStream in = new DataInputStream(socket.getInputStream());
            while (true) {
                // Reads and discards the header-length and version fields, taking the header to be
                // the 20 bytes the server writes.
                in.readInt();
                in.readInt();
                int cmd = in.readInt();
                int s = in.readInt();
                byte[] body = new byte[in.readInt()];
                in.readFully(body);
                // Seq 0 marks a push and is never looked up. A frame whose seq has no waiting
                // future also goes to pushes.
                CompletableFuture<byte[]> answer = s == 0 ? null : answers.remove(s);
                if (answer != null) {
                    answer.complete(body);
                } else {
                    pushes.add(new Object[]{cmd, body});
                }
            }
        } catch (IOException e) {
            // When the link fails or is closed, every caller still waiting fails with an
            // ExecutionException instead of waiting out its 10-second limit.
            answers.values().forEach(f -> f.completeExceptionally(e));
        }
    }

    /**
     * The future is registered before the frame is written, so an answer cannot arrive before
     * there is a future to take it. Holding the lock keeps concurrent frames from interleaving.
     */
    private byte[] call(int cmd, byte[] body) throws Exception {
        CompletableFuture<byte[]> answer = new CompletableFuture<>();
        synchronized (out) {
            int s = ++seq;
            answers.put(s, answer);
            out.writeInt(20);
            out.writeInt(1);
            out.writeInt(cmd);
            out.writeInt(s);
            out.writeInt(body.length);
            out.write(body);
            out.flush();
        }
        return answer.get(10, TimeUnit.SECONDS);
    }

    /** Key exchange, then login; returns the user's uid. */
    public int login(String user, String password) throws Exception {
        KeyPair pair = ImServer.newKeyPair();
        byte[] own = ImServer.encodePoint((ECPublicKey) pair.getPublic());
        byte[] name = user.getBytes(StandardCharsets.UTF_8);
        // The key exchange goes in the clear. The reply is short 18 | int connection id | int key
        // length at offset 6 | the server's 65-byte point from offset 10.
        byte[] reply = call(ImServer.SECRET, new ImServer.Body().s(18).i(0).i(own.length).raw(own).i(name.length).raw(name).bytes());
        ByteBuffer r = ByteBuffer.wrap(reply);
        byte[] serverKey = new byte[r.getInt(6)];
        r.position(10);
        r.get(serverKey);
        // The raw ECDH secret (32 bytes on P-256) becomes the AES key for every later body in
        // either direction.
        key = ImServer.agree(pair.getPrivate(), ImServer.decodePoint(serverKey));
        byte[] xname = ImServer.xor(name), xpwd = ImServer.xor(password.getBytes(StandardCharsets.UTF_8));
        // 22 fixed bytes: short 2 + int 4 + two length ints 8 + double 8. For user "ann" and
        // password "pw" the size is 22 + 3 + 2 = 27, since xor keeps lengths.
        byte[] body = ByteBuffer.allocate(22 + xname.length + xpwd.length).putShort((short) 18).putInt(0)
                .putInt(xname.length).put(xname).putInt(xpwd.length).put(xpwd).putDouble(1).array();
        ByteBuffer answer = ByteBuffer.wrap(ImServer.decrypt(call(ImServer.LOGIN, ImServer.encrypt(body, key)), key));
        // The 42-byte answer has 1 at offset 6 on success and the uid at offset 2.
        if (answer.getInt(6) != 1) throw new IOException("login refused for " + user);
        uid = answer.getInt(2);
        return uid;
    }

    /** Sends a text (format 1) to a user (chat type 1) or group; returns the server's message id. */
    public long sendText(short chatType, int dest, String text) throws Exception {
        return send(chatType, dest, text, (short) 1);
    }

    /** Sends a message of any format (2 file, 3 picture, 4 voice, 5 location) with its markup. */
    public long send(short chatType, int dest, String text, short format) throws Exception {
        byte[] content = text.getBytes(ImServer.GBK);
        byte[] font = "宋体".getBytes(StandardCharsets.UTF_8);
        // The long 0 sits 18 bytes before the end (long 8 + int 4 + int 4 + short 2). The server
        // writes the new message id into that slot when it relays the message, and it reads the
        // format from the last short.
        byte[] body = new ImServer.Body().s(chatType).i(0).i(uid).i(dest).i(content.length).raw(content)
                .i(0).i(14).i(font.length).raw(font).i(0).l(0).i(1).i(0).s(format).bytes();
        byte[] answer = ImServer.decrypt(call(ImServer.SEND, ImServer.encrypt(body, key)), key);
        // Answer layout: short type | int packId | int src | int dest, so the message id starts at
        // offset 14 (2 + 4 + 4 + 4).
        return ByteBuffer.wrap(answer).getLong(14);
    }

    /** Recalls one of this user's messages (820, as task/GetDetailTask lays it out; no answer). */
    public void recall(short chatType, int dest, long msgId) throws Exception {
        // The server sends no answer, and it pushes the recall notice only to other links, never
        // back to this one.
        post(ImServer.RECALL, new ImServer.Body().s(chatType).i(0).i(uid).i(dest).l(msgId)
                .i((int) (System.currentTimeMillis() / 1000)).bytes());
    }

    /** Reports a one-to-one chat read up to msgId (771, as task/GetInfoTask lays it out; no answer). */
    public void read(int peer, long msgId) throws Exception {
        // Chat type is fixed at 1: the reader is at offset 6, the peer at 10 and the message id at
        // 14.
        post(ImServer.READ, new ImServer.Body().s(1).i(0).i(uid).i(peer).l(msgId).bytes());
    }

    private void post(int cmd, byte[] body) throws IOException {
        byte[] sealed = ImServer.encrypt(body, key);
        synchronized (out) {
            out.writeInt(20);
            out.writeInt(1);
            out.writeInt(cmd);
            // Uses up a seq without registering a future, so any frame the server sent with this
            // seq would land in pushes.
            out.writeInt(++seq);
            out.writeInt(sealed.length);
            out.write(sealed);
            out.flush();
        }
    }

    /** The next push of this command (decrypted), skipping others; null when none comes in time. */
    public byte[] awaitPush(int cmd, long timeoutMs) throws InterruptedException {
        // The deadline is fixed once, so skipping unwanted pushes never stretches the total wait
        // beyond timeoutMs.
        long until = System.currentTimeMillis() + timeoutMs;
        while (true) {
            Object[] push = pushes.poll(Math.max(0, until - System.currentTimeMillis()), TimeUnit.MILLISECONDS);
            if (push == null) return null;
            // Pushes with another command are discarded, not put back. CONNECTED comes
            // unencrypted; every other push is decrypted with the current key.
            if ((int) push[0] == cmd) return cmd == ImServer.CONNECTED ? (byte[]) push[1] : ImServer.decrypt((byte[]) push[1], key);
        }
    }

    @Override
    public void close() throws IOException {
        // Closing the socket makes the reader's next read fail, which ends the reader thread and
        // fails any outstanding calls.
        socket.close();
    }
}
