/*
 * Sets up the long-lived chat connection and runs its login handshake. init configures the
 * connection service with host, port, account and push listeners; socket events arriving through
 * EventBus then drive two steps: on connect the client's public key is sent, and when the crypt
 * message comes back a shared key is computed and the login credential is sent. The instance stays
 * registered with EventBus from construction until destroy, which also shuts the service down.
 */
package com.td.ispirit2017.module.main;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.td.ispirit2017.CryptUtil;
import com.td.ispirit2017.base.BaseApplication;
import com.td.ispirit2017.event.SocketEvent;
import com.td.ispirit2017.model.Credential;
import com.td.ispirit2017.model.SecretInfo;
import com.td.ispirit2017.push.PushMessageListener;
import com.td.ispirit2017.task.CryptSecretTask;
import com.td.ispirit2017.task.LoginTask;
import com.td.ispirit2017.util.LoginPrefs;
import com.tencent.mars.app.AppLogic;
import com.tencent.mars.wrapper.remote.MarsServiceProxy;
import com.tencent.mars.xlog.Log;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class IMManager {
    private String account;

    public IMManager(String account) {
        this.account = account;
        EventBus.getDefault().register(this);
    }

    //初始化长链接的参数
    public void init(Context context, String port, String address) {
        String userId = String.valueOf(BaseApplication.CURRECT_UID);
        if (TextUtils.isEmpty(port)) {
            port = "1188";
        }
        PushMessageListener pushListener = new PushMessageListener();
        // Long.parseLong requires CURRECT_UID to be numeric. The service then gets only the host
        // part of address, so any port inside it is ignored and the port argument, defaulting to
        // 1188 when empty, is used; an address without a scheme gives a null host.
        AppLogic.AccountInfo accountInfo = new AppLogic.AccountInfo(Long.parseLong(userId), account);
        // Uri.parse()是将一个String类型的字符串转换成Uri,这里使用它只要目的是为了获取连接的host
        MarsServiceProxy.init(context, null, Uri.parse(address).getHost(), TextUtils.isEmpty(port) ? 1188 : Integer.valueOf(port));
        MarsServiceProxy.inst.accountInfo = accountInfo;
        // One shared listener receives every one of these 22 push command ids.
        MarsServiceProxy.setOnPushMessageListener(769, pushListener);
        MarsServiceProxy.setOnPushMessageListener(772, pushListener);
        MarsServiceProxy.setOnPushMessageListener(820, pushListener);
        MarsServiceProxy.setOnPushMessageListener(1043, pushListener);
        MarsServiceProxy.setOnPushMessageListener(1042, pushListener);
        MarsServiceProxy.setOnPushMessageListener(1044, pushListener);
        MarsServiceProxy.setOnPushMessageListener(1038, pushListener);
        MarsServiceProxy.setOnPushMessageListener(1036, pushListener);
        MarsServiceProxy.setOnPushMessageListener(1037, pushListener);
        MarsServiceProxy.setOnPushMessageListener(816, pushListener);
        MarsServiceProxy.setOnPushMessageListener(825, pushListener);
        MarsServiceProxy.setOnPushMessageListener(1049, pushListener);
        MarsServiceProxy.setOnPushMessageListener(1048, pushListener);
        MarsServiceProxy.setOnPushMessageListener(811, pushListener);
        MarsServiceProxy.setOnPushMessageListener(771, pushListener);
        MarsServiceProxy.setOnPushMessageListener(829, pushListener);
        MarsServiceProxy.setOnPushMessageListener(1052, pushListener);
        MarsServiceProxy.setOnPushMessageListener(1053, pushListener);
        MarsServiceProxy.setOnPushMessageListener(830, pushListener);
        MarsServiceProxy.setOnPushMessageListener(11111, pushListener);
        MarsServiceProxy.setOnPushMessageListener(834, pushListener);
        MarsServiceProxy.setOnPushMessageListener(836, pushListener);
    }

    // socket 相关回调
    @Subscribe
    public void imLoginMsg(SocketEvent event) {
        switch (event.getType()) {
            case RECV_CRYPT_MESSAGE:

                // Second handshake step, after CONN_SUCCESS has sent the client key: the key
                // computed from the payload is stored in the static MainActivity.lock, and only
                // then is the login sent.
                MainActivity.lock = CryptUtil.getInstance().ComputeKey(event.getPayload().getKey());
                sendLogin();
                break;
            case  CONN_SUCCESS:

                // First handshake step: sends the client's public key together with the stored
                // user name in a CryptSecretTask.
                SecretInfo info = new SecretInfo();
                // The user name here comes from the prefs, while sendLogin uses the constructor's
                // account.
                info.setUserName(LoginPrefs.getString("username"));
                info.setKey(CryptUtil.getInstance().getPubkey());
                CryptSecretTask task = new CryptSecretTask(info);
                MarsServiceProxy.send(task);
                break;
            default:
                break;
        }


    }

    /**
     * Sends the login credential made of the account given to the constructor plus the password
     * saved under "pwd".
     */
    public void sendLogin() {
        Log.i("IMManager", "get server pubkey get client private key");
        Credential credential = new Credential();
        credential.setUserName(account);
        credential.setPassword(LoginPrefs.getString("pwd"));
        LoginTask task = new LoginTask(credential);
        MarsServiceProxy.send(task);
    }


    /**
     * Must be called when done, since the constructor registered this instance with EventBus;
     * without it the instance keeps receiving socket events.
     */
    public void destroy() {
        if (MarsServiceProxy.inst != null) {
            MarsServiceProxy.inst.onDestory();
        }
        EventBus.getDefault().unregister(this);
    }
}
