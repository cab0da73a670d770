// Stand-in OA server (test source): login, device binding, password change, logout, the
// organisation tree, the upgrade download, online status, person lookups and the home-page counts.
// Reply shapes follow the app code that parses them (module/login/*, thread/OrgXmlLoader,
// old/presenter/PersonHandler, module/ChatSyncManager, module/organizational/UserListFragment,
// old/controller/fragment/MoreFragment, module/main/MainActivity).
package oaserver;

import oaserver.OaServer.Req;
import oaserver.OaServer.Resp;
import oaserver.OaServer.Session;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;

import static oaserver.OaServer.obj;
import static oaserver.Store.flag;
import static oaserver.Store.num;
import static oaserver.Store.str;

final class LoginApi {
    /** A user counts as online for this long after his last request or status report. */
    static final long ONLINE_MS = 5 * 60 * 1000;
    static final int PAGE = 10;

    private final OaServer server;
    private final Store store;

    LoginApi(OaServer server) {
        this.server = server;
        this.store = server.store();
    }

    void register() {
        server.route("/mobile/login.php", this::login);
        server.route("/mobile/binding.php", this::binding);
        server.route("/mobile/relogin.php", this::relogin);
        server.route("/mobile/pwd.php", this::checkPassword);
        server.route("/ispirit/org_xml.php", this::orgXml);
        server.route("/" + store.setting("download_url"), this::upgrade);
        server.route("/mobile/update_online_status.php", r -> {
            r.session();
            return Resp.text("+OK");
        });
        server.route("/mobile/inc/get_contactlist.php", this::contactList);
        server.route("/mobile/user_info/data.php", this::userInfo);
        server.route("/mobile/services_count.php", this::servicesCount);
        server.route("/inc/attach_old.php", this::avatar);
        // community comments prefix the avatar path with "/mobile" (CommunityPresenter)
        server.route("/mobile/inc/attach_old.php", this::avatar);
        server.route("/general/login_code_scan.php", this::loginCodeScan);
        server.route("/general/appbuilder/web/meeting/meetingapply/meetingcodescan", this::meetingCodeScan);
        server.prefix("/static/", r -> {
            Path f = store.dataDir().resolve(r.path.substring(1));
            if (r.path.contains("..") || !Files.isRegularFile(f)) return Resp.text(404, "not found");
            return Resp.file(f.getFileName().toString(), Files.readAllBytes(f), "application/octet-stream");
        });
    }

    // ---- login ----

    private Map<String, Object> userByLogin(String name) {
        for (Map<String, Object> u : store.rows("users")) {
            if (str(u, "user_id").equalsIgnoreCase(name) || str(u, "byname").equalsIgnoreCase(name)) return u;
        }
        return null;
    }

