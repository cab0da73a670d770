// Stand-in IM server (test source, not part of the app): the long-link side of chat. It speaks the
// Mars stand-in's framing (a 20-byte big-endian header {20, client version 1, cmd id, seq, body
// length} and the body; answers carry the request's seq, pushes seq 0) and the app's binary
// bodies. On connect it pushes 11111; 1847 is the key exchange (ECDH P-256, in the clear); every
// later body is AES-GCM with the shared key (nonce 12 | ciphertext | tag 16), like native-lib.
// 259 logs in against the OA stand-in's users, then 829 lists the user's recent sessions. 769
// stores a message under a new id and relays it to the peer or the group's members (kept for
// 829 while they are away), 770 acknowledges one, 771 reports reading (772/1044 to the others),
// 820 recalls, 827 answers history. Users, groups and read states live in the OA stand-in's
// store (oaserver.Store), so both servers share one set of data; the OA stand-in's pushes (group
// changes, mutes, reminders) reach the users' long links through the store's pusher.
package imserver;

import oaserver.OaServer;
import oaserver.Store;

import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.nio.file.Paths;
import java.security.AlgorithmParameters;
import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.interfaces.ECPublicKey;
import java.security.spec.ECGenParameterSpec;
import java.security.spec.ECParameterSpec;
import java.security.spec.ECPoint;
import java.security.spec.ECPublicKeySpec;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import javax.crypto.Cipher;
import javax.crypto.KeyAgreement;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import static oaserver.Store.ids;
import static oaserver.Store.num;
import static oaserver.Store.str;

public final class ImServer {
    static final Charset GBK = Charset.forName("GBK");
    static final int CONNECTED = 11111, SECRET = 1847, LOGIN = 259, SEND = 769, RECV_ACK = 770,
            READ = 771, READ_RECEIPT = 772, OWN_SENT = 816, RECALL = 820, RECENT = 829, HISTORY = 827,
            GROUP_READ_RECEIPT = 1044;
    private static final SecureRandom random = new SecureRandom();

    private final Store store;
    private final ServerSocket server;
    private final List<Conn> conns = new CopyOnWriteArrayList<>();
    /** messages each user has not acknowledged yet: uid -> message rows */
    private final Map<Long, Set<Map<String, Object>>> pending = new ConcurrentHashMap<>();
    private final AtomicInteger connIds = new AtomicInteger();
    private long lastMsgId;

    private ImServer(int port, Store store) throws IOException {
        this.store = store;
        this.server = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
        // the OA login reply tells the app where the long link is
        store.settings().put("im_port", String.valueOf(port()));
        // and the OA stand-in's group, mute and reminder pushes go to the users' long links
        store.setPusher((uid, cmd, body) -> online(uid).forEach(c -> c.push(cmd, body)));
        Thread t = new Thread(this::acceptLoop, "im-server");
        t.setDaemon(true);
        t.start();
    }

    /** Starts on a loopback port (0 = any free one) serving the users and groups of the OA store. */
    public static ImServer start(int port, Store store) throws IOException {
        return new ImServer(port, store);
    }

    public int port() {
        return server.getLocalPort();
    }

    /** Whether the user is logged in on a long link. */
    public boolean isOnline(long uid) {
        return !online(uid).isEmpty();
    }

    public void stop() {
        try {
            server.close();
        } catch (IOException ignored) {
        }
        for (Conn c : conns) c.close();
    }

    /** Command line: [im-port [oa-port [data-file]]]; starts the OA stand-in too, on the same data. */
    public static void main(String[] args) throws IOException {
        int imPort = args.length > 0 ? Integer.parseInt(args[0]) : 1188;
        int oaPort = args.length > 1 ? Integer.parseInt(args[1]) : 0;
        OaServer oa = OaServer.start(oaPort, Paths.get(args.length > 2 ? args[2] : OaServer.DEFAULT_DATA));
        ImServer im = start(imPort, oa.store());
        System.out.println("OA server listening on " + oa.address() + ", IM server on port " + im.port());
    }

