// Stand-in OA server (test source): the HTML pages the app opens in its web views — reading an
// announcement, news item, mail, file, diary or management entry (reading marks it read), the
// chat read-receipt lists, kanban, seals, workflow forms, and the /pda/ and /general/ module pages,
// which list the records of the module's table from the data file.
package oaserver;

import oaserver.OaServer.Req;
import oaserver.OaServer.Resp;

import java.util.List;
import java.util.Map;

import static oaserver.LoginApi.esc;
import static oaserver.ModuleApi.id;
import static oaserver.OaServer.obj;
import static oaserver.Store.ids;
import static oaserver.Store.inList;
import static oaserver.Store.num;
import static oaserver.Store.str;

final class Pages {
    private final OaServer server;
    private final Store store;
    private final ModuleApi modules;

    Pages(OaServer server) {
        this.server = server;
        this.store = server.store();
        this.modules = new ModuleApi(server);
    }

    void register() {
        server.route("/mobile/notify/read.php", r -> bulletin(r, "notify", "NOTIFY_ID"));
        server.route("/mobile/news/read.php", r -> bulletin(r, "news", "NEWS_ID"));
        server.route("/mobile/email/read.php", this::mail);
        server.route("/mobile/email/read_mail.php", this::mail);
        server.route("/mobile/file_folder/read.php", this::file);
        server.route("/pda/diary/read.php", this::diary);
        server.route("/mobile/management/read.php", this::management);
        server.route("/ispirit/im/read.php", r -> readList(r, 2, r.p("msg_group_id"), r.p("msg_id")));
        server.route("/ispirit/im_discuss/read.php", r -> readList(r, 3, r.p("discuss_msg_group_id"), r.p("discuss_msg_id")));
        server.route("/ispirit/dept/read.php", r -> readList(r, 4, r.p("DEPT_ID"), r.p("MSG_ID")));
        server.route("/mobile/kanban/index.php", r -> table(r, "看板", "kanban", "task_id"));
        server.route("/mobile/settings/mobile_seal", r -> table(r, "印章管理", "seals", "seal_id"));
        server.route("/mobile/work_flow/original_form.php", r -> table(r, "原始表单", "workflow", "run_id"));
        server.route("/pda/email/create.php", this::composeMail);
        server.route("/pda/email", this::mailbox);
        server.prefix("/pda/", this::module);
        server.prefix("/general/", this::module);
    }

