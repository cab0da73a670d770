package com.td.ispirit2017.office;

import android.Manifest.permission;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.telephony.TelephonyManager;

import c.aa;
import c.ac;
import c.e_2;
import c.f;
import c.q;
import c.x;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.evtania.app.support.CustomFieldKeyPair;
import com.evtania.app.support.CustomFields;
import com.evtania.app.support.DocumentsCompatAgent;
import com.evtania.app.support.Params;
import com.td.ispirit2017.R;
import com.td.ispirit2017.base.BaseApplication;
import com.td.ispirit2017.model.entity.TdBean;
import com.td.ispirit2017.util.LoginPrefs;
import com.td.ispirit2017.util.StringUtils;
import com.td.ispirit2017.util.SystemConfigPrefs;
import com.td.ispirit2017.util.SystemUtils;
import com.td.ispirit2017.util.ToastUtils;
import com.td.ispirit2017.util.UrlParams;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * 负责打开office文档
 */
public class OfficeDocumentOpener extends DocumentsCompatAgent.b_2
{
    private Context context;

    public OfficeDocumentOpener(Context context) {
        this.context = context;
    }

    private CustomFields buildCustomFields(String url) {
        final Map<String, String > paramsMap =UrlParams.parseQueryParams(url);
        CustomFields fields = new CustomFields();
        String psession= SystemConfigPrefs.getString(BaseApplication.getAppContext(), "psession");
        fields.a(new CustomFieldKeyPair("P", psession),
                new CustomFieldKeyPair("AID",paramsMap.get("AID")),
                new CustomFieldKeyPair("MODULE", paramsMap.get("MODULE")),
                new CustomFieldKeyPair("YM",paramsMap.get("YM")),
                new CustomFieldKeyPair("ATTACHMENT_NAME", paramsMap.get("ORG_ATTACHMENT_NAME")),
                new CustomFieldKeyPair("ATTACHMENT_ID", paramsMap.get("ATTACHMENT_ID")));
        return fields;
    }

    public void openDocument(String pathOrUrl, String displayName, String customThemeProeprty, String openMode) {
        String type = pathOrUrl.substring(pathOrUrl.lastIndexOf(".") + 1);
        if (type.contains("&")) {//type类型后面可能有拼接的参数
            type = type.substring(0, type.lastIndexOf("&"));
        }
        if ("doc".equalsIgnoreCase(type) || "docx".equalsIgnoreCase(type) || "wps".equalsIgnoreCase(type)) {
            DocumentsCompatAgent.a(context)
                    .a(new WpsWordParamsProvider(openMode))
                    .a("" + System.currentTimeMillis(), pathOrUrl, displayName, buildCustomFields(pathOrUrl), Params.c_2.LATEST);
        } else if ("xls".equalsIgnoreCase(type) || "xlsx".equalsIgnoreCase(type)||"et".equalsIgnoreCase(type)) {
            DocumentsCompatAgent.a(context)
                    .a(new DefaultWpsParamsProvider())
                    .b("" + System.currentTimeMillis(), pathOrUrl, displayName, buildCustomFields(pathOrUrl), Params.c_2.LATEST);
        } else if ("ppt".equalsIgnoreCase(type) || "pptx".equalsIgnoreCase(type)) {
            DocumentsCompatAgent.a(context)
                    .a(new WpsSheetParamsProvider())
                    .c("" + System.currentTimeMillis(), pathOrUrl, displayName, buildCustomFields(pathOrUrl), Params.c_2.LATEST);
        } else if ("pdf".equalsIgnoreCase(type)) {
            ToastUtils.showToast("请您选择office文档进行编辑", 1000);
        } else {
            ToastUtils.showToast("请您选择office文档进行编辑", 1000);
        }
    }

    public DocumentsCompatAgent createOfficeAgent(String serial, String accessKey) {
        return DocumentsCompatAgent.a(context)
                .a(com.evtania.app.support.appcompat.a_2.OFFICE_ENT, serial, accessKey)
                .a(this);
    }

    @Override
    public void a(String pathOrUrl, String displayName, String customThemeProperty, String openMode) {
        super.a(pathOrUrl, displayName, customThemeProperty, openMode);
    }