    private void acceptLoop() {
        while (!server.isClosed()) {
            try {
                Conn c = new Conn(server.accept());
                conns.add(c);
                Thread t = new Thread(c::serve, "im-conn-" + c.id);
                t.setDaemon(true);
                t.start();
            } catch (IOException e) {
                return;
            }
        }
    }

    // ---- one client ----

    final class Conn {
        final int id = connIds.incrementAndGet();
        final Socket socket;
        final DataOutputStream out;
        byte[] key = new byte[0];
        long uid;

        Conn(Socket socket) throws IOException {
            this.socket = socket;
            this.out = new DataOutputStream(new BufferedOutputStream(socket.getOutputStream()));
        }

        void serve() {
            try {
                DataInputStream in = new DataInputStream(socket.getInputStream());
                write(CONNECTED, 0, new byte[0]);
                while (true) {
                    int headLength = in.readInt();
                    int version = in.readInt();
                    int cmd = in.readInt();
                    int seq = in.readInt();
                    int length = in.readInt();
                    if (headLength < 20 || version != 1 || length < 0) break;
                    in.skipBytes(headLength - 20);
                    byte[] body = new byte[length];
                    in.readFully(body);
                    handle(this, cmd, seq, body);
                }
            } catch (Exception e) {
                // the link is gone
            } finally {
                close();
            }
        }

        void write(int cmd, int seq, byte[] body) throws IOException {
            synchronized (out) {
                out.writeInt(20);
                out.writeInt(1);
                out.writeInt(cmd);
                out.writeInt(seq);
                out.writeInt(body.length);
                out.write(body);
                out.flush();
            }
        }

        /** A push, encrypted with this link's key; a dead link is only dropped. */
        void push(int cmd, byte[] plain) {
            try {
                write(cmd, 0, encrypt(plain, key));
            } catch (Exception e) {
                close();
            }
        }

        void close() {
            conns.remove(this);
            try {
                socket.close();
            } catch (IOException ignored) {
            }
        }
    }

    private void handle(Conn c, int cmd, int seq, byte[] body) throws Exception {
        if (cmd == SECRET) {
            exchangeKeys(c, seq, body);
            return;
        }
        byte[] plain = decrypt(body, c.key);
        if (plain == null) return;
        if (cmd == LOGIN) {
            login(c, seq, plain);
            return;
        }
        if (c.uid == 0) return;
        ByteBuffer b = ByteBuffer.wrap(plain);
        switch (cmd) {
            case SEND:
                send(c, seq, plain);
                break;
            case RECV_ACK: {
                long msgId = b.getLong(6);
                Set<Map<String, Object>> mine = pending.get(c.uid);
                if (mine != null) mine.removeIf(m -> num(m, "msg_id") == msgId);
                break;
            }
            case READ:
                read(c, plain);
                break;
            case RECALL:
                recall(c, b.getLong(14));
                break;
            case HISTORY:
                c.write(HISTORY, seq, encrypt(history(c.uid, b.getShort(0), b.getInt(10), b.getLong(14), b.getShort(22)), c.key));
                break;
            default:
                break;
        }
    }

    /** 1847: short 18 | int 0 | int keyLen | key | int nameLen | name -> short 18 | int packId | int keyLen | key */
    private void exchangeKeys(Conn c, int seq, byte[] body) throws Exception {
        ByteBuffer b = ByteBuffer.wrap(body);
        byte[] clientKey = new byte[b.getInt(6)];
        b.position(10);
        b.get(clientKey);
        KeyPair pair = newKeyPair();
        byte[] serverKey = encodePoint((ECPublicKey) pair.getPublic());
        c.key = agree(pair.getPrivate(), decodePoint(clientKey));
        c.uid = 0;
        ByteBuffer reply = ByteBuffer.allocate(10 + serverKey.length);
        reply.putShort((short) 18).putInt(c.id).putInt(serverKey.length).put(serverKey);
        c.write(SECRET, seq, reply.array());
    }