    /** PASSWORD is Base64 with line breaks (android.util.Base64.DEFAULT); a missing one is "". */
    private static String password(Req r) {
        String p = r.p("PASSWORD");
        if (p.isEmpty()) return "";
        try {
            return new String(Base64.getMimeDecoder().decode(p), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return p;
        }
    }

    private Resp login(Req r) {
        String name = r.p("USERNAME").trim();
        if (name.isEmpty()) return Resp.json(obj("status", "用户名不能为空"));
        Map<String, Object> u = userByLogin(name);
        if (u == null || !str(u, "password").equals(password(r))) {
            return Resp.json(obj("status", "用户名或密码错误"));
        }
        if (flag(u, "not_login")) return Resp.json(obj("status", "该用户禁止登录"));
        long uid = num(u, "uid");
        String device = r.p("DEVICE_NUMBER");
        if (flag(u, "bind_device")) {
            if (!flag(u, "device_bound")) {
                // the app shows the bind dialog and posts binding.php with this session
                return Resp.json(obj("status", "该账号需要绑定设备", "type", "bind",
                        "session_id", server.newSession(uid, true), "uid", String.valueOf(uid)));
            }
            if (!str(u, "device_number").equals(device)) {
                return Resp.json(obj("status", "该账号已绑定其他设备,请使用已绑定的设备登录"));
            }
        }
        String sid = server.newSession(uid, false);
        Map<String, String> s = new LinkedHashMap<>();
        s.put("status", "YES");
        s.put("session_id", sid);
        s.put("uid", String.valueOf(uid));
        s.put("login_user_name", str(u, "user_name"));
        s.put("username", str(u, "user_name"));
        long client = num(obj("v", r.p("C_VER")), "v");
        boolean newer = num(store.settings(), "latest_version_code") > client;
        s.put("has_newversion", String.valueOf(newer));
        s.put("download_url", store.setting("download_url"));
        s.put("m_time", orgRevision());
        s.put("myoa_is_group", "0");
        s.put("dept_id_str", str(u, "dept_id"));
        s.put("dept_id_str_all", allDeptIds());
        s.put("this_see_user", seeUsers(u));
        boolean force = flag(u, "force_change_pwd");
        s.put("modify_pwd", force ? "1" : "0");
        s.put("sec_init_pass", force ? "1" : "0");
        s.put("logo_url", store.setting("logo_url"));
        s.put("screen_url", store.setting("screen_url"));
        s.put("app_title", store.setting("app_title"));
        s.put("im_port", store.setting("im_port"));
        String mark = store.setting("watermark").equals("1")
                ? Json.write(obj("watermark_txt", str(u, "user_name") + " " + str(u, "user_id"),
                "watermark_color", "#AEAEAE", "watermark_angle", "30", "watermark_alpha", "0.3"))
                : "";
        s.put("watermark_str_new", mark);
        // the watermark modules are on exactly when a watermark is configured
        s.put("mobile_modules", mark.isEmpty() ? "0" : "1");
        s.put("mobile_sms", mark.isEmpty() ? "0" : "1");
        s.put("watermark_str", "");
        s.put("retain_download_file", store.setting("retain_download_file"));
        s.put("avatar_cache_timeout", store.setting("avatar_cache_timeout"));
        s.put("td_myoa_version", store.setting("version"));
        // The app copies every reply key into its settings and reads the server build from the
        // key its code leaves blank (SystemUtils.isBuildAfter180716): builds after 180716 get the
        // web mail page from the home grid, older ones the app's mail list.
        s.put("", store.setting("version"));
        s.put("upload_settings", "0");
        // Document editing is not purchased: no licence codes, the module is off (ntko_state -2).
        s.put("wps_android", "");
        s.put("ntko_android", "");
        s.put("ntko_group_id", "");
        s.put("ntko_mobile_office", "0");
        s.put("ntko_mobile_code", "0");
        s.put("ntko_user_apply", "0");
        s.put("myoa_appstore", Json.write(appStore()));
        s.put("my_app_list", appList());
        s.put("last_update", Store.now());
        return Resp.json(s);
    }

    /** The visible users as a JSON list of quoted uids, "" when the user sees everybody. */
    private String seeUsers(Map<String, Object> u) {
        String see = str(u, "see_users");
        if (see.isEmpty()) return "";
        List<String> ids = new ArrayList<>();
        for (String id : Store.ids(see + "," + num(u, "uid"))) ids.add(id);
        return Json.write(ids);
    }

    private String allDeptIds() {
        List<String> ids = new ArrayList<>();
        for (Map<String, Object> d : store.rows("depts")) ids.add(str(d, "dept_id"));
        return String.join(",", ids);
    }

    /** A revision of the organisation tree: it changes whenever a user or department changes. */
    String orgRevision() {
        return Integer.toHexString((Json.write(store.rows("depts")) + Json.write(orgUsers())).hashCode());
    }

    private List<Map<String, Object>> orgUsers() {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> u : store.rows("users")) {
            Map<String, Object> c = new LinkedHashMap<>(u);
            c.remove("password");
            c.remove("device_number");
            c.remove("device_bound");
            out.add(c);
        }
        return out;
    }

    /** myoa_appstore: app key -> APP_NAME, APP_URL, APP_TYPE, APP_ICON (read by HomeAppAdapter). */
    private Map<String, Object> appStore() {
        Map<String, Object> m = new LinkedHashMap<>();
        for (Map<String, Object> a : store.rows("apps")) {
            m.put(str(a, "key"), obj("APP_NAME", str(a, "name"), "APP_URL", str(a, "url"),
                    "APP_TYPE", str(a, "type"), "APP_ICON", str(a, "icon"), "APP_NUMBER", "0"));
        }
        return m;
    }