    private static String page(String title, String body) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\">"
                + "<meta name=\"viewport\" content=\"width=device-width,initial-scale=1\">"
                + "<title>" + esc(title) + "</title></head><body><h3>" + esc(title) + "</h3>" + body + "</body></html>";
    }

    private String attachmentLinks(Map<String, Object> row, String session) {
        StringBuilder b = new StringBuilder();
        for (Map<String, Object> a : modules.attachments(row)) {
            b.append("<p><a class=\"attach\" href=\"").append(esc(ModuleApi.attachUrl(a))).append("&P=").append(session)
                    .append("\">").append(esc(str(a, "name"))).append("</a></p>");
        }
        return b.toString();
    }

    private static String meta(String... kv) {
        StringBuilder b = new StringBuilder("<p class=\"meta\">");
        for (int i = 0; i + 1 < kv.length; i += 2) {
            b.append(esc(kv[i])).append(": ").append(esc(kv[i + 1])).append("&nbsp; ");
        }
        return b.append("</p>").toString();
    }

    private Resp bulletin(Req r, String table, String key) {
        long uid = r.uid();
        Map<String, Object> b = store.find(table, "q_id", r.p(key));
        if (b == null || !ModuleApi.visible(b, uid)) return Resp.html(page("不存在", "<p>该信息不存在或无权查看</p>"));
        b.put("read_uids", Store.addToList(str(b, "read_uids"), uid));
        if (table.equals("news")) b.put("click_count", num(b, "click_count") + 1);
        store.changed();
        return Resp.html(page(str(b, "subject"), meta("发布人", store.userName(num(b, "from_uid")),
                "时间", str(b, "send_time")) + "<div class=\"content\">" + str(b, "content") + "</div>"
                + attachmentLinks(b, r.sessionId())));
    }

    private Resp mail(Req r) {
        long uid = r.uid();
        Map<String, Object> e = store.find("emails", "q_id", r.p("EMAIL_ID"));
        if (e == null || !(num(e, "from_uid") == uid || ModuleApi.inInbox(e, uid))) {
            return Resp.html(page("不存在", "<p>邮件不存在或已删除</p>"));
        }
        if (ModuleApi.inInbox(e, uid)) e.put("read_uids", Store.addToList(str(e, "read_uids"), uid));
        store.changed();
        return Resp.html(page(str(e, "subject"), meta("发件人", store.userName(num(e, "from_uid")),
                "收件人", store.userNames(str(e, "to_id")), "抄送", store.userNames(str(e, "copy_to_id")),
                "时间", str(e, "send_time")) + "<div class=\"content\">" + str(e, "content") + "</div>"
                + attachmentLinks(e, r.sessionId())));
    }

    private Resp file(Req r) {
        long uid = r.uid();
        Map<String, Object> c = store.find("file_contents", "content_id", r.p("CONTENT_ID"));
        Map<String, Object> s = c == null ? null : store.find("file_sorts", "sort_id", str(c, "sort_id"));
        boolean see = s != null && (str(s, "sort_type").equals("public")
                ? str(s, "read_uids").isEmpty() || inList(str(s, "read_uids"), uid)
                : num(s, "owner_uid") == uid || inList(str(s, "share_uids"), uid));
        if (!see) return Resp.html(page("不存在", "<p>文件不存在或无权查看</p>"));
        return Resp.html(page(str(c, "subject"), meta("文件夹", str(s, "sort_name"), "创建人",
                store.userName(num(c, "creator_uid")), "时间", str(c, "send_time"))
                + "<div class=\"content\">" + str(c, "content") + "</div>" + attachmentLinks(c, r.sessionId())));
    }

    private Resp diary(Req r) {
        long uid = r.uid();
        Map<String, Object> d = store.find("diaries", "q_id", r.p("dia_id"));
        if (d == null || !(num(d, "uid") == uid || inList(str(d, "share_uids"), uid))) {
            return Resp.html(page("不存在", "<p>日志不存在或无权查看</p>"));
        }
        if (num(d, "uid") != uid) {
            d.put("read_uids", Store.addToList(str(d, "read_uids"), uid));
            store.changed();
        }
        return Resp.html(page(str(d, "subject"), meta("作者", store.userName(num(d, "uid")), "日期", str(d, "dia_date"),
                "类型", str(d, "dia_type").equals("2") ? "个人日志" : "工作日志")
                + "<div class=\"content\">" + str(d, "content") + "</div>" + attachmentLinks(d, r.sessionId())));
    }

    private Resp management(Req r) {
        r.session();
        Map<String, Object> m = store.find("management", "id", r.p("rid"));
        if (m == null) return Resp.html(page("不存在", "<p>该项不存在</p>"));
        StringBuilder b = new StringBuilder("<div class=\"content\">" + str(m, "content") + "</div><ul>");
        for (Map<String, Object> c : store.rows("management")) {
            if (num(c, "parent_id") == num(m, "id")) b.append("<li>").append(esc(str(c, "name"))).append("</li>");
        }
        return Resp.html(page(str(m, "name"), b.append("</ul>").toString()));
    }

    /** Who of the chat has read a message: members whose read id reaches msg_id. */
    private Resp readList(Req r, int chatType, String target, String msgId) {
        long uid = r.uid();
        String members;
        if (chatType == 4) {
            StringBuilder b = new StringBuilder();
            for (Map<String, Object> u : store.rows("users")) {
                if (str(u, "dept_id").equals(target)) b.append(num(u, "uid")).append(',');
            }
            members = b.toString();
        } else {
            Map<String, Object> g = null;
            for (Map<String, Object> x : store.rows("groups")) {
                if (str(x, "group_id").equals(target) && str(x, "type").equals(chatType == 3 ? "disc" : "im")) g = x;
            }
            members = g == null ? "" : str(g, "group_uid");
        }
        if (!inList(members, uid)) return Resp.html(page("已读人员", "<p>无权查看</p>"));
        StringBuilder read = new StringBuilder();
        StringBuilder unread = new StringBuilder();
        for (String m : ids(members)) {
            if (id(m) == uid) continue;
            boolean done = false;
            for (Map<String, Object> rd : store.rows("im_reads")) {
                if (str(rd, "uid").equals(m) && num(rd, "chat_type") == chatType && str(rd, "target_id").equals(target)
                        && num(rd, "msg_id") >= id(msgId)) done = true;
            }
            (done ? read : unread).append("<li>").append(esc(store.userName(id(m)))).append("</li>");
        }
        return Resp.html(page("已读人员", "<h4>已读</h4><ul class=\"read\">" + read + "</ul><h4>未读</h4><ul class=\"unread\">"
                + unread + "</ul>"));
    }

    /** Rows of a table visible to the user (rows with a uid/uids field are filtered on it). */
    private static boolean mine(Map<String, Object> row, long uid) {
        if (row.containsKey("uids")) return str(row, "uids").isEmpty() || inList(str(row, "uids"), uid);
        if (row.containsKey("prcs_uids")) return inList(str(row, "prcs_uids"), uid) || num(row, "begin_uid") == uid;
        if (row.containsKey("uid")) return num(row, "uid") == uid || num(row, "uid") == 0;
        return true;
    }

    private static String title(Map<String, Object> row) {
        for (String k : new String[]{"title", "subject", "run_name", "name"}) {
            if (!str(row, k).isEmpty()) return str(row, k);
        }
        return "#" + row.values().iterator().next();
    }

    private static String fields(Map<String, Object> row) {
        StringBuilder b = new StringBuilder("<dl>");
        for (Map.Entry<String, Object> e : row.entrySet()) {
            if (e.getValue() instanceof Map || e.getValue() instanceof List) continue;
            b.append("<dt>").append(esc(e.getKey())).append("</dt><dd>").append(esc(String.valueOf(e.getValue()))).append("</dd>");
        }
        return b.append("</dl>").toString();
    }

    /** One record when the request names it by key (any case), else the list. */
    private Resp table(Req r, String title, String table, String key) {
        long uid = r.uid();
        String want = "";
        for (String k : new String[]{key, key.toUpperCase(), "id", "ID", "q_id", "RUN_ID", "run_id", "flow_id", "meeting_id"}) {
            if (!r.p(k).isEmpty()) {
                want = r.p(k);
                break;
            }
        }
        StringBuilder b = new StringBuilder("<ul class=\"list\">");
        for (Map<String, Object> row : store.rows(table)) {
            if (!mine(row, uid)) continue;
            if (!want.isEmpty()) {
                if (str(row, key).equals(want)) return Resp.html(page(title(row), fields(row)));
                continue;
            }
            b.append("<li><a href=\"?").append(key).append('=').append(esc(str(row, key))).append("\">")
                    .append(esc(title(row))).append("</a></li>");
        }
        if (!want.isEmpty()) return Resp.html(page(title, "<p>记录不存在或无权查看</p>"));
        return Resp.html(page(title, b.append("</ul>").toString()));
    }

    private Resp mailbox(Req r) {
        long uid = r.uid();
        StringBuilder b = new StringBuilder("<ul class=\"list\">");
        for (Map<String, Object> e : store.rows("emails")) {
            if (!ModuleApi.inInbox(e, uid)) continue;
            b.append("<li><a href=\"/mobile/email/read.php?EMAIL_ID=").append(num(e, "q_id")).append("&P=")
                    .append(r.sessionId()).append("\">").append(esc(str(e, "subject"))).append("</a> ")
                    .append(esc(store.userName(num(e, "from_uid")))).append("</li>");
        }
        return Resp.html(page("收件箱", b.append("</ul>").toString()));
    }

    /** Compose page opened with an uploaded attachment (module/newemail/NewEmailActivity). */
    private Resp composeMail(Req r) {
        r.session();
        Map<String, Object> att = store.find("attachments", "id", r.p("id"));
        String attach = att == null ? "" : "<input type=\"hidden\" name=\"attachment_id_old\" value=\"" + num(att, "id")
                + ",\"><input type=\"hidden\" name=\"attachment_name_old\" value=\"" + esc(str(att, "name")) + "*\"><p>附件: "
                + esc(str(att, "name")) + "</p>";
        return Resp.html(page("写邮件", "<form method=\"post\" action=\"/mobile/email/submit.php\">"
                + "<input type=\"hidden\" name=\"P\" value=\"" + esc(r.sessionId()) + "\">"
                + "<p>收件人(用户ID): <input name=\"to_id\"></p><p>主题: <input name=\"subject\"></p>"
                + "<p><textarea name=\"content\"></textarea></p>" + attach
                + "<input type=\"hidden\" name=\"SEND_FLAG\" value=\"1\"><button type=\"submit\">发送</button></form>"));
    }

    /** /pda/<module>/... and /general/<module>/...: the records of that module's table. */
    private Resp module(Req r) {
        String[] parts = r.path.split("/");
        String module = parts.length > 2 ? parts[2] : "";
        Map<String, Object> map = obj("workflow", "workflow", "approve_center", "workflow", "salary", "salary",
                "meeting", "meetings", "vote", "votes", "attendance", "attendance", "office_product", "office_products",
                "netdisk", "netdisk", "picture_manage", "pictures", "vehicle", "vehicles", "self_find", "hr_records",
                "report", "reports", "seal", "seals", "kanban", "kanban", "appbuilder", "appcenter",
                "reportshop", "reportshop");
        String table = str(map, module);
        if (table.isEmpty()) {
            r.session();
            return Resp.text(404, "no such module: " + module);
        }
        String key = table.equals("workflow") ? "run_id" : table.equals("meetings") ? "m_id"
                : table.equals("salary") ? "flow_id" : table.equals("appcenter") ? "category_id"
                : table.equals("reportshop") ? "type" : "id";
        Map<String, Object> app = store.find("apps", "key", module);
        return table(r, app == null ? module : str(app, "name"), table, key);
    }
}