    /** 259: short 18 | int 0 | int len | xor(name) | int len | xor(password) | double version -> 42 bytes, int @6 == 1 */
    private void login(Conn c, int seq, byte[] body) throws IOException {
        ByteBuffer b = ByteBuffer.wrap(body);
        b.position(6);
        byte[] name = new byte[b.getInt()];
        b.get(name);
        byte[] password = new byte[b.getInt()];
        b.get(password);
        Map<String, Object> user = store.find("users", "user_id", new String(xor(name), StandardCharsets.UTF_8));
        boolean ok = user != null && str(user, "password").equals(new String(xor(password), StandardCharsets.UTF_8));
        ByteBuffer reply = ByteBuffer.allocate(42);
        reply.putShort((short) 18).putInt(ok ? (int) num(user, "uid") : 0).putInt(ok ? 1 : 0);
        c.uid = ok ? num(user, "uid") : 0;
        c.write(LOGIN, seq, encrypt(reply.array(), c.key));
        if (ok) c.push(RECENT, recentSessions(c.uid));
    }

    /** The app's name/password scrambling (task/LoginTask); applying it twice gives the input back. */
    static byte[] xor(byte[] in) {
        byte[] out = in.clone();
        byte[] key = "acmesoft".getBytes(StandardCharsets.US_ASCII);
        for (int i = 0; i < out.length; i++) {
            for (int j = 0; j < key.length; j++) {
                out[i] ^= key[j];
                if (i % 2 == 1) j++;
            }
        }
        return out;
    }

    /**
     * 769: short type | int packId | int src | int dest | int len | content (GBK) | ... | long 0 @len-18 | ... | short format @len-2.
     * Answered with the new message id at @14; relayed with the id in place of the long @len-18.
     */
    private void send(Conn c, int seq, byte[] body) throws IOException {
        ByteBuffer b = ByteBuffer.wrap(body);
        short type = b.getShort(0);
        long dest = b.getInt(10);
        String content = new String(body, 18, b.getInt(14), GBK);
        long msgId;
        synchronized (this) {
            msgId = lastMsgId = Math.max(lastMsgId + 1, System.currentTimeMillis());
        }
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("msg_id", msgId);
        row.put("chat_type", (long) type);
        row.put("src", c.uid);
        row.put("dest", dest);
        row.put("content", content);
        row.put("format", (long) b.getShort(body.length - 2));
        row.put("time", System.currentTimeMillis() / 1000);
        synchronized (store) {
            store.rows("im_messages").add(row);
        }
        ByteBuffer reply = ByteBuffer.allocate(22);
        reply.putShort(type).putInt(b.getInt(2)).putInt((int) c.uid).putInt((int) dest).putLong(msgId);
        c.write(SEND, seq, encrypt(reply.array(), c.key));

        byte[] relay = body.clone();
        ByteBuffer r = ByteBuffer.wrap(relay);
        r.putInt(6, (int) c.uid);
        r.putLong(relay.length - 18, msgId);
        for (long uid : members(type, dest, c.uid)) {
            if (uid == c.uid) continue;
            pending.computeIfAbsent(uid, k -> ConcurrentHashMap.newKeySet()).add(row);
            for (Conn to : online(uid)) to.push(SEND, relay);
        }
        for (Conn own : online(c.uid)) {
            if (own != c) own.push(OWN_SENT, relay);
        }
    }