    /** my_app_list: pages split by "|", app keys by ","; each app row names its page. */
    private String appList() {
        Map<Long, List<String>> pages = new java.util.TreeMap<>();
        for (Map<String, Object> a : store.rows("apps")) {
            pages.computeIfAbsent(num(a, "page"), k -> new ArrayList<>()).add(str(a, "key"));
        }
        List<String> out = new ArrayList<>();
        for (List<String> p : pages.values()) out.add(String.join(",", p));
        return String.join("|", out);
    }

    private Resp binding(Req r) {
        Session s = server.sessions.get(r.sessionId());
        if (s == null || s.uid != num(obj("v", r.p("UID")), "v")) throw new OaServer.Relogin();
        Map<String, Object> u = store.user(s.uid);
        String device = r.p("DEVICE_NUMBER");
        for (Map<String, Object> other : store.rows("users")) {
            if (other != u && flag(other, "device_bound") && str(other, "device_number").equals(device)) {
                return Resp.json(obj("status", "error", "msg", "此设备已被其他用户绑定"));
            }
        }
        if (flag(u, "device_bound") && !str(u, "device_number").equals(device)) {
            return Resp.json(obj("status", "error", "msg", "该账号已绑定其他设备"));
        }
        u.put("device_bound", true);
        u.put("device_number", device);
        u.put("device_mobile", r.p("MOBIL_NO"));
        server.sessions.remove(r.sessionId());
        store.changed();
        return Resp.json(obj("status", "ok", "msg", "绑定成功"));
    }

    private Resp relogin(Req r) {
        r.session();
        if (r.p("ATYPE").equals("destroy")) server.sessions.remove(r.sessionId());
        return Resp.text("OK");
    }

    /** Password check before fingerprint login is switched on (MoreFragment): status "1" or msg. */
    private Resp checkPassword(Req r) {
        Map<String, Object> u = userByLogin(r.p("USERNAME"));
        if (u == null || !str(u, "password").equals(password(r))) {
            return Resp.json(obj("status", "0", "msg", "密码错误"));
        }
        return Resp.json(obj("status", "1", "msg", ""));
    }

    /** action=up_pass of /ispirit/im/message.php: {"status":1|0,"msg":...}. */
    Resp changePassword(Req r) {
        // the session names the user; the uid field is only what the screen believed it to be
        Map<String, Object> u = r.user();
        String old = r.p("PASS0");
        String p1 = r.p("PASS1");
        String p2 = r.p("PASS2");
        if (!str(u, "password").equals(old)) return Resp.json(obj("status", 0, "msg", "原密码错误"));
        if (p1.isEmpty()) return Resp.json(obj("status", 0, "msg", "新密码不能为空"));
        if (!p1.equals(p2)) return Resp.json(obj("status", 0, "msg", "两次输入的新密码不一致"));
        long min = num(store.settings(), "min_password_length");
        if (p1.length() < min) return Resp.json(obj("status", 0, "msg", "新密码长度不能少于" + min + "位"));
        if (p1.equals(old)) return Resp.json(obj("status", 0, "msg", "新密码不能与原密码相同"));
        u.put("password", p1);
        u.put("force_change_pwd", false);
        store.changed();
        return Resp.json(obj("status", 1, "msg", "密码修改成功,请重新登录"));
    }

    // ---- organisation tree: GBK XML read by thread/OrgXmlLoader ----

    private Resp orgXml(Req r) {
        r.session();
        StringBuilder b = new StringBuilder("<?xml version=\"1.0\" encoding=\"GBK\"?>\n");
        Map<String, Object> unit = obj("id", store.setting("unit_id"), "name", store.setting("unit_name"));
        b.append("<org a=\"").append(num(unit, "id")).append("\" c=\"").append(esc(str(unit, "name"))).append("\">");
        depts(b, 0);
        users(b, 0);
        b.append("</org>");
        return new Resp(200, "text/xml; charset=GBK", b.toString().getBytes(Charset.forName("GBK")));
    }

    private void depts(StringBuilder b, long parent) {
        for (Map<String, Object> d : store.rows("depts")) {
            if (num(d, "parent_id") != parent) continue;
            long id = num(d, "dept_id");
            // "a" then "b": the loader reads the first two attributes by position
            b.append("<d a=\"").append(id).append("\" b=\"").append(esc(str(d, "dept_name"))).append("\">");
            depts(b, id);
            users(b, id);
            b.append("</d>");
        }
    }

