/*
 * Opens an office document through DocumentsCompatAgent and acts as that agent's listener.
 * openDocument picks a parameter provider by file extension and submits the path together with
 * fields taken from the URL's query string and the stored session. When the agent reports that a
 * document is opening, onResult may post a usage record to the configured server and, until one
 * succeeds, a one-off activation request. The activation outcome is kept in LoginPrefs under
 * ntko_ok_website. The other callbacks either defer to the base listener or do nothing.
 */
package com.td.ispirit2017.office;

import android.Manifest.permission;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.telephony.TelephonyManager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.evtania.app.support.CustomFieldKeyPair;
import com.evtania.app.support.CustomFields;
import com.evtania.app.support.DocumentsCompatAgent;
import com.evtania.app.support.Params;
import com.evtania.app.support.appcompat.OfficeSuite;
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

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 负责打开office文档
 */
public class OfficeDocumentOpener extends DocumentsCompatAgent.NoOpListener
{
    /**
     * Used for the agent instance, preference reads, permission checks and the telephony service,
     * so it must be a valid Context for this object's whole life.
     */
    private Context context;

    public OfficeDocumentOpener(Context context) {
        this.context = context;
    }

    /**
     * Builds the extra fields sent with each document from the stored psession and the URL's query
     * parameters. ATTACHMENT_NAME is filled from ORG_ATTACHMENT_NAME, not from a key of the same
     * name.
     */
    private CustomFields buildCustomFields(String url) {
        final Map<String, String > paramsMap =UrlParams.parseQueryParams(url);
        CustomFields fields = new CustomFields();
        String psession= SystemConfigPrefs.getString(BaseApplication.getAppContext(), "psession");
        fields.add(new CustomFieldKeyPair("P", psession),
                new CustomFieldKeyPair("AID",paramsMap.get("AID")),
                new CustomFieldKeyPair("MODULE", paramsMap.get("MODULE")),
                new CustomFieldKeyPair("YM",paramsMap.get("YM")),
                new CustomFieldKeyPair("ATTACHMENT_NAME", paramsMap.get("ORG_ATTACHMENT_NAME")),
                new CustomFieldKeyPair("ATTACHMENT_ID", paramsMap.get("ATTACHMENT_ID")));
        return fields;
    }

    /**
     * Chooses the open call by file type: Word-type files use a WpsWordParamsProvider built from
     * openMode, spreadsheets use DefaultWpsParamsProvider and presentations use
     * WpsSheetParamsProvider. Each submission is keyed by the current time in milliseconds.
     */
    public void openDocument(String pathOrUrl, String displayName, String customThemeProeprty, String openMode) {
        // Takes the text after the last dot and cuts it at the first '&'. For example,
        // "files/report.docx&AID=5" yields "docx". A path with no dot leaves the whole string,
        // which then falls through to the toast.
        String type = pathOrUrl.substring(pathOrUrl.lastIndexOf(".") + 1);
        if (type.contains("&")) {//type类型后面可能有拼接的参数
            type = type.substring(0, type.indexOf("&"));
        }
        // Comparisons ignore case, so "DOCX" and "docx" take the same branch.
        if ("doc".equalsIgnoreCase(type) || "docx".equalsIgnoreCase(type) || "wps".equalsIgnoreCase(type)) {
            DocumentsCompatAgent.getInstance(context)
                    .bindWordParams(new WpsWordParamsProvider(openMode))
                    .submit("" + System.currentTimeMillis(), pathOrUrl, displayName, buildCustomFields(pathOrUrl), Params.FormatVersion.LATEST);
        } else if ("xls".equalsIgnoreCase(type) || "xlsx".equalsIgnoreCase(type)||"et".equalsIgnoreCase(type)) {
            DocumentsCompatAgent.getInstance(context)
                    .bindCompatMode(new DefaultWpsParamsProvider())
                    .editExcel("" + System.currentTimeMillis(), pathOrUrl, displayName, buildCustomFields(pathOrUrl), Params.FormatVersion.LATEST);
        } else if ("ppt".equalsIgnoreCase(type) || "pptx".equalsIgnoreCase(type)) {
            DocumentsCompatAgent.getInstance(context)
                    .bindDisplayMode(new WpsSheetParamsProvider())
                    .editPowerPoint("" + System.currentTimeMillis(), pathOrUrl, displayName, buildCustomFields(pathOrUrl), Params.FormatVersion.LATEST);
        } else if ("pdf".equalsIgnoreCase(type)) {
            // PDF gets the same prompt as unknown types, because only Word, spreadsheet and
            // presentation formats are submitted to the agent.
            ToastUtils.showToast("请您选择office文档进行编辑", 1000);
        } else {
            ToastUtils.showToast("请您选择office文档进行编辑", 1000);
        }
    }