    /**
     * 771: short type | int @2 | int @6 | int @10 | long msgId @14. One-to-one: @6 reader, @10 peer.
     * Groups: @2 reader, @6 group. The peer gets 772, the other members 1044, the reader's other links 771.
     */
    private void read(Conn c, byte[] body) {
        ByteBuffer b = ByteBuffer.wrap(body);
        short type = b.getShort(0);
        long target = type == 1 ? b.getInt(10) : b.getInt(6);
        long msgId = b.getLong(14);
        synchronized (store) {
            Map<String, Object> state = null;
            for (Map<String, Object> rd : store.rows("im_reads")) {
                if (num(rd, "uid") == c.uid && num(rd, "chat_type") == type && num(rd, "target_id") == target) state = rd;
            }
            if (state == null) {
                state = new LinkedHashMap<>();
                state.put("uid", c.uid);
                state.put("chat_type", (long) type);
                state.put("target_id", target);
                store.rows("im_reads").add(state);
            }
            state.put("msg_id", Math.max(num(state, "msg_id"), msgId));
        }
        for (long uid : members(type, target, c.uid)) {
            if (uid == c.uid) continue;
            for (Conn to : online(uid)) to.push(type == 1 ? READ_RECEIPT : GROUP_READ_RECEIPT, body);
        }
        for (Conn own : online(c.uid)) {
            if (own != c) own.push(READ, body);
        }
    }

    /** 820: the sender's message becomes a recall notice; the others get short type | int 0 | int src | int dest | long id | int time. */
    private void recall(Conn c, long msgId) {
        Map<String, Object> m = message(msgId);
        if (m == null || num(m, "src") != c.uid) return;
        m.put("format", -1L);
        ByteBuffer push = ByteBuffer.allocate(26);
        push.putShort((short) num(m, "chat_type")).putInt(0).putInt((int) c.uid).putInt((int) num(m, "dest"))
                .putLong(msgId).putInt((int) (System.currentTimeMillis() / 1000));
        for (long uid : members((short) num(m, "chat_type"), num(m, "dest"), c.uid)) {
            for (Conn to : online(uid)) {
                if (to != c) to.push(RECALL, push.array());
            }
        }
    }

    // ---- session data ----

    /** Everybody in the chat: both people of a one-to-one chat, a group's or department's members. */
    private List<Long> members(short type, long dest, long self) {
        List<Long> out = new ArrayList<>();
        synchronized (store) {
            if (type == 1) {
                out.add(self);
                out.add(dest);
            } else if (type == 4) {
                for (Map<String, Object> u : store.rows("users")) {
                    if (num(u, "dept_id") == dest) out.add(num(u, "uid"));
                }
            } else {
                String kind = type == 3 ? "disc" : "im";
                for (Map<String, Object> g : store.rows("groups")) {
                    if (str(g, "type").equals(kind) && num(g, "group_id") == dest) {
                        for (String id : ids(str(g, "group_uid"))) out.add(Long.parseLong(id));
                    }
                }
            }
        }
        return out;
    }

    private List<Conn> online(long uid) {
        List<Conn> out = new ArrayList<>();
        for (Conn c : conns) {
            if (c.uid == uid) out.add(c);
        }
        return out;
    }

    private Map<String, Object> message(long msgId) {
        synchronized (store) {
            for (Map<String, Object> m : store.rows("im_messages")) {
                if (num(m, "msg_id") == msgId) return m;
            }
        }
        return null;
    }

    /** The session id a message files under for this user: the other person, or the group. */
    private static long sessionOf(Map<String, Object> m, long uid) {
        if (num(m, "chat_type") != 1) return num(m, "dest");
        return num(m, "src") == uid ? num(m, "dest") : num(m, "src");
    }

    /** The user's messages of one session (or of all when type is 0), oldest first. */
    private List<Map<String, Object>> messagesOf(long uid, short type, long sessionId) {
        List<Map<String, Object>> out = new ArrayList<>();
        synchronized (store) {
            for (Map<String, Object> m : store.rows("im_messages")) {
                short t = (short) num(m, "chat_type");
                if (type != 0 && (t != type || sessionOf(m, uid) != sessionId)) continue;
                if (members(t, num(m, "dest"), num(m, "src")).contains(uid)) out.add(m);
            }
        }
        out.sort(Comparator.comparingLong(m -> num(m, "msg_id")));
        return out;
    }