    private void users(StringBuilder b, long dept) {
        for (Map<String, Object> u : store.rows("users")) {
            if (num(u, "dept_id") != dept) continue;
            b.append("<u a=\"").append(num(u, "uid"))
                    .append("\" b=\"").append(esc(str(u, "user_name")))
                    .append("\" d=\"").append(num(u, "sex"))
                    .append("\" i=\"").append(dept)
                    .append("\" user_id=\"").append(esc(str(u, "user_id")))
                    // "h" is the name the app's searches match (its USER_FIRST_LETTER column): the login name
                    .append("\" h=\"").append(esc(str(u, "user_id")))
                    .append("\" k=\"").append(esc(str(u, "mobile")))
                    .append("\" j=\"").append(esc(str(u, "tel_dept")))
                    .append("\" m=\"").append(esc(str(u, "qq")))
                    .append("\" l=\"").append(esc(str(u, "email")))
                    .append("\" AVATAR=\"").append(esc(avatarName(u)))
                    .append("\" mobile_is_hidden=\"").append(flag(u, "mobile_hidden") ? 1 : 0).append('"');
            if (flag(u, "not_login")) b.append(" p1=\"1\"");
            b.append("/>");
        }
    }

    static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    // ---- upgrade package: a zip (like an APK) describing the version the server offers ----

