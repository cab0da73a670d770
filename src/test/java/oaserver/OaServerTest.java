package oaserver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.net.URI;
import java.net.URLEncoder;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** The stand-in OA server: login, session check, an expired session, and the password change. */
public class OaServerTest {
    private OaServer server;

    @Before
    public void start() throws Exception {
        server = OaServer.start(0);
    }

    @After
    public void stop() {
        server.stop();
    }

    private String post(String path, String... kv) throws Exception {
        StringBuilder body = new StringBuilder();
        for (int i = 0; i < kv.length; i += 2) {
            body.append(i == 0 ? "" : "&").append(kv[i]).append('=').append(URLEncoder.encode(kv[i + 1], "UTF-8"));
        }
        HttpRequest req = HttpRequest.newBuilder(URI.create(server.address() + path))
                .header("Content-Type", "application/x-www-form-urlencoded")
                .POST(HttpRequest.BodyPublishers.ofString(body.toString())).build();
        return HttpClient.newHttpClient().send(req, HttpResponse.BodyHandlers.ofString(StandardCharsets.UTF_8)).body();
    }

    @SuppressWarnings("unchecked")
    private Map<String, Object> login(String user, String pwd) throws Exception {
        // the app sends the password as android.util.Base64.DEFAULT, which ends with a line break
        String b64 = Base64.getEncoder().encodeToString(pwd.getBytes(StandardCharsets.UTF_8)) + "\n";
        return (Map<String, Object>) Json.parse(post("/mobile/login.php", "USERNAME", user, "PASSWORD", b64));
    }

    @Test
    public void loginSessionAndPasswordChange() throws Exception {
        assertTrue(server.port() > 0);
        assertEquals("用户名或密码错误", login("zhangsan", "wrong").get("status"));
        Map<String, Object> ok = login("zhangsan", "123456");
        assertEquals("YES", ok.get("status"));
        assertEquals("0", ok.get("ntko_mobile_office"));
        String sid = (String) ok.get("session_id");

        String list = post("/mobile/notify/data.php", "P", sid, "A", "loadList", "ATYPE", "refreshList", "STYPE", "1");
        assertTrue(list, list.startsWith("{\"data\":[{\"q_id\":3"));
        assertEquals("RELOGIN", post("/mobile/notify/data.php", "P", "nosuch", "A", "loadList", "STYPE", "1"));

        String mismatch = post("/ispirit/im/message.php", "P", sid, "action", "up_pass", "uid", "2",
                "PASS0", "123456", "PASS1", "abcdef1", "PASS2", "abcdef2");
        assertTrue(mismatch, mismatch.contains("\"status\":0"));
        String changed = post("/ispirit/im/message.php", "P", sid, "action", "up_pass", "uid", "2",
                "PASS0", "123456", "PASS1", "abcdef1", "PASS2", "abcdef1");
        assertTrue(changed, changed.contains("\"status\":1"));
        assertEquals("用户名或密码错误", login("zhangsan", "123456").get("status"));
        assertEquals("YES", login("zhangsan", "abcdef1").get("status"));
    }
}
