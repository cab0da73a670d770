// Stand-in OA server (test source): the office modules the app's old/api/impl/* requests and
// old/presenter/* parse — announcements, news, e-mail, work diary, file cabinet, calendar, notes,
// address book, management centre, community, app centre / report shop, signature upload, office
// document permission and logs — plus attachment upload and download. Lists are newest first;
// paging follows the presenters: A=loadList (first page), A=getMore (CURRITERMS = items already
// shown), A=getNew (LATEST_ID = newest id shown); "nothing more/new" is {"status":"error"}.
package oaserver;

import oaserver.OaServer.Req;
import oaserver.OaServer.Resp;
import oaserver.OaServer.Upload;

import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.function.Predicate;

import static oaserver.OaServer.obj;
import static oaserver.Store.flag;
import static oaserver.Store.ids;
import static oaserver.Store.inList;
import static oaserver.Store.num;
import static oaserver.Store.str;

/**
 * Binds the office-module URL paths to handler methods when register() is called, and answers each
 * request from tables in the shared Store, whose rows are plain maps keyed by column name. Read
 * handlers take the caller's uid from the request and filter rows by comma-separated uid lists
 * such as to_uids, read_uids or share_uids. List handlers then sort the rows by their numeric id,
 * largest first, in newest() and cut them into pages in page(). Most write handlers insert or edit
 * rows in place, then call store.changed(); a sent mail also reaches ImApi.remind for its
 * recipients. Files uploaded with a row are appended to its attachment_id list (ids ended by
 * commas) and its attachment_name list (names ended by asterisks), and removeAttachment keeps
 * those two lists aligned by position. unreadCount, inInbox and visible are static, and
 * unreadCount takes the Store as an argument, so they can be called without an instance.
 */
final class ModuleApi {
    static final int PAGE = 10;
    static final String[] LEVELS = {"未指定", "重要紧急", "重要不紧急", "不重要紧急", "不重要不紧急"};
    static final String[] LEVEL_COLORS = {"#888888", "#e8423e", "#f59a23", "#3d8af7", "#4cb050"};

    private final OaServer server;
    private final Store store;

    ModuleApi(OaServer server) {
        this.server = server;
        this.store = server.store();
    }

    void register() {
        server.route("/mobile/notify/data.php", r -> bulletin(r, "notify"));
        server.route("/mobile/news/data.php", r -> bulletin(r, "news"));
        server.route("/mobile/email/data.php", this::emailData);
        server.route("/mobile/email/submit.php", this::emailSubmit);
        server.route("/general/email/inbox/delete.php", r -> emailDelete(r, false));
        server.route("/general/email/sentbox/delete.php", r -> emailDelete(r, true));
        server.route("/mobile/diary/data.php", this::diaryData);
        server.route("/mobile/diary/submit.php", this::diarySubmit);
        server.route("/mobile/file_folder/data.php", this::fileFolder);
        server.route("/mobile/calendar/data.php", this::calendarData);
        server.route("/mobile/calendar/submit.php", this::calendarSubmit);
        server.route("/general/ipanel/note/action.php", this::notes);
        server.route("/mobile/address/data.php", this::address);
        server.route("/mobile/management/data.php", this::management);
        server.route("/mobile/sns/data.php", this::snsFeed);
        server.route("/mobile/sns/get_comment.php", this::snsComments);
        server.route("/mobile/sns/upvote.php", this::snsUpvote);
        server.route("/mobile/sns/post.php", this::snsPost);
        server.route("/mobile/sns/op_comment.php", this::snsComment);
        server.route("/general/appbuilder/web/appcenter/appdata/info2", r -> {
            r.session();
            return Resp.json(obj("data", store.rows("appcenter")));
        });
        server.route("/mobile/reportshop/apps/jinxiaocun/get_data.php", r -> {
            r.session();
            return Resp.json(obj("data", store.rows("reportshop")));
        });
        server.route("/mobile/work_flow/write_sign_save.php", this::signature);
        server.route("/pda/office/apply_log.php", r -> {
            r.session();
            // the document-editing module is not purchased, so there is nothing to apply for
            return Resp.json(obj("status", "error", "msg", "移动办公文档编辑模块未购买,无法申请使用"));
        });
        server.route("/pda/office/write_log.php", this::officeLog);
        server.route("/pda/office/upload.php", this::officeUpload);
        server.route("/module/upload/upload.php", this::upload);
        server.route("/inc/attach.php", this::download);
    }

    // ---- shared helpers ----