    private Resp upgrade(Req r) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(out)) {
            zip.putNextEntry(new ZipEntry("version.properties"));
            zip.write(("versionCode=" + store.setting("latest_version_code") + "\nversionName="
                    + store.setting("latest_version_name") + "\n").getBytes(StandardCharsets.UTF_8));
            zip.closeEntry();
        }
        String path = store.setting("download_url");
        return Resp.file(path.substring(path.lastIndexOf('/') + 1), out.toByteArray(),
                "application/vnd.android.package-archive");
    }

    // ---- people ----

    private Map<String, Object> personItem(Map<String, Object> u) {
        return obj("user_uid", num(u, "uid"), "user_id", str(u, "user_id"), "user_name", str(u, "user_name"),
                "dept_name", str(store.dept(num(u, "dept_id")), "dept_name"),
                "dept_long_name", store.deptLongName(num(u, "dept_id")),
                "priv_name", store.privName(u), "sex", num(u, "sex") == 0 ? "男" : "女",
                "mobil_no", flag(u, "mobile_hidden") ? "" : str(u, "mobile"), "tel_no_dept", str(u, "tel_dept"),
                "email", str(u, "email"), "avatar", avatarName(u));
    }

    private List<Map<String, Object>> peopleNewestFirst() {
        List<Map<String, Object>> l = new ArrayList<>();
        for (Map<String, Object> u : store.rows("users")) {
            if (!flag(u, "not_login")) l.add(u);
        }
        l.sort((a, b) -> Long.compare(num(b, "uid"), num(a, "uid")));
        return l;
    }

    Resp contactList(Req r) {
        r.session();
        if (r.p("A").equals("user_online")) {
            List<String> online = new ArrayList<>();
            long now = System.currentTimeMillis();
            for (Session s : server.sessions.values()) {
                String id = String.valueOf(s.uid);
                if (!s.bindOnly && now - s.lastSeen < ONLINE_MS && !online.contains(id)) online.add(id);
            }
            return Resp.json(obj("uid_str", String.join(",", online)));
        }
        String kw = r.p("KWORD").trim();
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> u : peopleNewestFirst()) {
            if (kw.isEmpty() || str(u, "user_name").contains(kw) || str(u, "user_id").contains(kw)
                    || str(u, "mobile").contains(kw)) out.add(personItem(u));
        }
        return out.isEmpty() ? Resp.text("") : Resp.json(obj("data", out));
    }

    private Resp userInfo(Req r) {
        r.session();
        if (r.p("ATYPE").equals("getUserInfo")) {
            Map<String, Object> u = store.user(num(obj("v", r.p("Q_ID")), "v"));
            return u == null ? Resp.json(obj("status", "error")) : Resp.json(personItem(u));
        }
        List<Map<String, Object>> all = peopleNewestFirst();
        List<Object> out = new ArrayList<>();
        switch (r.p("A")) {
            case "getNew": {
                long latest = num(obj("v", r.p("LATEST_ID")), "v");
                for (Map<String, Object> u : all) if (num(u, "uid") > latest) out.add(personItem(u));
                return Resp.json(out.isEmpty() ? obj("status", "error") : obj("status", "ok", "data", out));
            }
            case "getMore": {
                int from = (int) num(obj("v", r.p("CURRITERMS")), "v");
                for (int i = from; i < all.size() && out.size() < PAGE; i++) out.add(personItem(all.get(i)));
                return Resp.json(out.isEmpty() ? obj("status", "error") : obj("data", out));
            }
            default:
                for (int i = 0; i < all.size() && out.size() < PAGE; i++) out.add(personItem(all.get(i)));
                return Resp.json(obj("data", out));
        }
    }

    // ---- avatars: /inc/attach_old.php?ATTACHMENT_ID=avatar&ATTACHMENT_NAME=<name> ----

    static String avatarName(Map<String, Object> u) {
        String a = str(u, "avatar");
        return a.isEmpty() ? num(u, "uid") + ".png" : a;
    }

    private Resp avatar(Req r) throws IOException {
        r.session();
        String name = r.p("ATTACHMENT_NAME");
        Map<String, Object> user = null;
        for (Map<String, Object> u : store.rows("users")) {
            if (avatarName(u).equals(name)) user = u;
        }
        if (user == null) return Resp.text(404, "no such avatar");
        // a round badge with the first character of the name, coloured by sex
        BufferedImage img = new BufferedImage(96, 96, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = img.createGraphics();
        g.setColor(num(user, "sex") == 0 ? new Color(0x3d8af7) : new Color(0xf36c8f));
        g.fillOval(0, 0, 96, 96);
        try {
            g.setColor(Color.WHITE);
            g.setFont(new Font(Font.SANS_SERIF, Font.BOLD, 44));
            String n = str(user, "user_name");
            g.drawString(n.isEmpty() ? "?" : n.substring(0, 1), 26, 62);
        } catch (Throwable noFonts) {
            // a machine without fonts still gets the coloured badge
        }
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return new Resp(200, "image/png", out.toByteArray());
    }

    // ---- home page counts: {"module":[{app key: count}]} ----

    private Resp servicesCount(Req r) {
        long uid = r.uid();
        Map<String, Object> counts = new LinkedHashMap<>();
        for (Map<String, Object> a : store.rows("apps")) {
            String key = str(a, "key");
            counts.put(key, ModuleApi.unreadCount(store, key, uid));
        }
        List<Object> module = new ArrayList<>();
        module.add(counts);
        return Resp.json(obj("module", module, "last_update", Store.now()));
    }

    // ---- QR codes shown by the web client: login and meeting sign-in ----

    private Resp loginCodeScan(Req r) {
        Map<String, Object> code = store.find("login_codes", "codeuid", r.p("codeuid"));
        Map<String, Object> u = store.user(num(obj("v", r.p("uid")), "v"));
        if (code == null || u == null || str(code, "state").equals("confirmed")) {
            return Resp.json(obj("status", "0", "msg", "二维码已失效"));
        }
        code.put("uid", num(u, "uid"));
        code.put("source", r.p("source"));
        code.put("state", r.p("type").equals("confirm") ? "confirmed" : "scanned");
        store.changed();
        return Resp.json(obj("status", "1", "msg", "ok"));
    }

    private Resp meetingCodeScan(Req r) {
        Map<String, Object> m = store.find("meetings", "m_id", r.p("m_id"));
        long uid = num(obj("v", r.p("uid")), "v");
        if (m == null || store.user(uid) == null) return Resp.json(obj("status", "0", "msg", "会议不存在"));
        if (!str(m, "codeuid").isEmpty() && !str(m, "codeuid").equals(r.p("codeuid"))) {
            return Resp.json(obj("status", "0", "msg", "二维码已失效"));
        }
        if (Store.inList(str(m, "signed_uids"), uid)) return Resp.json(obj("status", "0", "msg", "您已签到"));
        m.put("signed_uids", Store.addToList(str(m, "signed_uids"), uid));
        store.changed();
        return Resp.json(obj("status", "1", "msg", "签到成功:" + str(m, "subject")));
    }
}