    /** Whether the server's version (settings "version", e.g. "11.10.190101") has minor 11 or later. */
    private boolean newFormat() {
        String v = store.setting("version");
        String head = v.substring(0, v.lastIndexOf('.'));
        return Integer.parseInt(head.substring(head.indexOf('.') + 1)) >= 11;
    }

    /**
     * 829: short 0 | int 0 | int sessions, each short type | int id | int messages | message* | int unread
     * (from minor version 11: with short flags after each message and int members | (int uid, long read)* at the end).
     */
    byte[] recentSessions(long uid) throws IOException {
        Map<String, List<Map<String, Object>>> sessions = new LinkedHashMap<>();
        List<Map<String, Object>> all = messagesOf(uid, (short) 0, 0);
        for (int i = all.size() - 1; i >= 0; i--) {
            Map<String, Object> m = all.get(i);
            sessions.computeIfAbsent(num(m, "chat_type") + "_" + sessionOf(m, uid), k -> new ArrayList<>()).add(0, m);
        }
        Set<Map<String, Object>> unread = pending.getOrDefault(uid, ConcurrentHashMap.newKeySet());
        Body out = new Body().s(0).i(0).i(sessions.size());
        for (List<Map<String, Object>> msgs : sessions.values()) {
            Map<String, Object> first = msgs.get(0);
            short type = (short) num(first, "chat_type");
            long id = sessionOf(first, uid);
            List<Map<String, Object>> last = msgs.subList(Math.max(0, msgs.size() - 10), msgs.size());
            out.s(type).i(id).i(last.size());
            for (Map<String, Object> m : last) {
                item(out, m);
                if (newFormat()) out.s(0);
            }
            out.i(msgs.stream().filter(unread::contains).count());
            if (newFormat()) readStates(out, uid, type, id);
        }
        pending.remove(uid);
        return out.bytes();
    }

    /**
     * 827 request: short type | int 1 | int uid | int target | long before | short count. Answer: short 0 | int 0 | int 1,
     * then short type | int target | int messages | message* (the newest up to count, at or before "before" unless it
     * is 0, oldest first) | int 0 | int members | (int uid, long read)*.
     */
    byte[] history(long uid, short type, long target, long before, short count) throws IOException {
        List<Map<String, Object>> msgs = new ArrayList<>();
        for (Map<String, Object> m : messagesOf(uid, type, target)) {
            if (before == 0 || num(m, "msg_id") <= before) msgs.add(m);
        }
        msgs = msgs.subList(Math.max(0, msgs.size() - Math.max(0, (int) count)), msgs.size());
        Body out = new Body().s(0).i(0).i(1).s(type).i(target).i(msgs.size());
        for (Map<String, Object> m : msgs) {
            item(out, m);
            out.s(0);
        }
        out.i(0);
        readStates(out, uid, type, target);
        return out.bytes();
    }

    /** short 0 | int 0 | int src | int dest | long id | int time | int len | content | int len | sender name | short format (all text GBK) */
    private void item(Body out, Map<String, Object> m) throws IOException {
        out.s(0).i(0).i(num(m, "src")).i(num(m, "dest")).l(num(m, "msg_id")).i(num(m, "time"))
                .text(str(m, "content")).text(store.userName(num(m, "src"))).s(num(m, "format"));
    }

    /** int members | (int uid, long last read message)*: the others' read positions in this session. */
    private void readStates(Body out, long uid, short type, long id) {
        List<long[]> states = new ArrayList<>();
        synchronized (store) {
            for (Map<String, Object> rd : store.rows("im_reads")) {
                if (num(rd, "chat_type") != type || num(rd, "uid") == uid) continue;
                boolean here = type == 1 ? num(rd, "uid") == id && num(rd, "target_id") == uid : num(rd, "target_id") == id;
                if (here) states.add(new long[]{num(rd, "uid"), num(rd, "msg_id")});
            }
        }
        out.i(states.size());
        for (long[] s : states) out.i(s[0]).l(s[1]);
    }

