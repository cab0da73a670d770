/*
 * Opens server attachments in the document agent and reports usage when a document starts to open.
 * openSeverAttachment picks the Word, Excel or PowerPoint opener from the file extension and
 * passes form fields that makeFormFields builds from the URL's query and the saved psession.
 * getInit makes this object the agent's lifecycle listener. After that, onStartOpenDocument, when
 * phone-state permission is granted, posts a device log to the OA server. It also posts an encoded
 * TdBean to a statistics address until one such post has succeeded. The constructor's context
 * serves every call.
 */
package com.td.ispirit2017.ntko;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.telephony.TelephonyManager;

import com.alibaba.fastjson.JSON;
import com.evtania.app.support.CustomFieldKeyPair;
import com.evtania.app.support.CustomFields;
import com.evtania.app.support.DocumentsCompatAgent;
import com.evtania.app.support.Params;
import com.evtania.app.support.appcompat.Product;
import com.td.ispirit2017.R;
import com.td.ispirit2017.base.BaseApplication;
import com.td.ispirit2017.model.entity.TdBean;
import com.td.ispirit2017.util.SystemUtils;
import com.td.ispirit2017.util.UrlParams;
import com.td.ispirit2017.util.LoginPrefs;
import com.td.ispirit2017.util.SystemConfigPrefs;
import com.td.ispirit2017.util.StringUtil;
import com.td.ispirit2017.util.ToastUtils;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * ntko工具类
 */
public class NTKOUtil extends DocumentsCompatAgent.LifecycleListenerImpl {

    private Context mComtext;

    public NTKOUtil(Context context) {
        this.mComtext = context;
    }

    /**
     * @Description 功能说明：指定服务器文档，通用方法
     */
    private CustomFields makeFormFields(String fileUrl) {
        // ATTACHMENT_NAME is filled from the ORG_ATTACHMENT_NAME query key, not from a key of the
        // same name. P comes from the saved psession rather than from the URL.
        Map<String,String> params = UrlParams.parseQueryParams(fileUrl);
        CustomFields fields = new CustomFields();
        String pSession = SystemConfigPrefs.getString(BaseApplication.getContext(), "psession");
        fields.add(//
                new CustomFieldKeyPair("P", pSession),//
                new CustomFieldKeyPair("AID", params.get("AID")),//
                new CustomFieldKeyPair("MODULE", params.get("MODULE")),//
                new CustomFieldKeyPair("YM", params.get("YM")),//
                new CustomFieldKeyPair("ATTACHMENT_NAME", params.get("ORG_ATTACHMENT_NAME")),//
                new CustomFieldKeyPair("ATTACHMENT_ID", params.get("ATTACHMENT_ID"))//
        );
        return fields;
    }

    public void openSeverAttachment(String fileUrl, String uploadUrl, String fileName, String readModel) {
        // Takes the text after the last dot and, if it contains '&', cuts it at the last '&'. For
        // example, "x.docx&K=1" gives "docx&K=1" and then "docx". A URL without a dot is tested
        // whole.
        String fileType = fileUrl.substring(fileUrl.lastIndexOf(".") + 1);
        if(fileType.contains("&")){
            fileType = fileType.substring(0,fileType.lastIndexOf("&"));
        }
        // Matching ignores case, so DOCX takes this branch. wps goes to the Word opener and et to
        // the Excel opener alongside the Microsoft formats.
        if ("doc".equalsIgnoreCase(fileType) || "docx".equalsIgnoreCase(fileType) || "wps".equalsIgnoreCase(fileType)) {
            // readModel only affects Word documents. Each opener receives the current time in
            // milliseconds, as a string, as its first argument.
            DocumentsCompatAgent.getInstance(mComtext)
                    .withParameters(new TdWordParametersCallback(readModel))
                    .openServerWordDocument( System.currentTimeMillis() + "", fileUrl, uploadUrl, makeFormFields(fileUrl), Params.OfficeVersion.LATEST);

        } else if ("xls".equalsIgnoreCase(fileType) || "xlsx".equalsIgnoreCase(fileType) || "et".equalsIgnoreCase(fileType)) {
            DocumentsCompatAgent.getInstance(mComtext)
                    .withParameters(new TdExcelParametersCallback())
                    .openServerExcelDocument( System.currentTimeMillis() + "", fileUrl, uploadUrl,  makeFormFields(fileUrl), Params.OfficeVersion.LATEST);

        } else if ("ppt".equalsIgnoreCase(fileType) || "pptx".equalsIgnoreCase(fileType)) {
            DocumentsCompatAgent.getInstance(mComtext)
                    .withParameters(new TdPPTParametersCallback())
                    .openServerPowerPointDocument( System.currentTimeMillis() + "", fileUrl, uploadUrl, makeFormFields(fileUrl), Params.OfficeVersion.LATEST);

        } else if ("pdf".equalsIgnoreCase(fileType)) {
            ToastUtils.showToast("请您选择office文档进行编辑",1000);
        } else {
            ToastUtils.showToast("请您选择office文档进行编辑",1000);
        }
    }

