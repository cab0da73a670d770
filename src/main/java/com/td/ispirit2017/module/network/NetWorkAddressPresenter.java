/*
 * Loads, checks, saves and deletes the network address settings for the view it holds, sharing one
 * NetWorkConfig with that view. loadConfig must run first, because the other methods use config.
 */
package com.td.ispirit2017.module.network;

import android.text.TextUtils;
import android.util.Patterns;

import com.td.ispirit2017.base.Holder;

public class NetWorkAddressPresenter extends Holder<NetWorkAddressContract.NetWorkAddressContractView>
        implements NetWorkAddressContract.NetWorkAddressContractPresenter {
    private NetWorkConfig config;

    NetWorkAddressPresenter(NetWorkAddressContract.NetWorkAddressContractView value) {
        super(value);
    }

    public void loadConfig() {
        config = new NetWorkConfig();
        value.showConfig(config);
    }

    public void saveConfig() {
        // The view's field text is copied into config before the checks, so they test what the
        // user typed.
        value.updateConfig();
        if (isValid()) {
            config.save();
            value.closePage();
        }
    }

    public void deleteDemo() {
        // setDefaultShow writes the flag to preferences at once, so a failed check must write true
        // back. The check uses config as last loaded or updated, and field text not yet copied in
        // is not seen.
        config.setDefaultShow(false);
        if (isValid()) {
            value.onDeleteSuccess();
        } else {
            config.setDefaultShow(true);
        }
    }

    private boolean isValid() {
        // With the demo hidden, at least one IP is required. For example, three empty IPs give a
        // message and false. With the demo shown, three empty IPs pass.
        if (!config.isDefaultShow()) {//不是演示环境
            if (TextUtils.isEmpty(config.getIp1()) && TextUtils.isEmpty(config.getIp2()) && TextUtils.isEmpty(config.getIp3())) {
                value.receive("请至少配置一个有效地址");
                return false;
            }
        }
        // Each non-empty IP must fully match Patterns.WEB_URL. The first one that fails is
        // reported, and the remaining checks are skipped.
        if (!TextUtils.isEmpty(config.getIp1())) {
            if (!Patterns.WEB_URL.matcher(config.getIp1()).matches()) {
                value.receive("ip1配置错误");
                return false;
            }
        }
        if (!TextUtils.isEmpty(config.getIp2())) {
            if (!Patterns.WEB_URL.matcher(config.getIp2()).matches()) {
                value.receive("ip2配置错误");
                return false;
            }
        }
        if (!TextUtils.isEmpty(config.getIp3())) {
            if (!Patterns.WEB_URL.matcher(config.getIp3()).matches()) {
                value.receive("ip3配置错误");
                return false;
            }
        }
        return true;
    }
}
