// Stand-in OA server (test source): the HTTP side of chat — /ispirit/im/message.php actions
// (password change, recall sync, read ids, group mute), chat file upload and download, recall
// permission, location upload, and the group list / discussion group creation of
// /mobile/ls_group/data.php. Replies follow chat/*, module/chat/*, dialog/ChatMoreDialog and
// module/login/PasswordUpdater. Groups live in the "groups" table: group_id, type ("im" fixed
// group, "disc" discussion group), group_name, group_uid (member uids), group_creator,
// forbidden_all, banned [{uid, end_time}]. Changes are pushed to the members online on the IM
// stand-in (push/DefaultPushHandler): 1036 new group, 1037 members changed, 1038 left or deleted,
// 1052 / 1053 muted / unmuted; 836 is the reminder of a new item (push/PushParser.parseRecord).
package oaserver;

import oaserver.OaServer.Req;
import oaserver.OaServer.Resp;
import oaserver.OaServer.Upload;

import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import static oaserver.OaServer.obj;
import static oaserver.ModuleApi.id;
import static oaserver.Store.ids;
import static oaserver.Store.inList;
import static oaserver.Store.num;
import static oaserver.Store.str;

final class ImApi {
    private final OaServer server;
    private final Store store;
    private final LoginApi login;

    ImApi(OaServer server) {
        this.server = server;
        this.store = server.store();
        this.login = new LoginApi(server);
    }

    void register() {
        server.route("/ispirit/im/message.php", this::message);
        server.route("/ispirit/im/upload.php", this::upload);
        server.route("/ispirit/im/down.php", r -> new ModuleApi(server).download(withDecodedName(r)));
        server.route("/ispirit/im/del_file.php", this::recall);
        server.route("/mobile/message/data.php", this::location);
        server.route("/mobile/ls_group/data.php", this::lsGroup);
    }

    private static Req withDecodedName(Req r) {
        r.form.put("ATTACHMENT_NAME", ModuleApi.decodeTwice(r.p("ATTACHMENT_NAME")));
        return r;
    }

    static long nowSec() {
        return System.currentTimeMillis() / 1000;
    }

    /** chat type number of the app (2 group, 3 discussion) to the group table's type. */
    static String groupType(String chatType) {
        return chatType.equals("3") || chatType.equals("disc") ? "disc" : "im";
    }

