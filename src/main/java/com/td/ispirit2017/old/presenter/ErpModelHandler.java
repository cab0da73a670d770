/*
 * Loads the ERP application list and the inventory module data for the home fragment, and hands
 * either the results or an error text to that fragment. fetchAllModels sets the inherited message
 * field and calls the AppCenterService built in the constructor, which reports back to this
 * handler through onSuccess2; the reply is parsed there and handleJson picks a branch by message.
 * fetchErpModels instead posts straight to the server with OkHttpUtils and handles the reply in
 * its own callback, so its success path never passes through handleJson. Parse failures in
 * onSuccess2 show an error and send the raw reply to BugBeanData and Bugly under one random UUID.
 */
package com.td.ispirit2017.old.presenter;

import android.os.Looper;

import okhttp3.Call;
import okhttp3.Response;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.td.ispirit2017.base.BaseApplication;
import com.td.ispirit2017.base.BaseListener;
import com.td.ispirit2017.model.entity.BugBeanData;
import com.td.ispirit2017.model.entity.ERPModuleBean;
import com.td.ispirit2017.model.entity.ErpBean;
import com.td.ispirit2017.module.home.HomeFragment;
import com.td.ispirit2017.old.api.service.AppCenterService;
import com.td.ispirit2017.old.api.impl.AppCenterServiceImpl;
import com.tencent.bugly.crashreport.CrashReport;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.List;
import java.util.UUID;

public class ErpModelHandler extends BaseListener {

    /**
     * Created with this handler as its listener, so replies to its requests come back through
     * onSuccess2 and onError.
     */
    private final AppCenterService erpApi;
    private final HomeFragment homeFragment;

    public ErpModelHandler(HomeFragment homeFragment) {
        this.homeFragment = homeFragment;
        // The fragment's activity is read once, here, and passed to the service.
        this.erpApi = new AppCenterServiceImpl(this, homeFragment.getActivity());
    }

    @Override
    protected void onSuccess2(String result) {
        try {
            // Any exception lands in the catch below, whether it comes from parsing or from
            // handleJson (for example a reply without a "data" key).
            handleJson(JSON.parseObject(result));
        } catch (Exception e) {
            onError("数据解析失败");
            // One UUID is given to both the BugBeanData report and the Bugly user data, so the two
            // reports can be matched.
            String bugUUID = UUID.randomUUID().toString();
            // The interface name is the class name joined to message, for example
            // "ErpModelHandler_getallmodel".
            BugBeanData.getInit().sendBugReport(result, getClass().getSimpleName() + "_" + message, bugUUID);
            CrashReport.putUserData(BaseApplication.getAppContext(), "uuid", bugUUID);
            CrashReport.putUserData(BaseApplication.getAppContext(), "interfaceName", getClass().getSimpleName() + "_" + message);
            CrashReport.postCatchedException(e, Looper.getMainLooper().getThread());
        }
    }

    protected void handleJson(JSONObject jsonObject) {
        switch (message) {
            case "getallmodel"://erp
                // If "data" is missing, get returns null and toString throws; onSuccess2 catches
                // this and shows the error.
                String dataString = jsonObject.get("data").toString();
                List<ErpBean> erpBeans = JSON.parseArray(dataString, ErpBean.class);
                // A null or empty list is not shown. The fragment falls back to showNoAppPermission
                // instead.
                if (erpBeans != null && erpBeans.size() > 0) {
                    homeFragment.showErpCenter(erpBeans);
                } else {
                    homeFragment.showNoAppPermission();
                }
                break;
            // Unlike the "getallmodel" branch, the parsed list is passed on without a size check,
            // and only a missing "data" key leads to showNoAppPermission.
            case "getAllErpModelData":
                //ERP大模块数据
                if (jsonObject.containsKey("data")) {
                    String data = jsonObject.get("data").toString();
                    List<ERPModuleBean> erpModuleBeanList = JSON.parseArray(data, ERPModuleBean.class);
                    homeFragment.showErpModules(erpModuleBeanList);
                } else {
                    homeFragment.showNoAppPermission();
                }
                break;
            default:
                break;
        }
    }


    @Override
    protected void onError(String error) {
        // The error argument is ignored; every failure shows the same fixed text.
        homeFragment.showError("获取列表失败,请重试");
    }


    public void fetchAllModels() {
        // message must be set before the request, because the branch in handleJson is chosen by
        // whatever message holds when the reply arrives.
        message = "getallmodel";
        erpApi.loadAppInfo();
    }

    //直接请求进销存ERP模块数据
    public void fetchErpModels(String url,String param) {
        try {
            message="getAllErpModelData";
            // The fixed script path is appended to url as given, and param is sent as the POST
            // field "P".
            String finalUrl=url+"/mobile/reportshop/apps/jinxiaocun/get_data.php";
            OkHttpUtils.post().addParams("P",param).url(finalUrl).build().execute(new Callback<byte[]>() {

                @Override
                public byte[] parseNetworkResponse(Response response, int id) throws IOException {
                    // Only the raw bytes are read in this step; decoding and JSON parsing wait
                    // until onResponse.
                    return response.body().bytes();
                }


                @Override
                public void onError(Call request, Exception e, int id) {
                    try {
                        homeFragment.showError("获取列表失败,请重试");
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                }

                @Override
                public void onResponse(byte[] response, int id) {
                    try {
                        // Any exception here, JSON errors included, is printed and shown as an
                        // error on the fragment.
                        String responseString=new String(response, "utf-8");
                        JSONObject jsonObject= com.alibaba.fastjson.JSON.parseObject(responseString);
                        // getString turns the "data" array back into JSON text, which parseArray
                        // then reads into beans.
                        String data=jsonObject.getString("data");
                        List<ERPModuleBean> erpModuleBeens= com.alibaba.fastjson.JSON.parseArray(data,ERPModuleBean.class);
                        homeFragment.showErpModules(erpModuleBeens);
                    } catch (Exception e) {
                        e.printStackTrace();
                        homeFragment.showError("获取列表失败,请重试");
                    }
                }
            });
        } catch (Exception e) {
            // This catches only exceptions raised while the request is built and started; network
            // and parse failures after that come through the callback's onError and onResponse.
            e.printStackTrace();
        }

    }

}