    /**
     * 文档打开时调用
     */
    @Override
    public void a(String name, boolean local) {
        ToastUtils.showToast("文档即将打开", 1000);
        String ip = SystemConfigPrefs.getString(context, "network_ip");
        String psession = SystemConfigPrefs.getString(context, "psession");
        TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (ActivityCompat.checkSelfPermission(context, permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        String log_device = manager.getDeviceId();
        if (ActivityCompat.checkSelfPermission(context, permission.READ_SMS) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(context, permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        if (ActivityCompat.checkSelfPermission(context, permission.READ_SMS) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(context, permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        String phone = manager.getLine1Number();//当前手机号码
        if (phone == null) phone = "";
        if (phone.length() > 11) phone = phone.substring(phone.length() - 11, phone.length());
        if (LoginPrefs.getInt("ntko_state").intValue() == 2) {
            String code = LoginPrefs.getString("ntko_group_id");
            String ckcmUrl = ip.substring(ip.indexOf(":"), ip.length());
            String http = ckcmUrl.substring(3, ckcmUrl.length());
            String log_ip = SystemUtils.getIpAddress2(context);//ip地址
            String versionA = SystemConfigPrefs.getString(context, "td_myoa_version");
            String temp_uid = String.valueOf(LoginPrefs.getInt("uid"));
            String temp_android_version = android.os.Build.VERSION.RELEASE;
            TdBean bean = new TdBean("1.0", code == null ? "" : code, log_device, android.os.Build.MODEL,
                    "1", temp_android_version, temp_uid, http, versionA, "2016.12.12", "", "");
            String jsonStr = JSON.toJSONString(bean);
            jsonStr = StringUtils.authCode(jsonStr, context.getString(R.string.encode_code), "ENCODE", 300);
            jsonStr = jsonStr.replace("+", "-");
            jsonStr = jsonStr.replace("/", "_");

            c.q formBody = new q.a_2()
                    .a("log_ip", log_ip)
                    .a("log_device", log_device)
                    .a("log_model", Build.MODEL)
                    .a("log_number", phone)
                    .a("log_system", "2")
                    .a("log_version", temp_android_version)
                    .a("P", psession)
                    .a();

            aa request = new aa.a_2()
                    .a(ip + "/pda/office/write_log.php")
                    .a(formBody)
                    .b();
            x okHttpClient = new x.a_2()
                    .a(10, TimeUnit.SECONDS)
                    .b(10, TimeUnit.SECONDS)
                    .a();
            okHttpClient.a(request).a(new f() {
                @Override
                public void a(e_2 call, IOException e) {

                }

                @Override
                public void a(e_2 call, ac response) {

                }
            });
            if (LoginPrefs.getInt("ntko_ok_website").intValue() == 1) {
                return;
            }
            q formbody = new q.a_2()
                    .a("code", jsonStr)
                    .a();

            aa call2 = new aa.a_2()
                    .a("http://stat.vendor.example/mobile/ntko_activition.php")
                    .a(formbody)
                    .b();
            okHttpClient.a(call2).a(new f() {
                @Override
                public void a(e_2 call, IOException e) {
                    LoginPrefs.putInt("ntko_ok_website", 0);
                }

                @Override
                public void a(e_2 call, ac response) {
                    JSONObject json = JSON.parseObject(response.f().f());
                    if (json.getString("code").equals("1")) {
                        LoginPrefs.putInt("ntko_ok_website", 1);
                    } else {
                        LoginPrefs.putInt("ntko_ok_website", 0);
                    }
                }
            });
        }
    }

    @Override
    public void a(Exception errorCode) {
        super.a(errorCode);
    }

    @Override
    public void a(String filePath) {

    }

    @Override
    public void b(String filePath, String result) {
        JSONObject obj = JSON.parseObject(result);
    }

    @Override
    public void a(String name, String filePath) {

    }

    @Override
    public void b(String name, boolean readOnly) {

    }

    @Override
    public void b(String page) {

    }

    @Override
    public void a(int errorCode, Params.b_2 type) {

    }
}