    static long id(String text) {
        try {
            return Long.parseLong(text.trim());
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    /** Applies A=loadList/getMore/getNew to a newest-first list whose rows carry idKey. */
    private static Resp page(Req r, List<Map<String, Object>> rows, String idKey,
                             Function<Map<String, Object>, Object> item) {
        List<Object> out = new ArrayList<>();
        switch (r.p("A")) {
            case "getMore": {
                int from = (int) Math.max(0, id(r.p("CURRITERMS")));
                for (int i = from; i < rows.size() && out.size() < PAGE; i++) out.add(item.apply(rows.get(i)));
                break;
            }
            case "getNew": {
                // the news screen sends its newest id as SEND_TIME, the others as LATEST_ID
                long latest = id(r.p("LATEST_ID")) >= 0 ? id(r.p("LATEST_ID")) : id(r.p("SEND_TIME"));
                for (Map<String, Object> row : rows) {
                    if (num(row, idKey) > latest) out.add(item.apply(row));
                }
                break;
            }
            default:
                for (int i = 0; i < rows.size() && out.size() < PAGE; i++) out.add(item.apply(rows.get(i)));
                return Resp.json(obj("data", out, "update_time", Store.now()));
        }
        if (out.isEmpty()) return Resp.json(obj("status", "error"));
        return Resp.json(obj("data", out, "update_time", Store.now()));
    }

    private List<Map<String, Object>> newest(String table, String idKey, Predicate<Map<String, Object>> keep) {
        List<Map<String, Object>> l = new ArrayList<>();
        for (Map<String, Object> row : store.rows(table)) if (keep.test(row)) l.add(row);
        l.sort((a, b) -> Long.compare(num(b, idKey), num(a, idKey)));
        return l;
    }

    static String plain(String html) {
        return html.replaceAll("<br\\s*/?>", "\n").replaceAll("<[^>]*>", "").trim();
    }

    static boolean hasAttachment(Map<String, Object> row) {
        return !ids(str(row, "attachment_id")).isEmpty();
    }

    /** Saves the uploaded files of a request and appends them to the row's attachment lists. */
    private void attachUploads(Req r, Map<String, Object> row, String prefix) {
        for (Map.Entry<String, Upload> e : r.files.entrySet()) {
            if (!e.getKey().startsWith(prefix)) continue;
            Map<String, Object> att = store.addAttachment(e.getValue().filename, e.getValue().bytes);
            row.put("attachment_id", str(row, "attachment_id") + str(att, "id") + ",");
            row.put("attachment_name", str(row, "attachment_name") + str(att, "name") + "*");
        }
    }

    static String attachUrl(Map<String, Object> att) {
        try {
            return "/inc/attach.php?ATTACHMENT_ID=" + str(att, "id") + "&ATTACHMENT_NAME="
                    + URLEncoder.encode(str(att, "name"), "GBK");
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** The attachment rows named by a row's attachment_id list. */
    List<Map<String, Object>> attachments(Map<String, Object> row) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (String id : ids(str(row, "attachment_id"))) {
            Map<String, Object> a = store.find("attachments", "id", id);
            if (a != null) out.add(a);
        }
        return out;
    }

    /** Unread count for an app key of the home grid (used by /mobile/services_count.php). */
    static long unreadCount(Store store, String key, long uid) {
        long n = 0;
        switch (key) {
            case "email":
                for (Map<String, Object> e : store.rows("emails")) {
                    if (inInbox(e, uid) && !inList(str(e, "read_uids"), uid)) n++;
                }
                return n;
            case "notify":
            case "news":
                for (Map<String, Object> b : store.rows(key)) {
                    if (visible(b, uid) && !inList(str(b, "read_uids"), uid)) n++;
                }
                return n;
            case "workflow":
                for (Map<String, Object> w : store.rows("workflow")) {
                    if (inList(str(w, "prcs_uids"), uid) && !str(w, "state").equals("done")) n++;
                }
                return n;
            case "calendar":
                for (Map<String, Object> c : store.rows("schedules")) {
                    if (num(c, "uid") == uid && str(c, "cal_date").equals(Store.today())) n++;
                }
                return n;
            default:
                return 0;
        }
    }

    // ---- announcements and news (STYPE 0 = read, 1 = unread) ----

    static boolean visible(Map<String, Object> row, long uid) {
        String to = str(row, "to_uids");
        return to.isEmpty() || inList(to, uid) || num(row, "from_uid") == uid;
    }

    private Resp bulletin(Req r, String table) {
        long uid = r.uid();
        boolean unread = r.p("STYPE").equals("1");
        List<Map<String, Object>> rows = newest(table, "q_id",
                b -> visible(b, uid) && inList(str(b, "read_uids"), uid) != unread);
        return page(r, rows, "q_id", b -> {
            Map<String, Object> m = obj("q_id", num(b, "q_id"), "subject", str(b, "subject"),
                    "content", plain(str(b, "content")), "from_name", store.userName(num(b, "from_uid")),
                    "send_time", str(b, "send_time"), "specific_time", str(b, "send_time"),
                    "read_flag", unread ? 0 : 1, "has_attachment", hasAttachment(b) ? 1 : 0);
            if (table.equals("news")) {
                m.put("subject_color", str(b, "subject_color"));
                m.put("top", num(b, "top"));
                m.put("click_count", num(b, "click_count"));
            }
            return m;
        });
    }

    // ---- e-mail: one row per mail body; inbox = to/copy lists, sent = from_uid ----

    static boolean inInbox(Map<String, Object> e, long uid) {
        return str(e, "send_flag").equals("1") && !inList(str(e, "deleted_uids"), uid)
                && (inList(str(e, "to_id"), uid) || inList(str(e, "copy_to_id"), uid));
    }

    private Map<String, Object> emailBean(Map<String, Object> e, long uid) {
        Map<String, Object> from = store.user(num(e, "from_uid"));
        String content = str(e, "content");
        Map<String, Object> m = obj("q_id", str(e, "q_id"), "subject", str(e, "subject"),
                "email_type", str(e, "email_type"), "content", content, "d_content", plain(content),
                "from_uid", str(e, "from_uid"), "from_user_id", str(from, "user_id"),
                "from_name", str(from, "user_name"), "dept_name", str(store.dept(num(from, "dept_id")), "dept_name"),
                "priv_name", store.privName(from),
                "to_id", str(e, "to_id"), "to_uid", str(e, "to_id"), "to_name", store.userNames(str(e, "to_id")),
                "copy_to_id", str(e, "copy_to_id"), "copy_to_uid", str(e, "copy_to_id"),
                "copy_to_name", store.userNames(str(e, "copy_to_id")),
                "web_email", str(e, "webmail"), "to_webmail", str(e, "webmail"),
                "send_time", str(e, "send_time"), "specific_time", str(e, "send_time"),
                "send_flag", str(e, "send_flag"), "important_desc", flag(e, "important") ? "重要" : "",
                "read_flag", inList(str(e, "read_uids"), uid) || num(e, "from_uid") == uid ? 1 : 0,
                "has_attachment", hasAttachment(e) ? 1 : 0,
                "attachment_id", str(e, "attachment_id"), "attachment_name", str(e, "attachment_name"));
        StringBuilder links = new StringBuilder();
        for (Map<String, Object> a : attachments(e)) links.append(attachUrl(a)).append(',');
        m.put("attachment_link", links.toString());
        return m;
    }

    private Predicate<Map<String, Object>> box(String etype, long uid) {
        switch (etype) {
            case "send":
                return e -> num(e, "from_uid") == uid && str(e, "send_flag").equals("1") && !flag(e, "from_deleted");
            case "outbox":
            case "draft":
                return e -> num(e, "from_uid") == uid && !str(e, "send_flag").equals("1");
            case "unread_email":
                return e -> inInbox(e, uid) && !inList(str(e, "read_uids"), uid);
            default:
                return e -> inInbox(e, uid);
        }
    }

    private Resp emailData(Req r) {
        long uid = r.uid();
        switch (r.p("ATYPE")) {
            case "getEmailContent": {
                Map<String, Object> e = store.find("emails", "q_id", r.p("Q_ID"));
                if (e == null || !(num(e, "from_uid") == uid || inInbox(e, uid))) {
                    return Resp.json(obj("status", "error", "msg", "邮件不存在"));
                }
                if (inInbox(e, uid)) e.put("read_uids", Store.addToList(str(e, "read_uids"), uid));
                store.changed();
                return Resp.json(emailBean(e, uid));
            }
            case "del_attach": {
                Map<String, Object> e = store.find("emails", "q_id", r.p("BODY_ID"));
                if (e != null && num(e, "from_uid") == uid && !str(e, "send_flag").equals("1")) {
                    removeAttachment(e, r.p("DEL_ATTACHMENT_ID"));
                }
                return Resp.json(obj("status", "ok"));
            }
            case "del_outbox": {
                int n = 0;
                for (String id : ids(r.p("DELETE_STR"))) {
                    Map<String, Object> e = store.find("emails", "q_id", id);
                    if (e != null && num(e, "from_uid") == uid && !str(e, "send_flag").equals("1")) {
                        store.rows("emails").remove(e);
                        n++;
                    }
                }
                store.changed();
                return Resp.json(obj("status", "ok", "msg", "已删除" + n + "封草稿"));
            }
            case "queryEmail": {
                String kw = r.p("Kword");
                List<Object> out = new ArrayList<>();
                for (Map<String, Object> e : newest("emails", "q_id", box(r.p("ETYPE"), uid))) {
                    if (out.size() < Math.max(1, id(r.p("PAGE_SIZE"))) && (str(e, "subject").contains(kw)
                            || plain(str(e, "content")).contains(kw)
                            || store.userName(num(e, "from_uid")).contains(kw))) out.add(emailBean(e, uid));
                }
                return Resp.json(out.isEmpty() ? obj("status", "error") : obj("data", out));
            }
            default: {
                List<Map<String, Object>> rows = newest("emails", "q_id", box(r.p("ETYPE"), uid));
                if (rows.isEmpty() && r.p("A").equals("loadList")) return Resp.text("");
                return page(r, rows, "q_id", e -> emailBean(e, uid));
            }
        }
    }

    private void removeAttachment(Map<String, Object> row, String attId) {
        List<String> idl = ids(str(row, "attachment_id"));
        String[] names = str(row, "attachment_name").split("\\*");
        StringBuilder ni = new StringBuilder();
        StringBuilder nn = new StringBuilder();
        for (int i = 0; i < idl.size(); i++) {
            if (idl.get(i).equals(attId)) continue;
            ni.append(idl.get(i)).append(',');
            nn.append(i < names.length ? names[i] : "").append('*');
        }
        row.put("attachment_id", ni.toString());
        row.put("attachment_name", nn.toString());
        store.changed();
    }

    private Resp emailSubmit(Req r) {
        long uid = r.uid();
        boolean send = r.p("SEND_FLAG").equals("1") || !r.has("SEND_FLAG");
        String to = String.join(",", ids(r.p("to_id")));
        if (send && to.isEmpty() && r.p("webmail").trim().isEmpty()) {
            return Resp.json(obj("status", "error", "msg", "请选择收件人"));
        }
        for (String id : ids(r.p("to_id") + "," + r.p("cs_id"))) {
            if (store.user(id(id)) == null) return Resp.json(obj("status", "error", "msg", "收件人不存在:" + id));
        }
        Map<String, Object> e = null;
        if (r.has("BODY_ID")) {
            // a draft of this user is saved again or sent
            e = store.find("emails", "q_id", r.p("BODY_ID"));
            if (e != null && (num(e, "from_uid") != uid || str(e, "send_flag").equals("1"))) e = null;
        }
        if (e == null) {
            e = store.insert("emails", "q_id", obj("from_uid", uid, "attachment_id", "", "attachment_name", ""));
            if (!r.p("attachment_id_old").isEmpty()) {
                // reply or forward: the original's attachments that the user kept come along
                e.put("attachment_id", r.p("attachment_id_old"));
                e.put("attachment_name", r.p("attachment_name_old"));
            } else if (r.p("ATYPE").endsWith("fw")) {
                // a forward names only the original: its attachments come along if the user may read it
                Map<String, Object> o = store.find("emails", "q_id", r.p("EMAIL_ID"));
                if (o != null && (num(o, "from_uid") == uid || inInbox(o, uid))) {
                    e.put("attachment_id", str(o, "attachment_id"));
                    e.put("attachment_name", str(o, "attachment_name"));
                }
            }
        } else if (r.has("attachment_id_old")) {
            e.put("attachment_id", r.p("attachment_id_old"));
            e.put("attachment_name", r.p("attachment_name_old"));
        }
        e.put("to_id", to);
        e.put("copy_to_id", String.join(",", ids(r.p("cs_id"))));
        e.put("webmail", r.p("webmail"));
        e.put("subject", r.p("subject"));
        e.put("content", r.p("content"));
        e.put("email_type", r.p("ATYPE"));
        e.put("reply_to", r.p("EMAIL_ID"));
        e.put("send_time", Store.now());
        e.put("send_flag", send ? "1" : "0");
        e.put("read_uids", "");
        e.put("deleted_uids", "");
        attachUploads(r, e, "uploadedfile_");
        store.changed();
        // the recipients online on the IM stand-in get its reminder (sms_type 2, opened by the mail's address)
        if (send) ImApi.remind(store, ids(to + "," + str(e, "copy_to_id")), num(e, "q_id"), store.userName(uid) + "：" + str(e, "subject"),
                "/mobile/email/read_mail.php?EMAIL_ID=" + num(e, "q_id"), "2");
        return Resp.json(obj("status", "ok", "msg", send ? "邮件发送成功" : "已保存到草稿箱", "q_id", num(e, "q_id")));
    }

    private Resp emailDelete(Req r, boolean sent) {
        long uid = r.uid();
        int n = 0;
        for (String id : ids(r.p("DELETE_STR"))) {
            Map<String, Object> e = store.find("emails", "q_id", id);
            if (e == null) continue;
            if (sent && num(e, "from_uid") == uid) {
                e.put("from_deleted", true);
                n++;
            } else if (!sent && inInbox(e, uid)) {
                e.put("deleted_uids", Store.addToList(str(e, "deleted_uids"), uid));
                n++;
            }
        }
        store.changed();
        return Resp.json(obj("status", n > 0 ? "ok" : "error", "msg", n > 0 ? "删除成功" : "没有可删除的邮件"));
    }

    // ---- work diary (FTYPE diary = mine, share = shared with me) ----

    private boolean diaryVisible(Map<String, Object> d, long uid) {
        return num(d, "uid") == uid || inList(str(d, "share_uids"), uid);
    }

    private Map<String, Object> diaryItem(Map<String, Object> d, long uid, int total) {
        return obj("q_id", num(d, "q_id"), "subject", str(d, "subject"), "dia_time", str(d, "dia_date"),
                "user_name", store.userName(num(d, "uid")), "content", str(d, "content"),
                "diary_type", str(d, "dia_type"), "has_attachment", hasAttachment(d) ? "1" : "0",
                "diary_share_uid", str(d, "share_uids"), "att_ids", str(d, "attachment_id"),
                "att_names", str(d, "attachment_name"),
                "reply_flag", inList(str(d, "read_uids"), uid) || num(d, "uid") == uid ? "1" : "0",
                "specific_time", str(d, "create_time"), "count_all", String.valueOf(total));
    }

    private Resp diaryData(Req r) {
        long uid = r.uid();
        switch (r.p("ATYPE")) {
            case "getDiaryContent": {
                Map<String, Object> d = store.find("diaries", "q_id", r.p("Q_ID"));
                if (d == null || !diaryVisible(d, uid)) return Resp.json(obj("status", "error", "msg", "日志不存在"));
                StringBuilder links = new StringBuilder();
                for (Map<String, Object> a : attachments(d)) links.append(attachUrl(a)).append(',');
                return Resp.json(obj("subject", str(d, "subject"), "content", str(d, "content"),
                        "dia_date", str(d, "dia_date"),
                        "dia_type_desc", str(d, "dia_type").equals("2") ? "个人日志" : "工作日志",
                        "attachment_id", str(d, "attachment_id"), "attachment_name", str(d, "attachment_name"),
                        "attachment_links", links.toString(), "editable", num(d, "uid") == uid ? "1" : "0"));
            }
            case "shareUserEdit": {
                Map<String, Object> d = store.find("diaries", "q_id", r.p("Q_ID"));
                List<Object> out = new ArrayList<>();
                if (d != null && diaryVisible(d, uid)) {
                    for (String id : ids(str(d, "share_uids"))) {
                        Map<String, Object> u = store.user(id(id));
                        if (u == null) continue;
                        out.add(obj("user_uid", id, "user_id", str(u, "user_id"), "user_name", str(u, "user_name"),
                                "dept_name", str(store.dept(num(u, "dept_id")), "dept_name"),
                                "priv_name", store.privName(u)));
                    }
                }
                return Resp.json(obj("data", out));
            }
            case "del_attach": {
                Map<String, Object> d = store.find("diaries", "q_id", r.p("DIA_ID"));
                if (d != null && num(d, "uid") == uid) removeAttachment(d, r.p("ATTACHMENT_ID"));
                return Resp.json(obj("status", "ok"));
            }
            default: {
                boolean mine = !r.p("FTYPE").equals("share");
                String kw = r.p("keyword");
                List<Map<String, Object>> rows = newest("diaries", "q_id", d -> mine ? num(d, "uid") == uid
                        : num(d, "uid") != uid && inList(str(d, "share_uids"), uid)
                        && (kw.isEmpty() || str(d, "subject").contains(kw) || str(d, "content").contains(kw)
                        || store.userName(num(d, "uid")).contains(kw)));
                if (rows.isEmpty() && r.p("A").equals("loadList")) return Resp.json(obj("status", "error"));
                return page(r, rows, "q_id", d -> diaryItem(d, uid, rows.size()));
            }
        }
    }

    private Resp diarySubmit(Req r) {
        long uid = r.uid();
        if (r.p("content").trim().isEmpty() && r.p("subject").trim().isEmpty()) {
            return Resp.json(obj("status", "error", "msg", "日志内容不能为空"));
        }
        Map<String, Object> d = r.has("q_id") ? store.find("diaries", "q_id", r.p("q_id")) : null;
        if (d != null && num(d, "uid") != uid) return Resp.json(obj("status", "error", "msg", "无权修改此日志"));
        if (d == null) d = store.insert("diaries", "q_id", obj("uid", uid, "create_time", Store.now()));
        d.put("subject", r.p("subject").isEmpty() ? r.p("dia_date") + "日志" : r.p("subject"));
        d.put("content", r.p("content"));
        d.put("dia_date", r.p("dia_date").isEmpty() ? Store.today() : r.p("dia_date"));
        d.put("dia_type", r.p("dia_type").isEmpty() ? "1" : r.p("dia_type"));
        d.put("share_uids", String.join(",", ids(r.p("TO_ID"))));
        d.put("attachment_id", r.p("attachment_id_old"));
        d.put("attachment_name", r.p("attachment_name_old"));
        attachUploads(r, d, "uploadedfile_");
        store.changed();
        return Resp.json(obj("status", "ok", "msg", "日志保存成功", "q_id", num(d, "q_id")));
    }

    // ---- file cabinet: folders (file_sorts) and files (file_contents) ----

    private boolean canSee(Map<String, Object> sort, long uid) {
        switch (str(sort, "sort_type")) {
            case "public":
                return str(sort, "read_uids").isEmpty() || inList(str(sort, "read_uids"), uid);
            default:
                return num(sort, "owner_uid") == uid || inList(str(sort, "share_uids"), uid);
        }
    }

    private Map<String, Object> folderItem(Map<String, Object> s, String parentSort, long uid) {
        boolean hasContent = false;
        for (Map<String, Object> c : store.rows("file_contents")) if (num(c, "sort_id") == num(s, "sort_id")) hasContent = true;
        for (Map<String, Object> c : store.rows("file_sorts")) if (num(c, "parent_id") == num(s, "sort_id")) hasContent = true;
        return obj("q_id", str(s, "sort_id"), "file_type", "folder", "name", str(s, "sort_name"),
                "is_file", hasContent ? "1" : "0", "file_ext", "", "send_time", "", "has_attachment", "0",
                "parent_sort", parentSort, "manage_priv", String.valueOf(manages(s, uid)));
    }

    private boolean manages(Map<String, Object> s, long uid) {
        return num(s, "owner_uid") == uid || inList(str(s, "manage_uids"), uid);
    }

    private Map<String, Object> fileItem(Map<String, Object> c, String parentSort, long uid) {
        List<Map<String, Object>> atts = attachments(c);
        String first = atts.isEmpty() ? "" : str(atts.get(0), "name");
        String ext = first.contains(".") ? first.substring(first.lastIndexOf('.') + 1) : "";
        Map<String, Object> sort = store.find("file_sorts", "sort_id", str(c, "sort_id"));
        return obj("q_id", str(c, "content_id"), "file_type", ext.isEmpty() ? "file" : ext, "name", str(c, "subject"),
                "is_file", "1", "file_ext", ext, "send_time", str(c, "send_time"),
                "has_attachment", atts.isEmpty() ? "0" : "1", "parent_sort", parentSort,
                "manage_priv", String.valueOf(sort != null && manages(sort, uid)));
    }

    /** The folders and files directly in a folder (0 = the top level of that kind). */
    private List<Object> folderContent(long sortId, String type, Predicate<Map<String, Object>> sortFilter, long uid) {
        Map<String, Object> sort = store.find("file_sorts", "sort_id", sortId);
        String parentSort = sort == null ? "" : String.valueOf(num(sort, "parent_id"));
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> s : store.rows("file_sorts")) {
            if (num(s, "parent_id") == sortId && str(s, "sort_type").equals(type) && sortFilter.test(s)) {
                out.add(folderItem(s, parentSort, uid));
            }
        }
        if (sort != null) {
            for (Map<String, Object> c : newest("file_contents", "content_id", c -> num(c, "sort_id") == sortId)) {
                out.add(fileItem(c, parentSort, uid));
            }
        }
        return out;
    }

    private Resp fileFolder(Req r) {
        long uid = r.uid();
        if (r.p("ATYPE").equals("getListContent")) {
            if (r.has("P_ID")) {
                long sid = id(r.p("P_ID"));
                Map<String, Object> s = store.find("file_sorts", "sort_id", sid);
                if (sid != 0 && (s == null || !canSee(s, uid))) return Resp.text("NOMOREDATA");
                List<Object> out = folderContent(sid, "public", x -> canSee(x, uid), uid);
                return out.isEmpty() ? Resp.text("NOMOREDATA") : Resp.json(obj("data", out));
            }
            long sid = id(r.has("S_ID") ? r.p("S_ID") : r.p("Q_ID"));
            Map<String, Object> s = store.find("file_sorts", "sort_id", sid);
            if (sid != 0 && (s == null || !canSee(s, uid))) return Resp.json(obj("data", new ArrayList<>()));
            boolean shared = r.has("S_ID");
            return Resp.json(obj("data", folderContent(sid, "personal",
                    x -> shared ? num(x, "owner_uid") != uid && canSee(x, uid) : num(x, "owner_uid") == uid, uid)));
        }
        if (r.p("FTYPE").equals("public")) {
            String kw = r.p("keyword");
            List<Object> out = new ArrayList<>();
            if (kw.isEmpty()) {
                out = folderContent(0, "public", x -> canSee(x, uid), uid);
            } else {
                for (Map<String, Object> s : store.rows("file_sorts")) {
                    if (str(s, "sort_type").equals("public") && canSee(s, uid) && str(s, "sort_name").contains(kw)) {
                        out.add(folderItem(s, String.valueOf(num(s, "parent_id")), uid));
                    }
                }
                for (Map<String, Object> c : newest("file_contents", "content_id", c -> true)) {
                    Map<String, Object> s = store.find("file_sorts", "sort_id", str(c, "sort_id"));
                    if (s != null && str(s, "sort_type").equals("public") && canSee(s, uid)
                            && (str(c, "subject").contains(kw) || str(c, "attachment_name").contains(kw))) {
                        out.add(fileItem(c, String.valueOf(num(s, "parent_id")), uid));
                    }
                }
            }
            return out.isEmpty() ? Resp.text("") : Resp.json(obj("data", out));
        }
        boolean shared = r.p("PERSON_FTYPE").equals("share");
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> s : store.rows("file_sorts")) {
            if (!str(s, "sort_type").equals("personal")) continue;
            // shared folders of others are listed at their own level, personal ones from the top
            if (shared ? num(s, "owner_uid") != uid && inList(str(s, "share_uids"), uid)
                    : num(s, "owner_uid") == uid && num(s, "parent_id") == 0) {
                out.add(folderItem(s, "-1", uid));
            }
        }
        if (out.isEmpty()) return shared ? Resp.text("") : Resp.json(obj("status", "error"));
        return Resp.json(obj("data", out));
    }

    // ---- calendar ----

    private Map<String, Object> scheduleItem(Map<String, Object> c, long uid) {
        int level = (int) Math.min(Math.max(num(c, "cal_level"), 0), LEVELS.length - 1);
        return obj("q_id", str(c, "q_id"), "cal_time", str(c, "cal_time"), "end_time", str(c, "end_time"),
                "cal_level_desc", LEVELS[level], "cal_level_color", LEVEL_COLORS[level],
                "cal_type", str(c, "cal_type").equals("2") ? "个人事务" : "工作事务",
                "content", str(c, "content"), "is_edit", num(c, "uid") == uid ? 1 : 0);
    }

    private Resp calendarData(Req r) {
        long uid = r.uid();
        if (r.p("ATYPE").equals("getContent")) {
            Map<String, Object> c = store.find("schedules", "q_id", r.p("CAL_ID"));
            if (c == null || num(c, "uid") != uid) return Resp.json(obj("status", "error"));
            return Resp.json(obj("status", "ok", "data", scheduleItem(c, uid)));
        }
        Map<String, List<Object>> byDate = new java.util.TreeMap<>();
        List<Map<String, Object>> mine = new ArrayList<>();
        for (Map<String, Object> c : store.rows("schedules")) if (num(c, "uid") == uid) mine.add(c);
        mine.sort((a, b) -> str(a, "cal_time").compareTo(str(b, "cal_time")));
        for (Map<String, Object> c : mine) {
            byDate.computeIfAbsent(str(c, "cal_date"), k -> new ArrayList<>()).add(scheduleItem(c, uid));
        }
        List<Object> out = new ArrayList<>();
        String[] week = {"星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"};
        for (Map.Entry<String, List<Object>> e : byDate.entrySet()) {
            String day = "";
            try {
                Date d = new SimpleDateFormat("yyyy-MM-dd").parse(e.getKey());
                java.util.Calendar cal = java.util.Calendar.getInstance();
                cal.setTime(d);
                day = week[cal.get(java.util.Calendar.DAY_OF_WEEK) - 1];
            } catch (Exception ignored) {
                // a date the client could not have sent; shown without a weekday
            }
            out.add(obj("cal_date", e.getKey(), "time", day, "cal_content", e.getValue()));
        }
        return Resp.json(obj("data", out));
    }

    private Resp calendarSubmit(Req r) {
        long uid = r.uid();
        if (!r.p("q_id").isEmpty()) {
            Map<String, Object> c = store.find("schedules", "q_id", r.p("q_id"));
            if (c == null || num(c, "uid") != uid) return Resp.json(obj("status", "error", "msg", "无权修改此日程"));
            if (r.p("content").trim().isEmpty()) return Resp.json(obj("status", "error", "msg", "日程内容不能为空"));
            if (r.p("end_time").compareTo(r.p("cal_time")) < 0) {
                return Resp.json(obj("status", "error", "msg", "结束时间不能早于开始时间"));
            }
            c.put("cal_date", r.p("cal_date"));
            c.put("cal_time", r.p("cal_time"));
            c.put("end_time", r.p("end_time"));
            c.put("content", r.p("content"));
            c.put("cal_type", r.p("cal_type"));
            c.put("cal_level", r.p("cal_level"));
            store.changed();
            return Resp.json(obj("status", "ok", "msg", "保存成功"));
        }
        // a new entry, or several copied from the phone calendar as parallel comma lists
        String[] times = r.p("cal_time").split(",", -1);
        String[] ends = r.p("end_time").split(",", -1);
        String[] contents = r.p("content").split(",", -1);
        String[] dates = r.p("cal_date").split(",", -1);
        int n = Math.min(Math.min(times.length, ends.length), Math.min(contents.length, dates.length));
        int added = 0;
        for (int i = 0; i < n; i++) {
            if (contents[i].trim().isEmpty()) continue;
            store.insert("schedules", "q_id", obj("uid", uid, "cal_date", dates[i], "cal_time", times[i],
                    "end_time", ends[i], "content", contents[i], "cal_type", r.p("cal_type").isEmpty() ? "1" : r.p("cal_type"),
                    "cal_level", r.p("cal_level").isEmpty() ? "0" : r.p("cal_level")));
            added++;
        }
        store.changed();
        return Resp.json(added > 0 ? obj("status", "ok", "msg", "已新建" + added + "条日程")
                : obj("status", "error", "msg", "日程内容不能为空"));
    }

    // ---- notes ----

    private Map<String, Object> note(Map<String, Object> n) {
        return obj("NOTE_ID", str(n, "note_id"), "UID", str(n, "uid"), "CONTENT", str(n, "content"),
                "COLOR", str(n, "color"), "SHOW_FLAG", str(n, "show_flag"),
                "CREATE_TIME", str(n, "create_time"), "EDIT_TIME", str(n, "edit_time"));
    }

    private Resp notes(Req r) {
        long uid = r.uid();
        switch (r.p("action")) {
            case "get_multi": {
                List<Object> out = new ArrayList<>();
                List<Map<String, Object>> mine = newest("notes", "note_id", n -> num(n, "uid") == uid);
                mine.sort((a, b) -> str(b, "edit_time").compareTo(str(a, "edit_time")));
                for (Map<String, Object> n : mine) out.add(note(n));
                return Resp.json(obj("data", out));
            }
            case "get_one": {
                Map<String, Object> n = store.find("notes", "note_id", r.p("note_id"));
                if (n == null || num(n, "uid") != uid) return Resp.json(obj("code", "0", "data", null));
                return Resp.json(obj("code", "1", "data", note(n)));
            }
            case "delete": {
                int n = 0;
                for (String id : r.p("note_id_str").split("[,|*]")) {
                    Map<String, Object> row = store.find("notes", "note_id", id.trim());
                    if (row != null && num(row, "uid") == uid) {
                        store.rows("notes").remove(row);
                        n++;
                    }
                }
                store.changed();
                return Resp.json(obj("code", n > 0 ? 1 : 0));
            }
            case "add": {
                store.insert("notes", "note_id", obj("uid", uid, "content", r.p("content"),
                        "color", r.p("color").isEmpty() ? "0" : r.p("color"), "show_flag", "1",
                        "create_time", Store.now(), "edit_time", Store.now()));
                store.changed();
                return Resp.json(obj("code", "1"));
            }
            case "update": {
                Map<String, Object> n = store.find("notes", "note_id", r.p("note_id"));
                if (n == null || num(n, "uid") != uid) return Resp.json(obj("code", "0"));
                n.put("content", r.p("content"));
                n.put("color", r.p("color"));
                n.put("edit_time", Store.now());
                store.changed();
                return Resp.json(obj("code", "1"));
            }
            default:
                return Resp.json(obj("code", "0"));
        }
    }

    // ---- address book (own entries and public ones, uid 0) ----

    private Resp address(Req r) {
        long uid = r.uid();
        if (r.p("ATYPE").equals("getDetail")) {
            Map<String, Object> a = store.find("address", "add_id", r.p("Q_ID"));
            if (a == null || (num(a, "uid") != 0 && num(a, "uid") != uid)) {
                return Resp.json(obj("status", "error"));
            }
            Map<String, Object> m = new LinkedHashMap<>(a);
            m.remove("uid");
            m.put("q_id", str(a, "add_id"));
            return Resp.json(m);
        }
        String kw = r.p("KWORD");
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> a : store.rows("address")) {
            if ((num(a, "uid") == 0 || num(a, "uid") == uid) && (kw.isEmpty() || str(a, "psn_name").contains(kw)
                    || str(a, "mobil_no").contains(kw) || str(a, "dept_name").contains(kw))) {
                out.add(obj("q_id", str(a, "add_id"), "psn_name", str(a, "psn_name")));
            }
        }
        return Resp.json(out.isEmpty() ? obj("status", "error") : obj("data", out));
    }