    /**
     * @Description 功能说明：启动ntko插件
     */
    public DocumentsCompatAgent getInit(String appId, String appKey) {
        // Besides initializing for Product.OFFICE_ENT with the given id and key, this sets the
        // lifecycle listener to this instance, which routes the callbacks below here.
        return DocumentsCompatAgent.getInstance(mComtext)
                .initialize(Product.OFFICE_ENT,appId,appKey)
                .setLifecycleListener(this);
    }

    /**
     * Uses the Word opener whatever the file type, passing null as the third argument.
     */
    public void OpenLocalAttachment(String attachment_name, String attachment_url, String upload_url) {
        DocumentsCompatAgent.getInstance(mComtext)
                    .openLocalWordDocument(attachment_name, attachment_url, null ,Params.OfficeVersion.LATEST);
    }

    /**
     * @Description 功能说明：打开服务器文档回调
     */
    @Override
    public void onStartOpenDocument(String filePath, boolean isEncrypted) {
        ToastUtils.showToast("文档即将打开",1000);
        // ip is the server base used for the log URL below; psession is sent as field P.
        String ip = SystemConfigPrefs.getString(mComtext,"network_ip");
        String psession = SystemConfigPrefs.getString(mComtext,"psession");
        TelephonyManager tm = (TelephonyManager) mComtext.getSystemService(Context.TELEPHONY_SERVICE);
        // Nothing is reported unless READ_PHONE_STATE is granted. getDeviceId can still throw
        // SecurityException, which is treated like a missing id and becomes an empty string.
        if (ActivityCompat.checkSelfPermission(mComtext, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
            String deviceId;
            try {
                deviceId = tm.getDeviceId();
            } catch (SecurityException e) {
                deviceId = null;
            }
            if (deviceId == null) {
                deviceId = "";
            }

            // Either permission satisfies both halves, and the enclosing check has already
            // confirmed READ_PHONE_STATE.
            if((ActivityCompat.checkSelfPermission(mComtext, Manifest.permission.READ_SMS) == PackageManager.PERMISSION_GRANTED
                || ActivityCompat.checkSelfPermission(mComtext, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED )
                && (ActivityCompat.checkSelfPermission(mComtext, Manifest.permission.READ_SMS) == PackageManager.PERMISSION_GRANTED
                || ActivityCompat.checkSelfPermission(mComtext, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED
                )){
                // A null line number becomes empty. A number longer than 11 characters keeps only
                // its last 11, so a 14-character "+86" number keeps its final 11 digits.
                String mobileNo =(tm.getLine1Number())==null?"":tm.getLine1Number();
                if (mobileNo.length() > 11) {
                    mobileNo = mobileNo.substring(mobileNo.length() - 11, mobileNo.length());
                }
                // The device log and the statistics post both run only when the stored ntko_state
                // is 2.
                if (LoginPrefs.getInt("ntko_state") == 2) {
                    String ntko_group_id = LoginPrefs.getString("ntko_group_id");//ntko组编号
                    String ip1 = ip.substring(ip.indexOf(":"), ip.length());
                    ip1 = ip1.substring(3, ip1.length());
                    String chaoge_ip = SystemUtils.getIpAddress2(mComtext);//手机ip
                    // Requires mComtext to be an Activity whose application is a BaseApplication
                    // holding a webversion value; otherwise the cast or toString throws.
                    String oa_var = ((BaseApplication)((Activity)mComtext).getApplication()).getData("webversion").toString();//OA版本
                    String app_var = "2016.12.12";//版本
                    String uid =String.valueOf(LoginPrefs.getInt("uid"));//手机uid
                    TdBean bean = new TdBean("1.0", ntko_group_id == null ? "" : ntko_group_id, deviceId, Build.MODEL, "1",
                            Build.VERSION.RELEASE, uid, ip1, oa_var, app_var, "", "");
                    //将实体类对象转化成json字符串
                    String json_code = JSON.toJSONString(bean);
                    //将json字符串加密
                    try {
                        // If encoding throws IOException, the plain JSON string is kept and still
                        // goes through the replacements and the post.
                        json_code = StringUtil.autuCode(json_code, mComtext.getString(R.string.encode_code), "ENCODE", 300);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    json_code = json_code.replace("+", "-");
                    json_code = json_code.replace("/", "_");
                    RequestBody body = new FormBody.Builder()
                            .add("log_ip", chaoge_ip)
                            .add("log_device", deviceId)
                            .add("log_model", Build.MODEL)
                            .add("log_number", mobileNo)
                            .add("log_system", "2")
                            .add("log_version", Build.VERSION.RELEASE)
                            .add("P", psession)
                            .build();
                    // Posted to write_log.php under the stored server base. The reply is ignored,
                    // and its body is closed so the connection is released.
                    Request requestPost = (new Request.Builder())
                            .url(ip + "/pda/office/write_log.php")
                            .post(body)
                            .build();
                    // One client with 10-second connect and read timeouts sends both requests.
                    OkHttpClient client = new OkHttpClient.Builder()
                            .connectTimeout(10, TimeUnit.SECONDS)
                            .readTimeout(10, TimeUnit.SECONDS).build();
                    client.newCall(requestPost).enqueue(new Callback() {
                        @Override
                        public void onFailure(Call call, IOException e) {

                        }

                        @Override
                        public void onResponse(Call call, Response response) throws IOException {
                            response.body().close();
                        }
                    });
                    //向统计网站发送ntko信息
                    if (LoginPrefs.getInt("ntko_ok_website") != 1) {
                        RequestBody body1 = new FormBody.Builder()
                                .add("code", json_code)
                                .build();
                        Request requestPost1 = (new Request.Builder())
                                .url("http://stat.example/mobile/ntko_activition.php")
                                .post(body1)
                                .build();
                        client.newCall(requestPost1).enqueue(new Callback() {
                            @Override
                            public void onFailure(Call call, IOException e) {
                                LoginPrefs.putInt("ntko_ok_website", 0);//发送信息失败，下次打开ntko此处参数要为0
                            }
                            @Override
                            public void onResponse(Call call, Response response) throws IOException {
                                String state = response.body().string();
                                // Expects a JSON reply with a code field. A non-JSON reply or a
                                // missing code throws inside this callback and leaves the flag
                                // unchanged.
                                if (JSON.parseObject(state).getString("code").equals("1")) {//发送信息成功，下次打开ntko此处参数要变为1
                                    LoginPrefs.putInt("ntko_ok_website", 1);
                                } else {
                                    LoginPrefs.putInt("ntko_ok_website", 0);
                                }
                            }
                        });
                    }
                }
            }
        }
    }

    @Override
    public void onDocumentOpened(int docType, Params.OfficeFileType fileType) {

    }

    /**
     * Open failures and upload starts defer to the base listener; the remaining callbacks ignore
     * their events.
     */
    @Override
    public void onDocumentOpenFailed(Exception ex) {
        super.onDocumentOpenFailed(ex);
    }

    @Override
    public void onDocumentClosed(String localPath, boolean isModified) {

    }

    @Override
    public void onDocServiceAttached(String component) {

    }

    @Override
    public void onDocServiceDetached(String component) {

    }

    @Override
    public void onStartUpload(String serialId, String path, String title, String uploadUrl) {
        super.onStartUpload(serialId, path, title, uploadUrl);
    }

    @Override
    public void onUploadFailed(String serialId, String failure) {

    }

    @Override
    public void onUploadSucceed(String serialId, String responseString) {
        JSON.parseObject(responseString);
    }
}
