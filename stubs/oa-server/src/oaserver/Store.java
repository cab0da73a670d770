// Stand-in OA server (test source, not part of the app): the in-memory store. It is loaded from
// the plain data file (data/oa-data.json: a "settings" object and one array of records per
// table) and every write of the server changes it; with write-back on it is saved to the file.
package oaserver;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class Store {
    private final Path file;
    private final Map<String, Object> root;
    /** Bytes of uploaded attachments, by attachment id (seeded ones are read from the file). */
    private final Map<String, byte[]> uploads = new HashMap<>();
    private boolean writeBack;
    /** Where pushes go: the IM stand-in's long links when it runs on this store, else nowhere. */
    private volatile Pusher pusher = (uid, cmd, body) -> { };

    /** Hands a push body to a user's long links (the IM stand-in frames and seals it). */
    public interface Pusher {
        void push(long uid, int cmd, byte[] body);
    }

    @SuppressWarnings("unchecked")
    public Store(Path file) throws IOException {
        this.file = file;
        this.root = (Map<String, Object>) Json.parse(new String(Files.readAllBytes(file), StandardCharsets.UTF_8));
    }

    /** The folder of the data file (static files and uploads live beside it). */
    public Path dataDir() {
        return file.toAbsolutePath().getParent();
    }

    /** Saves every change back to the data file (off by default, so tests leave it untouched). */
    public void setWriteBack(boolean on) {
        writeBack = on;
    }

    @SuppressWarnings("unchecked")
    public synchronized Map<String, Object> settings() {
        return (Map<String, Object>) root.computeIfAbsent("settings", k -> new LinkedHashMap<>());
    }

    public String setting(String key) {
        return str(settings(), key);
    }

    @SuppressWarnings("unchecked")
    public synchronized List<Map<String, Object>> rows(String table) {
        return (List<Map<String, Object>>) root.computeIfAbsent(table, k -> new ArrayList<>());
    }

    public void setPusher(Pusher pusher) {
        this.pusher = pusher;
    }

    /** Pushes cmd to each of these users who is online on the IM stand-in. */
    public void push(List<String> uids, int cmd, byte[] body) {
        for (String uid : uids) pusher.push(Long.parseLong(uid), cmd, body);
    }

    /** The first row whose field equals the value (compared as text), or null. */
    public synchronized Map<String, Object> find(String table, String key, Object value) {
        for (Map<String, Object> r : rows(table)) {
            if (str(r, key).equals(String.valueOf(value))) return r;
        }
        return null;
    }

    public synchronized long nextId(String table, String key) {
        long max = 0;
        for (Map<String, Object> r : rows(table)) max = Math.max(max, num(r, key));
        return max + 1;
    }

    public synchronized Map<String, Object> insert(String table, String key, Map<String, Object> row) {
        Map<String, Object> r = new LinkedHashMap<>();
        r.put(key, nextId(table, key));
        r.putAll(row);
        rows(table).add(r);
        return r;
    }

    public synchronized Map<String, Object> user(long uid) {
        return find("users", "uid", uid);
    }

    public synchronized Map<String, Object> dept(long deptId) {
        return find("depts", "dept_id", deptId);
    }

    public String userName(long uid) {
        Map<String, Object> u = user(uid);
        return u == null ? "" : str(u, "user_name");
    }

    /** Names of a comma list of uids, comma joined. */
    public String userNames(String uids) {
        StringBuilder b = new StringBuilder();
        for (String id : ids(uids)) {
            if (b.length() > 0) b.append(',');
            b.append(userName(Long.parseLong(id)));
        }
        return b.toString();
    }

    public String privName(Map<String, Object> user) {
        Map<String, Object> p = find("privs", "priv_id", str(user, "priv_id"));
        return p == null ? "" : str(p, "priv_name");
    }

    /** Department name with its parents, "研发部/移动开发组". */
    public String deptLongName(long deptId) {
        Map<String, Object> d = dept(deptId);
        if (d == null) return "";
        long parent = num(d, "parent_id");
        return parent > 0 ? deptLongName(parent) + "/" + str(d, "dept_name") : str(d, "dept_name");
    }

    /** An attachment row: id, name, and either "text", "file" (relative to the data file) or uploaded bytes. */
    public synchronized Map<String, Object> addAttachment(String name, byte[] bytes) {
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("name", name);
        row.put("size", (long) bytes.length);
        Map<String, Object> r = insert("attachments", "id", row);
        uploads.put(str(r, "id"), bytes);
        if (writeBack) {
            try {
                Path dir = file.resolveSibling("uploads");
                Files.createDirectories(dir);
                Files.write(dir.resolve(str(r, "id") + "-" + safe(name)), bytes);
                r.put("file", "uploads/" + str(r, "id") + "-" + safe(name));
                uploads.remove(str(r, "id"));
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        changed();
        return r;
    }

    private static String safe(String name) {
        return name.replaceAll("[/\\\\:]", "_");
    }

    public synchronized byte[] attachmentBytes(Map<String, Object> att) throws IOException {
        String id = str(att, "id");
        if (uploads.containsKey(id)) return uploads.get(id);
        if (att.containsKey("file")) return Files.readAllBytes(file.resolveSibling(str(att, "file")));
        return str(att, "text").getBytes(StandardCharsets.UTF_8);
    }

    public synchronized void replaceAttachment(Map<String, Object> att, byte[] bytes) {
        att.remove("file");
        att.remove("text");
        att.put("size", (long) bytes.length);
        uploads.put(str(att, "id"), bytes);
        changed();
    }

    /** Marks the store changed: the org tree revision moves and the file is rewritten if asked. */
    public synchronized void changed() {
        if (!writeBack) return;
        try {
            Files.write(file, Json.pretty(root).getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    // ---- small helpers over the plain maps ----

    public static String str(Map<String, Object> m, String key) {
        Object v = m == null ? null : m.get(key);
        return v == null ? "" : v.toString();
    }

    public static long num(Map<String, Object> m, String key) {
        try {
            return Long.parseLong(str(m, key).trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public static boolean flag(Map<String, Object> m, String key) {
        String v = str(m, key);
        return v.equals("true") || v.equals("1");
    }

    /** The non-empty items of a comma list. */
    public static List<String> ids(String list) {
        List<String> out = new ArrayList<>();
        for (String s : list.split(",")) {
            if (!s.trim().isEmpty()) out.add(s.trim());
        }
        return out;
    }

    public static boolean inList(String list, Object id) {
        return ids(list).contains(String.valueOf(id));
    }

    /** Adds an id to a comma list if it is not there yet. */
    public static String addToList(String list, Object id) {
        List<String> l = ids(list);
        if (!l.contains(String.valueOf(id))) l.add(String.valueOf(id));
        return String.join(",", l);
    }

    public static String removeFromList(String list, Object id) {
        List<String> l = ids(list);
        l.remove(String.valueOf(id));
        return String.join(",", l);
    }

    public static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    public static String today() {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    }
}