    private Resp management(Req r) {
        r.session();
        long parent = r.p("ATYPE").equals("getNextList") ? id(r.p("Q_ID")) : 0;
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> m : store.rows("management")) {
            if (num(m, "parent_id") == parent) out.add(obj("Q_ID", num(m, "id"), "name", str(m, "name")));
        }
        return Resp.json(obj("data", out));
    }

    // ---- community ----

    private Map<String, Object> snsUser(long uid) {
        Map<String, Object> u = store.user(uid);
        Map<String, Object> d = store.dept(num(u, "dept_id"));
        return obj("uid", String.valueOf(uid), "user_name", str(u, "user_name"),
                "avatar", "/inc/attach_old.php?ATTACHMENT_ID=avatar&ATTACHMENT_NAME=" + LoginApi.avatarName(u) + "&r=0",
                "dept_name", store.deptLongName(num(u, "dept_id")), "short_dept_name", str(d, "dept_name"),
                "user_priv_name", store.privName(u), "dept_id", str(u, "dept_id"), "dept_id_other", "",
                "user_priv", str(u, "priv_id"), "user_priv_other", "", "post_dept", "", "post_priv", "");
    }

    private Resp snsFeed(Req r) {
        long uid = r.uid();
        boolean global = r.p("global").equals("1");
        int pageNo = (int) Math.max(1, id(r.p("curpage")));
        int limit = (int) Math.max(1, id(r.p("pagelimit")));
        List<Map<String, Object>> rows = newest("sns_feeds", "fid", f -> global || num(f, "uid") == uid);
        List<Object> out = new ArrayList<>();
        for (int i = (pageNo - 1) * limit; i < rows.size() && out.size() < limit; i++) {
            Map<String, Object> f = rows.get(i);
            List<Object> imgs = new ArrayList<>();
            for (Map<String, Object> a : attachments(f)) imgs.add(obj("text", str(a, "name"), "src", attachUrl(a)));
            long comments = 0;
            for (Map<String, Object> c : store.rows("sns_comments")) if (num(c, "fid") == num(f, "fid")) comments++;
            out.add(obj("fid", str(f, "fid"), "id", str(f, "fid"), "text", str(f, "text"), "source", str(f, "source"),
                    "created_at", str(f, "created_at"), "module", "sns", "comments_count", comments,
                    "upvote_count", (long) ids(str(f, "upvote_uids")).size(), "uid", num(f, "uid"),
                    "is_upvote", inList(str(f, "upvote_uids"), uid) ? "1" : "0", "imgs", imgs,
                    "user", snsUser(num(f, "uid"))));
        }
        return Resp.json(obj("data", obj("datalist", out, "page", pageNo)));
    }

    private Resp snsComments(Req r) {
        r.session();
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> c : store.rows("sns_comments")) {
            if (num(c, "fid") != id(r.p("fid"))) continue;
            Map<String, Object> m = obj("fid", str(c, "fid"), "id", str(c, "id"), "text", str(c, "text"),
                    "created_at", str(c, "created_at"), "type", "comment", "uid", num(c, "uid"), "user", snsUser(num(c, "uid")));
            if (num(c, "to_uid") > 0) m.put("to", store.userName(num(c, "to_uid")));
            out.add(m);
        }
        return Resp.json(obj("data", obj("datalist", out)));
    }

    private Resp snsUpvote(Req r) {
        long uid = r.uid();
        Map<String, Object> f = store.find("sns_feeds", "fid", r.p("fid"));
        if (f == null) return Resp.json(obj("status", "error", "msg", "动态不存在"));
        f.put("upvote_uids", r.p("action").equals("cancelUpvote") ? Store.removeFromList(str(f, "upvote_uids"), uid)
                : Store.addToList(str(f, "upvote_uids"), uid));
        store.changed();
        return Resp.json(obj("status", "ok", "upvote_count", (long) ids(str(f, "upvote_uids")).size()));
    }

    private Resp snsPost(Req r) {
        long uid = r.uid();
        if (r.p("text").trim().isEmpty() && r.files.isEmpty()) return Resp.json(obj("status", "error", "msg", "内容不能为空"));
        Map<String, Object> f = store.insert("sns_feeds", "fid", obj("uid", uid, "text", r.p("text"),
                "source", "手机", "created_at", Store.now(), "upvote_uids", "", "attachment_id", "", "attachment_name", ""));
        attachUploads(r, f, "uploadedfile_");
        store.changed();
        return Resp.json(obj("status", "ok", "fid", num(f, "fid")));
    }

    private Resp snsComment(Req r) {
        long uid = r.uid();
        if (store.find("sns_feeds", "fid", r.p("fid")) == null) return Resp.json(obj("status", "error", "msg", "动态不存在"));
        if (r.p("text").trim().isEmpty()) return Resp.json(obj("status", "error", "msg", "内容不能为空"));
        Map<String, Object> c = store.insert("sns_comments", "id", obj("fid", id(r.p("fid")), "uid", uid,
                "text", r.p("text"), "to_uid", Math.max(0, id(r.p("toid"))), "cid", Math.max(0, id(r.p("cid"))),
                "created_at", Store.now()));
        store.changed();
        return Resp.json(obj("status", "ok", "id", num(c, "id")));
    }

    // ---- signature, office, uploads, downloads ----

    private Resp signature(Req r) {
        long uid = r.uid();
        Upload sig = r.files.get("SIGNATURE");
        if (sig == null) return Resp.json(obj("status", "error", "data", ""));
        Map<String, Object> att = store.addAttachment(sig.filename, sig.bytes);
        store.insert("signatures", "sign_id", obj("uid", uid, "run_id", r.p("run_id"), "flow_id", r.p("flow_id"),
                "item_id", r.p("ITEM_ID"), "density", r.p("density"), "bind_data", r.p("BIND_DATA"),
                "attachment_id", str(att, "id"), "time", Store.now()));
        Map<String, Object> run = store.find("workflow", "run_id", r.p("run_id"));
        if (run != null) run.put("sign_attachment", str(att, "id"));
        store.changed();
        // the app takes a bare "OK" as saved (NetCallback wraps it as {"data":"OK"})
        return Resp.text("OK");
    }

    private Resp officeLog(Req r) {
        long uid = r.uid();
        store.insert("office_logs", "log_id", obj("uid", uid, "ip", r.p("log_ip"), "device", r.p("log_device"),
                "model", r.p("log_model"), "number", r.p("log_number"), "system", r.p("log_system"),
                "version", r.p("log_version"), "time", Store.now()));
        store.changed();
        return Resp.json(obj("status", "ok"));
    }

    /** The office editor saves a document back: it replaces the attachment named in the request. */
    private Resp officeUpload(Req r) {
        r.session();
        if (r.files.isEmpty()) return Resp.json(obj("status", "error", "msg", "没有文件"));
        Upload up = r.files.values().iterator().next();
        Map<String, Object> att = store.find("attachments", "id", r.p("ATTACHMENT_ID"));
        if (att == null) att = store.addAttachment(up.filename, up.bytes);
        else store.replaceAttachment(att, up.bytes);
        return Resp.json(obj("status", "ok", "id", str(att, "id"), "name", str(att, "name")));
    }

    private Resp upload(Req r) {
        r.session();
        Upload up = r.files.get("file");
        if (up == null) return Resp.json(obj("status", "error", "msg", "没有文件"));
        Map<String, Object> att = store.addAttachment(up.filename, up.bytes);
        String url = attachUrl(att);
        return Resp.json(obj("status", "ok", "id", str(att, "id"), "name", str(att, "name"),
                "size", (long) up.bytes.length, "url", url,
                "link", "<a href='" + url + "'>" + LoginApi.esc(str(att, "name")) + "</a>"));
    }

    static String decodeTwice(String name) {
        // the chat file row URL-encodes the name before handing it to the form encoder
        if (!name.contains("%")) return name;
        try {
            return java.net.URLDecoder.decode(name, "UTF-8");
        } catch (Exception e) {
            return name;
        }
    }

    Resp download(Req r) throws Exception {
        r.session();
        Map<String, Object> att = store.find("attachments", "id", r.p("ATTACHMENT_ID"));
        if (att == null) return Resp.text(404, "附件不存在");
        String name = str(att, "name");
        String type = java.net.URLConnection.guessContentTypeFromName(name);
        return Resp.file(name, store.attachmentBytes(att), type == null ? "application/octet-stream" : type);
    }
}