    /**
     * Licenses the agent with the given serial and key and registers this object as its listener,
     * which is how onResult and the other overrides below get called.
     */
    public DocumentsCompatAgent createOfficeAgent(String serial, String accessKey) {
        return DocumentsCompatAgent.getInstance(context)
                .initProduct(OfficeSuite.OFFICE_ENT, serial, accessKey)
                .setListener(this);
    }

    @Override
    public void onSubmit(String pathOrUrl, String displayName, String customThemeProperty, String openMode) {
        super.onSubmit(pathOrUrl, displayName, customThemeProperty, openMode);
    }

    /**
     * 文档打开时调用
     */
    @Override
    public void onResult(String name, boolean local) {
        // The toast is shown before any permission check, so it appears even when the method
        // returns early and nothing is posted.
        ToastUtils.showToast("文档即将打开", 1000);
        String ip = SystemConfigPrefs.getString(context, "network_ip");
        String psession = SystemConfigPrefs.getString(context, "psession");
        TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // Without READ_PHONE_STATE the method stops here, so neither the device id nor the phone
        // number is read and no request is sent.
        if (ActivityCompat.checkSelfPermission(context, permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        String log_device;
        try {
            log_device = manager.getDeviceId();
        } catch (SecurityException e) {
            log_device = null;
        }
        // A SecurityException or a null id both become an empty string, so the form field is never
        // null.
        if (log_device == null) log_device = "";
        if (ActivityCompat.checkSelfPermission(context, permission.READ_SMS) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(context, permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        if (ActivityCompat.checkSelfPermission(context, permission.READ_SMS) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(context, permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        String phone = manager.getLine1Number();//当前手机号码
        if (phone == null) phone = "";
        // Keeps only the last 11 characters. For example, a 14-character "+86" number becomes its
        // trailing 11 digits.
        if (phone.length() > 11) phone = phone.substring(phone.length() - 11, phone.length());
        // Logging and activation happen only when ntko_state is 2. Any other value ends the
        // callback after the phone number is read.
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
            // The encoded JSON is sent only in the activation request below. Its '+' and '/'
            // characters are swapped for '-' and '_' before posting.
            jsonStr = StringUtils.authCode(jsonStr, context.getString(R.string.encode_code), "ENCODE", 300);
            jsonStr = jsonStr.replace("+", "-");
            jsonStr = jsonStr.replace("/", "_");

            FormBody formBody = new FormBody.Builder()
                    .add("log_ip", log_ip)
                    .add("log_device", log_device)
                    .add("log_model", Build.MODEL)
                    .add("log_number", phone)
                    .add("log_system", "2")
                    .add("log_version", temp_android_version)
                    .add("P", psession)
                    .build();

            Request request = new Request.Builder()
                    .url(ip + "/pda/office/write_log.php")
                    .post(formBody)
                    .build();
            // One client with 10-second connect and read timeouts serves both requests. Both calls
            // are asynchronous, so onResult returns before either reply arrives.
            OkHttpClient okHttpClient = new OkHttpClient.Builder()
                    .connectTimeout(10, TimeUnit.SECONDS)
                    .readTimeout(10, TimeUnit.SECONDS)
                    .build();
            // The log post's outcome is ignored. On success only the response body is closed, to
            // release the connection.
            okHttpClient.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {

                }

                @Override
                public void onResponse(Call call, Response response) {
                    response.body().close();

                }
            });
            // The usage log above is sent on every qualifying open. The activation post is skipped
            // once an earlier reply stored 1 in this flag.
            if (LoginPrefs.getInt("ntko_ok_website").intValue() == 1) {
                return;
            }
            FormBody formbody = new FormBody.Builder()
                    .add("code", jsonStr)
                    .build();

            Request call2 = new Request.Builder()
                    .url("http://stat.vendor.example/mobile/ntko_activition.php")
                    .post(formbody)
                    .build();
            // A network failure or any reply code other than "1" stores 0, so the next document
            // open tries activation again.
            okHttpClient.newCall(call2).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    LoginPrefs.putInt("ntko_ok_website", 0);
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    // Expects a JSON object with a string field "code". A body without it makes
                    // getString return null, and the equals call then throws.
                    JSONObject json = JSON.parseObject(response.body().string());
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
    public void onError(Exception errorCode) {
        super.onError(errorCode);
    }

    @Override
    public void notifyInfo(String filePath) {

    }

    @Override
    public void onSubmitted(String filePath, String result) {
        JSONObject obj = JSON.parseObject(result);
    }

    @Override
    public void onSubmitFailed(String name, String filePath) {

    }

    @Override
    public void onFlag(String name, boolean readOnly) {

    }

    @Override
    public void notifyWarning(String page) {

    }

    @Override
    public void onParam(int errorCode, Params.DocumentType type) {

    }
}
