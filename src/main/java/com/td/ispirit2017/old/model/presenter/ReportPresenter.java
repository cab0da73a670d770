/*
 * Loads the ERP inventory report data for the home fragment by two routes. getAllModelData records
 * an action and goes through ReportManagerImpl, whose reply is delivered to success1, parsed and
 * dispatched on that action. getAllErpModelData instead posts directly with OkHttpUtils and
 * handles the reply in its own callback without reading the action. Failures on either route end
 * in the same fragment error dialog. Parse failures in success1 are also reported to BugBeanData
 * and Bugly under a shared UUID.
 */
package com.td.ispirit2017.old.model.presenter;

import android.content.Context;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.td.ispirit2017.base.BaseApplication;
import com.td.ispirit2017.base.BasePresenter;
import com.td.ispirit2017.model.entity.BugBeanData;
import com.td.ispirit2017.model.entity.ERPModuleBean;
import com.td.ispirit2017.model.entity.ErpBean;
import com.td.ispirit2017.module.home.HomeFragment;
import com.td.ispirit2017.old.model.network.ReportManager;
import com.td.ispirit2017.old.model.network.impl.ReportManagerImpl;
import com.tencent.bugly.crashreport.CrashReport;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.io.UnsupportedEncodingException;
import java.util.List;
import java.util.UUID;

import okhttp3.Call;
import okhttp3.Response;

public class ReportPresenter extends BasePresenter {
    private final ReportManager reportManager;
    private final HomeFragment fragment;
    private Context mContext;

    public ReportPresenter(HomeFragment homeFragment) {
        fragment = homeFragment;
        reportManager = new ReportManagerImpl(this, homeFragment.getActivity());
        mContext = homeFragment.getActivity();
    }

    @Override
    protected void success1(String response) {
        // Every exception here, not only JSON errors, takes the full reporting path, tagged with
        // ReportPresenter_ plus the action.
        try {
            JSONObject jsonObject = JSON.parseObject(response);
            success(jsonObject);
        } catch (Exception e) {
            error("数据解析失败");
            //开始post崩溃儿UUID
            String uuid = UUID.randomUUID().toString();
            BugBeanData init = BugBeanData.getInit();
            init.sendBugReport(response, getClass().getSimpleName()+"_"+action, uuid);
            CrashReport.putUserData(BaseApplication.getContext(), "uuid", uuid);
            CrashReport.putUserData(BaseApplication.getContext(), "interfaceName", getClass().getSimpleName()+"_"+action);
            CrashReport.postCatchedException(e,  Looper.getMainLooper().getThread());
        }
    }

    protected void success(JSONObject response) throws Exception {
        switch (action) {
            case "getallmodel":
                // A missing data key makes get return null and toString throw, which success1
                // catches. An empty or null list, such as data "[]", shows the no-inventory state
                // instead of the dialog.
                List<ErpBean> erpBeen = JSON.parseArray(response.get("data").toString(), ErpBean.class);
                if (erpBeen != null && erpBeen.size() > 0) {

                    fragment.erpDialog(erpBeen);
                } else {
                    fragment.setNoJinXiaoCun();
                }
                break;
            case "getAllErpModelData":
                // The direct request below does not pass through here. This branch applies to
                // replies delivered to success1 while this action is set.
                if (response.containsKey("data")) {
                    List<ERPModuleBean> erpModuleBeen = JSON.parseArray(response.get("data").toString(), ERPModuleBean.class);
                    fragment.createAllDataForViewpager(erpModuleBeen);
                } else {
                    fragment.setNoJinXiaoCun();
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void error(String errorInfo) {
        // The same message is shown for every action, whatever errorInfo holds.
        fragment.showErrorDialog("获取列表失败,请重试");
    }
    // 获取进销存报表数据
    public void getAllErpModelData(String ip, String psession) {
        try {
            // The action is recorded even though the callback below never reads it. It still
            // governs any manager reply that reaches success1 meanwhile.
            action = "getAllErpModelData";
            String url = ip + "/mobile/reportshop/apps/jinxiaocun/get_data.php";
            // The session goes in form field P, and ip is joined directly to the front of the
            // report path.
            OkHttpUtils.post()
                    .addParams("P", psession)
                    .url(url)
                    .build()
                    .execute(new Callback<byte[]>() {
                        @Override
                        public byte[] parseNetworkResponse(Response response, int id) throws Exception {
                            // The body is read as raw bytes so that onResponse can decode it as
                            // UTF-8 itself.
                            return response.body().bytes();
                        }

                        @Override
                        public void onError(Call call, Exception e, int id) {
                            try {
                                fragment.showErrorDialog("获取列表失败,请重试");
                            } catch (Exception e1) {
                                e1.printStackTrace();
                            }
                        }

                        @Override
                        public void onResponse(byte[] response, int id) {
                            try {
                                // UTF-8 is supported on every Java platform, so the
                                // UnsupportedEncodingException branch only logs. Parse errors fall
                                // to the general catch and show the dialog.
                                String strResult = new String(response, "utf-8");
                                JSONObject jsonObject = JSON.parseObject(strResult);
                                String str = jsonObject.getString("data");
                                List<ERPModuleBean> erpModuleBeen = JSON.parseArray(str, ERPModuleBean.class);
                                fragment.createAllDataForViewpager(erpModuleBeen);
                            } catch (UnsupportedEncodingException e) {
                                e.printStackTrace();
                            } catch (Exception e) {
                                e.printStackTrace();
                                fragment.showErrorDialog("获取列表失败,请重试");
                            }
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void getAllModelData() {
        action = "getallmodel";
        reportManager.getAllModeData();
    }

}
