package com.td.ispirit2017.module.login;

import com.td.ispirit2017.event.TextHolder;
import com.td.ispirit2017.util.ToastUtils;

import java.util.HashMap;
import java.util.Map;

public class PasswordUpdater {
    void changePassword(String address, String sessionId, String uid,
                        String pwd, String pwd2, String pwd3) {
        Map<String, String> params = new HashMap<>();
        params.put("P", sessionId);
        params.put("uid", uid);
        params.put("PASS0", pwd);
        params.put("PASS1", pwd2);
        params.put("PASS2", pwd3);
        params.put("action", "up_pass");
        try {
            com.b.a.a.a_2.e().a(params).a(address + "/ispirit/im/message.php")
                    .a().b(new com.b.a.a.b.c_2() {
                @Override
                public void a(String response, int id) {
                    TextHolder event = new TextHolder();
                    event.setText(response.trim());
                    org.greenrobot.eventbus.c_2.a().c(event);
                }

                @Override
                public void a(c.e_2 call, Exception e, int id) {
                }
            });
        } catch (Exception e) {
            ToastUtils.showToast("网络地址错误", 1000);
        }
    }
}