    /** A big-endian body being written. */
    static final class Body {
        private final java.io.ByteArrayOutputStream bytes = new java.io.ByteArrayOutputStream();
        private final DataOutputStream data = new DataOutputStream(bytes);

        Body s(long v) {
            return put(() -> data.writeShort((int) v));
        }

        Body i(long v) {
            return put(() -> data.writeInt((int) v));
        }

        Body l(long v) {
            return put(() -> data.writeLong(v));
        }

        Body raw(byte[] v) {
            return put(() -> data.write(v));
        }

        /** int length | GBK bytes */
        Body text(String v) {
            byte[] b = v.getBytes(GBK);
            return i(b.length).raw(b);
        }

        private interface Write {
            void run() throws IOException;
        }

        private Body put(Write w) {
            try {
                w.run();
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            return this;
        }

        byte[] bytes() {
            return bytes.toByteArray();
        }
    }

    // ---- crypto, the same scheme as native-lib ----

    private static ECParameterSpec p256() throws GeneralSecurityException {
        AlgorithmParameters params = AlgorithmParameters.getInstance("EC");
        params.init(new ECGenParameterSpec("secp256r1"));
        return params.getParameterSpec(ECParameterSpec.class);
    }

    public static KeyPair newKeyPair() throws GeneralSecurityException {
        KeyPairGenerator g = KeyPairGenerator.getInstance("EC");
        g.initialize(new ECGenParameterSpec("secp256r1"));
        return g.generateKeyPair();
    }

    /** 0x04 | x (32) | y (32) */
    public static byte[] encodePoint(ECPublicKey key) {
        byte[] out = new byte[65];
        out[0] = 4;
        fixed(key.getW().getAffineX(), out, 1);
        fixed(key.getW().getAffineY(), out, 33);
        return out;
    }

    private static void fixed(BigInteger v, byte[] out, int at) {
        byte[] b = v.toByteArray();
        int n = Math.min(b.length, 32);
        System.arraycopy(b, b.length - n, out, at + 32 - n, n);
    }

    public static PublicKey decodePoint(byte[] point) throws GeneralSecurityException {
        if (point.length != 65 || point[0] != 4) throw new GeneralSecurityException("not an uncompressed P-256 point");
        BigInteger x = new BigInteger(1, java.util.Arrays.copyOfRange(point, 1, 33));
        BigInteger y = new BigInteger(1, java.util.Arrays.copyOfRange(point, 33, 65));
        return KeyFactory.getInstance("EC").generatePublic(new ECPublicKeySpec(new ECPoint(x, y), p256()));
    }

    public static byte[] agree(PrivateKey own, PublicKey peer) throws GeneralSecurityException {
        KeyAgreement ka = KeyAgreement.getInstance("ECDH");
        ka.init(own);
        ka.doPhase(peer, true);
        return ka.generateSecret();
    }

    /** nonce (12) | ciphertext | tag (16) */
    public static byte[] encrypt(byte[] plain, byte[] key) {
        try {
            byte[] nonce = new byte[12];
            random.nextBytes(nonce);
            Cipher c = Cipher.getInstance("AES/GCM/NoPadding");
            c.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"), new GCMParameterSpec(128, nonce));
            byte[] sealed = c.doFinal(plain);
            byte[] out = new byte[12 + sealed.length];
            System.arraycopy(nonce, 0, out, 0, 12);
            System.arraycopy(sealed, 0, out, 12, sealed.length);
            return out;
        } catch (GeneralSecurityException | IllegalArgumentException e) {
            return new byte[0];
        }
    }

    /** null when the key is missing or the body is not sealed with it */
    public static byte[] decrypt(byte[] in, byte[] key) {
        try {
            if (in.length < 28) return null;
            Cipher c = Cipher.getInstance("AES/GCM/NoPadding");
            c.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "AES"), new GCMParameterSpec(128, in, 0, 12));
            return c.doFinal(in, 12, in.length - 12);
        } catch (GeneralSecurityException | IllegalArgumentException e) {
            return null;
        }
    }
}