    private Map<String, Object> group(String type, String id) {
        for (Map<String, Object> g : store.rows("groups")) {
            if (str(g, "type").equals(type) && str(g, "group_id").equals(id)) return g;
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    private List<Map<String, Object>> banned(Map<String, Object> g) {
        Object b = g.get("banned");
        if (!(b instanceof List)) {
            b = new ArrayList<Map<String, Object>>();
            g.put("banned", b);
        }
        List<Map<String, Object>> list = (List<Map<String, Object>>) b;
        // a mute that has run out is gone
        list.removeIf(x -> num(x, "end_time") <= nowSec());
        return list;
    }

    /** short chat type (2 group, 3 discussion) | int group id: the body of 1036, 1037 and 1038. */
    private static byte[] groupPush(Map<String, Object> g) {
        return ByteBuffer.allocate(6).putShort((short) (str(g, "type").equals("disc") ? 3 : 2)).putInt((int) num(g, "group_id")).array();
    }

    /** 1052 / 1053 to the members: short chat type | int group id | long end time | int uid (0 = everybody). */
    private void pushMute(Map<String, Object> g, int cmd, long end, long uid) {
        byte[] head = groupPush(g);
        store.push(ids(str(g, "group_uid")), cmd, ByteBuffer.allocate(18).put(head).putLong(end).putInt((int) uid).array());
    }

    /**
     * 836, the reminder of a new item, to the users: short 0 | int notification id | then, each as int
     * length | GBK text: the reminder text, the item's address, its type (sms_type) and its id.
     */
    static void remind(Store store, List<String> uids, long id, String text, String url, String smsType) {
        Charset gbk = Charset.forName("GBK");
        byte[][] parts = {text.getBytes(gbk), url.getBytes(gbk), smsType.getBytes(gbk), String.valueOf(id).getBytes(gbk)};
        ByteBuffer b = ByteBuffer.allocate(6 + 16 + parts[0].length + parts[1].length + parts[2].length + parts[3].length);
        b.putShort((short) 0).putInt((int) id);
        for (byte[] p : parts) b.putInt(p.length).put(p);
        store.push(uids, 836, b.array());
    }

    Map<String, Object> groupJson(Map<String, Object> g) {
        List<Object> bans = new ArrayList<>();
        StringBuilder disabled = new StringBuilder(",");
        for (Map<String, Object> b : banned(g)) {
            bans.add(obj("uid", num(b, "uid"), "end_time", num(b, "end_time")));
            disabled.append(num(b, "uid")).append(',');
        }
        return obj("group_id", num(g, "group_id"), "group_name", str(g, "group_name"),
                "group_uid", str(g, "group_uid"), "group_num", (long) ids(str(g, "group_uid")).size(),
                "type", str(g, "type"), "group_creator", num(g, "group_creator"),
                "forbidden_all", num(g, "forbidden_all"), "banned_arr", bans, "banned_info", bans,
                "disableIds", disabled.toString(),
                "remark", str(g, "remark"));
    }

    // ---- /ispirit/im/message.php ----

    private Resp message(Req r) {
        String action = r.p("action");
        if (action.equals("up_pass")) return login.changePassword(r);
        long uid = r.uid();
        switch (action) {
            case "get_recall_message":
                return recalls(r, uid);
            case "GetUserMsgid": {
                // the last message of fromid that toid has read
                for (Map<String, Object> rd : store.rows("im_reads")) {
                    if (num(rd, "uid") == id(r.p("toid")) && num(rd, "chat_type") == 1
                            && num(rd, "target_id") == id(r.p("fromid"))) {
                        return Resp.json(obj("status", "1", "msgid", num(rd, "msg_id")));
                    }
                }
                return Resp.json(obj("status", "0", "msgid", 0));
            }
            case "getGroup": {
                Map<String, Object> g = group(groupType(r.p("type")), r.p("group_id"));
                if (g == null || !inList(str(g, "group_uid"), uid)) return Resp.json(obj("status", 0));
                List<Object> states = new ArrayList<>();
                for (Map<String, Object> rd : store.rows("im_reads")) {
                    if (num(rd, "chat_type") == id(r.p("type")) && num(rd, "target_id") == num(g, "group_id")) {
                        states.add(obj("msgType", num(rd, "uid"), "msgId", num(rd, "msg_id"), "timestamp", 0));
                    }
                }
                return Resp.json(obj("status", 1, "data", states));
            }
            case "get_all_forbidden": {
                Map<String, Object> g = group(groupType(r.p("type")), r.p("group_id"));
                if (g == null || !inList(str(g, "group_uid"), uid)) return Resp.json(obj("status", 0));
                Map<String, Object> m = groupJson(g);
                m.put("status", 1);
                return Resp.json(m);
            }
            case "set_to_forbid":
            case "set_to_lift": {
                Map<String, Object> g = group(groupType(r.p("type")), r.p("group_id"));
                if (g == null) return Resp.json(obj("status", "0", "msg", "群组不存在"));
                if (num(g, "group_creator") != uid) return Resp.json(obj("status", "0", "msg", "只有创建者可以禁言"));
                long target = id(r.p("uid"));
                if (!inList(str(g, "group_uid"), target) || target == uid) {
                    return Resp.json(obj("status", "0", "msg", "不能禁言该成员"));
                }
                List<Map<String, Object>> bans = banned(g);
                bans.removeIf(b -> num(b, "uid") == target);
                long end = 0;
                if (action.equals("set_to_forbid")) {
                    long minutes = id(r.p("time"));
                    if (minutes <= 0) return Resp.json(obj("status", "0", "msg", "请选择禁言时长"));
                    end = nowSec() + minutes * 60;
                    bans.add(obj("uid", target, "end_time", end));
                }
                store.changed();
                pushMute(g, action.equals("set_to_forbid") ? 1052 : 1053, end, target);
                return Resp.json(obj("status", "1", "msg", "ok", "end_time", end));
            }
            case "forbid_all":
            case "lift_forbid_all": {
                Map<String, Object> g = group(groupType(r.p("type")), r.p("group_id"));
                if (g == null || num(g, "group_creator") != uid) return Resp.json(obj("status", 0, "msg", "无权操作"));
                g.put("forbidden_all", action.equals("forbid_all") ? 1 : 0);
                store.changed();
                pushMute(g, action.equals("forbid_all") ? 1052 : 1053, 0, 0);
                return Resp.json(obj("status", 1));
            }
            case "del_discuss_group": {
                Map<String, Object> g = group("disc", r.p("disc_group_id"));
                if (g == null || !inList(str(g, "group_uid"), uid)) return Resp.json(obj("status", "0", "msg", "讨论组不存在"));
                List<String> members = ids(str(g, "group_uid"));
                if (num(g, "group_creator") == uid) {
                    store.rows("groups").remove(g);
                } else {
                    g.put("group_uid", Store.removeFromList(str(g, "group_uid"), uid));
                    store.push(ids(str(g, "group_uid")), 1037, groupPush(g));
                    members = Collections.singletonList(String.valueOf(uid));
                }
                store.changed();
                store.push(members, 1038, groupPush(g));
                return Resp.json(obj("status", "1", "action", "exitDisc"));
            }
            case "add_group_user": {
                Map<String, Object> g = group("disc", r.p("disc_group_id"));
                if (g == null || !inList(str(g, "group_uid"), uid)) return Resp.json(obj("status", "0", "msg", "讨论组不存在"));
                String members = str(g, "group_uid");
                for (String id : ids(r.p("to_id"))) {
                    if (store.user(id(id)) == null) return Resp.json(obj("status", "0", "msg", "用户不存在:" + id));
                    members = Store.addToList(members, id);
                }
                long limit = num(store.settings(), "disc_group_limit");
                if (limit > 0 && ids(members).size() > limit) {
                    return Resp.json(obj("status", "0", "msg", "讨论组人数限制为:" + limit + "人"));
                }
                g.put("group_uid", members);
                store.changed();
                store.push(ids(members), 1037, groupPush(g));
                return Resp.json(obj("status", "1", "uidstr", members));
            }
            default:
                return Resp.json(obj("status", 0, "msg", "unknown action " + action));
        }
    }

    /** Recalls since the given time that concern this user (his chats, his groups). */
    private Resp recalls(Req r, long uid) {
        long since = Math.max(0, id(r.p("timestamp")));
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> rc : store.rows("im_recalls")) {
            if (num(rc, "time") < since || num(rc, "uid") == uid) continue;
            long type = num(rc, "chat_type");
            long target = num(rc, "target_id");
            if (type == 1) {
                if (target == uid) out.add(obj("sessionId", type, "type", type, "fromId", num(rc, "uid"), "msgId", num(rc, "msg_id")));
            } else {
                Map<String, Object> g = group(type == 3 ? "disc" : "im", String.valueOf(target));
                boolean member = type == 4 ? num(store.user(uid), "dept_id") == target
                        : g != null && inList(str(g, "group_uid"), uid);
                if (member) out.add(obj("sessionId", type, "type", type, "fromId", target, "msgId", num(rc, "msg_id")));
            }
        }
        return Resp.json(obj("status", "1", "data", out));
    }

    /** del_file.php: may the user recall this message? Records the recall for the others' sync. */
    private Resp recall(Req r) {
        long uid = r.uid();
        String type = r.p("TYPE");
        int chatType = type.equals("im") ? 1 : type.equals("group") ? 2 : type.equals("discuss") ? 3 : type.equals("dept") ? 4 : 0;
        if (chatType == 0 || id(r.p("MSG_ID")) <= 0) return Resp.json(obj("status", 0, "msg", "参数错误"));
        long now = nowSec();
        store.insert("im_recalls", "recall_id", obj("uid", uid, "chat_type", chatType, "target_id", id(r.p("ID")),
                "msg_id", id(r.p("MSG_ID")), "time", now, "with_file", r.p("atype").equals("1")));
        store.changed();
        return Resp.json(obj("status", 1, "timestamp", String.valueOf(now)));
    }

    /** upload.php: stores the chat file and returns the message markup that carries its id. */
    private Resp upload(Req r) {
        r.uid();
        Upload up = r.files.get("ATTACHMENT");
        if (up == null) return Resp.json(obj("status", 0, "msg", "没有文件"));
        Map<String, Object> att = store.addAttachment(up.filename, up.bytes);
        String id = str(att, "id");
        String content;
        switch (r.p("MESSAGE_TYPE")) {
            case "3":
                content = "[im]" + id + "|" + up.filename + "|" + up.bytes.length + "[/im]";
                break;
            case "4":
                content = "[vm]" + id + "|" + up.filename + "|" + r.p("DURATION") + "[/vm]";
                break;
            default:
                content = "[fm]" + id + "|" + up.filename + "|" + up.bytes.length + "[/fm]";
        }
        return Resp.json(obj("status", 1, "content", content, "file_id", id(id)));
    }

    /** Location message: CONTENT "lat|lng|address" plus the map snapshot. */
    private Resp location(Req r) {
        r.uid();
        Upload up = r.files.get("ATTACHMENT");
        String[] parts = r.p("CONTENT").replace("[lm]", "").replace("[/lm]", "").split("\\|");
        if (up == null || parts.length < 3) return Resp.json(obj("status", 0, "msg", "位置信息不完整"));
        Map<String, Object> att = store.addAttachment(up.filename, up.bytes);
        String content = "[lm]" + parts[0] + "|" + parts[1] + "|" + parts[2] + "|" + str(att, "id") + "|" + up.filename + "[/lm]";
        return Resp.json(obj("status", 1, "content", content, "file_id", num(att, "id")));
    }

    // ---- /mobile/ls_group/data.php ----

    private Resp lsGroup(Req r) {
        long uid = r.uid();
        if (r.p("ATYPE").equals("disc_group_new")) {
            String members = String.valueOf(uid);
            for (String id : ids(r.p("DISC_GROUP_UID"))) {
                if (store.user(id(id)) != null) members = Store.addToList(members, id);
            }
            long limit = num(store.settings(), "disc_group_limit");
            if (limit > 0 && ids(members).size() > limit) return Resp.json(obj("error", limit));
            long next = 1;
            for (Map<String, Object> g : store.rows("groups")) {
                if (str(g, "type").equals("disc")) next = Math.max(next, num(g, "group_id") + 1);
            }
            String name = r.p("DISC_GROUP_NAME").trim().isEmpty() ? store.userNames(members) : r.p("DISC_GROUP_NAME");
            Map<String, Object> g = obj("group_id", next, "type", "disc", "group_name", name, "group_uid", members,
                    "group_creator", uid, "forbidden_all", 0, "banned", new ArrayList<>(), "remark", r.p("REMARK"));
            store.rows("groups").add(g);
            store.changed();
            store.push(ids(members), 1036, groupPush(g));
            return Resp.json(obj("GROUP_ID", next));
        }
        // group_list and anything else: the user's groups, as a bare array
        List<Object> out = new ArrayList<>();
        for (Iterator<Map<String, Object>> it = store.rows("groups").iterator(); it.hasNext(); ) {
            Map<String, Object> g = it.next();
            if (inList(str(g, "group_uid"), uid)) out.add(groupJson(g));
        }
        return Resp.json(out);
    }
}
