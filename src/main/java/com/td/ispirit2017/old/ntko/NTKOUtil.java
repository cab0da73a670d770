/*
 * Opens server and local office attachments through the shared DocumentsCompatAgent, and reacts
 * when a document starts to open. openSeverAttachment picks the Word, spreadsheet or presentation
 * path from the URL extension and attaches upload form fields built from the session and the URL's
 * query string. getInit registers this object as the lifecycle listener, so onStartOpenDocument
 * runs for documents opened afterwards. When the stored ntko_state is 2, that callback posts a
 * device log to the configured server and, until the activation flag in LoginPrefs is 1, posts an
 * encoded TdBean to a remote activation endpoint. Both requests run asynchronously on OkHttp
 * threads and write only to LoginPrefs.
 */
package com.td.ispirit2017.old.ntko;

import android.app.Activity;
import android.content.Context;
import android.telephony.TelephonyManager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.evtania.app.support.CustomFieldKeyPair;
import com.evtania.app.support.CustomFields;
import com.evtania.app.support.DocumentsCompatAgent;
import com.evtania.app.support.Params;
import com.evtania.app.support.appcompat.Product;
import com.td.ispirit2017.R;
import com.td.ispirit2017.base.BaseApplication;
import com.td.ispirit2017.old.model.bean.TdBean;
import com.td.ispirit2017.util.SystemUtils;
import com.td.ispirit2017.util.UrlParams;
import com.td.ispirit2017.util.StringUtil;
import com.td.ispirit2017.util.LoginPrefs;
import com.td.ispirit2017.util.SystemConfigPrefs;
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

public class NTKOUtil extends DocumentsCompatAgent.LifecycleListenerImpl {


    /**
     * Used for the agent, system services and resources. onStartOpenDocument casts it to Activity
     * on the ntko_state 2 path, so it must be an Activity there.
     */
    private Context mComtext;
    public NTKOUtil(Context mContext){
        this.mComtext=mContext;
    }


    /**
     * Builds the form fields sent along with the upload. P is the stored psession. AID, MODULE, YM
     * and ATTACHMENT_ID are copied from the query string of the same name. ATTACHMENT_NAME comes
     * from the ORG_ATTACHMENT_NAME query parameter.
     */
    private CustomFields makeFormFields(String url) {
        Map<String, String> urlPoms = UrlParams.parseQueryParams(url);
        CustomFields fields = new CustomFields();
        String psession = SystemConfigPrefs.getString(BaseApplication.getContext(),"psession");
        fields.add(new CustomFieldKeyPair("P", psession),
                new CustomFieldKeyPair("AID", urlPoms.get("AID")),
                new CustomFieldKeyPair("MODULE", urlPoms.get("MODULE")),
                new CustomFieldKeyPair("YM", urlPoms.get("YM")),
                new CustomFieldKeyPair("ATTACHMENT_NAME", urlPoms.get("ORG_ATTACHMENT_NAME")),
                new CustomFieldKeyPair("ATTACHMENT_ID", urlPoms.get("ATTACHMENT_ID")));
        return fields;
    }
    /**
     * The type is the text after the last dot anywhere in the URL, so
     * "get.php?ORG_ATTACHMENT_NAME=a.docx" gives "docx". A URL without a dot gives index -1+1 = 0,
     * so the whole URL is the type and only the toast appears. Each branch uses the current time
     * in milliseconds as the first argument and returns at once, so one call opens at most one
     * document. readModel affects only Word files.
     */
    public void openSeverAttachment(String fileUrl, String uploadUrl, String fileName,String readModel){
        String file_type = fileUrl.substring(fileUrl.lastIndexOf(".") + 1);
        if ("doc".equalsIgnoreCase(file_type) || "docx".equalsIgnoreCase(file_type) || "wps".equalsIgnoreCase(file_type)) {

            DocumentsCompatAgent.getInstance(mComtext)
                    .withParameters(new TdWordParametersCallback(readModel))
                    .openServerWordDocument(
                            System.currentTimeMillis() + "",
                            fileUrl,
                            uploadUrl,
                            makeFormFields(fileUrl),
                            Params.OfficeVersion.LATEST
                    );
            return;
        }

        if ("xls".equalsIgnoreCase(file_type) || "xlsx".equalsIgnoreCase(file_type) || "et".equalsIgnoreCase(file_type)) {
            DocumentsCompatAgent.getInstance(mComtext)
                    .withParameters(new TdExcelParametersCallback())
                    .openServerExcelDocument(
                            System.currentTimeMillis() + "",
                            fileUrl,
                            uploadUrl,
                            makeFormFields(fileUrl),
                            Params.OfficeVersion.LATEST
                    );
            return;
        }
        if ("ppt".equalsIgnoreCase(file_type) || "pptx".equalsIgnoreCase(file_type)) {
            DocumentsCompatAgent.getInstance(mComtext)
                    .withParameters(new TdPPTParametersCallback())
                    .openServerPowerPointDocument(
                            System.currentTimeMillis() + "",
                            fileUrl,
                            uploadUrl,
                            makeFormFields(fileUrl),
                            Params.OfficeVersion.LATEST
                    );
            return;
        }
        // Any other extension, pdf included, only shows the same one-second toast and opens
        // nothing.
        if ("pdf".equalsIgnoreCase(file_type)) {
            ToastUtils.showToast("请您选择office文档进行编辑",1000);

        } else {
            ToastUtils.showToast("请您选择office文档进行编辑",1000);
        }
    }

    /**
     * Initialises the shared agent with both id and key and makes this instance the lifecycle
     * listener. Without this call, onStartOpenDocument below is never triggered for this object.
     */
    public DocumentsCompatAgent getInit(String App_id,String App_Key){
        DocumentsCompatAgent documentsCompatAgent = DocumentsCompatAgent
                .getInstance(mComtext)
                .initialize(Product.OFFICE_ENT, App_id, App_Key)
                .setLifecycleListener(this);
        return documentsCompatAgent;
    }
    /**
     * Always takes the Word path whatever the file extension, with null as the third argument and
     * no parameters callback.
     */
    public void OpenLocalAttachment(String attachment_name, String attachment_url, String upload_url){
         DocumentsCompatAgent.getInstance(mComtext)
                .openLocalWordDocument(
                        attachment_name,
                        attachment_url,
                        null,
                        Params.OfficeVersion.LATEST
                );
    }


    @Override
    public void onDocServiceAttached(String component) {
    }

    @Override
    public void onDocServiceDetached(String component) {
    }

    @Override
    public void onDocumentOpened(int docType, Params.OfficeFileType fileType) {
    }

    /**
     * Runs on every document open and shows a toast. The logging and activation work below happens
     * only when ntko_state is 2.
     */
    @Override
    public void onStartOpenDocument(String filePath, boolean isEncrypted) {
        ToastUtils.showToast("文档即将打开",1000);
        String ip = SystemConfigPrefs.getString(mComtext,"network_ip");
        String psession = SystemConfigPrefs.getString(mComtext,"psession");

        TelephonyManager phoneMgr= (TelephonyManager)mComtext.getSystemService(mComtext.TELEPHONY_SERVICE);
        String deviceId = phoneMgr.getDeviceId();
        // Keeps only the last 11 characters of a longer line number, so "+8612345678901" (14
        // characters) becomes "12345678901". A null number becomes "".
        String number = phoneMgr.getLine1Number()==null?"":phoneMgr.getLine1Number();
        if(number.length()>11){
            number = number.substring(number.length()-11,number.length());
        }
        if (LoginPrefs.getInt("ntko_state") == 2 ) {
            String device_id_key = LoginPrefs.getString("ntko_group_id");

            String host_name = ip.substring(ip.indexOf(":"),ip.length());
            host_name = host_name.substring(3,host_name.length());
            String local_ip = SystemUtils.getIpAddress2(mComtext);
            String client_version = ((BaseApplication)((Activity)mComtext).getApplication()).getData("webversion").toString();
            String uid = String.valueOf(LoginPrefs.getInt("uid"));
            // Arguments follow the constructor's order: api_ver "1.0", then code_group (the stored
            // group id, or "" when null), device id, model, os "1", OS release, uid, host, client
            // version, a fixed app_ver, and empty ntko_ver and wps_ver.
            TdBean tdBean = new TdBean("1.0",
                    device_id_key==null?"":device_id_key,
                    deviceId,
                    android.os.Build.MODEL,
                    "1",
                    android.os.Build.VERSION.RELEASE,
                    uid,
                    host_name,
                    client_version,
                    "2016.12.12",
                    "",
                    ""
            );
            String json_code = JSON.toJSONString(tdBean);
            try {
                // Encodes the JSON with the key from the encode_code resource. If IOException is
                // thrown, json_code keeps the plain JSON and is sent as is.
                json_code = StringUtil.autuCode(json_code, mComtext.getString(R.string.encode_code), "ENCODE", 300);
            } catch (IOException e) {
                e.printStackTrace();
            }
            //替换
            json_code = json_code.replace("+", "-");
            // Together with the line above, the encoded code carries '-' and '_' in place of '+'
            // and '/' before it goes into the form.
            json_code = json_code.replace("/", "_");
            // log_system is the fixed "2" here, unlike the "1" given as os in the TdBean. P
            // carries the same stored session used for uploads.
            RequestBody body = new FormBody.Builder()
                    .add("log_ip",local_ip)
                    .add("log_device",deviceId)
                    .add("log_model",android.os.Build.MODEL)
                    .add("log_number",number)
                    .add("log_system","2")
                    .add("log_version",android.os.Build.VERSION.RELEASE)
                    .add("P",psession)
                    .build();
            final Request requestPost = new Request.Builder()
                    .url(ip+"/pda/office/write_log.php")
                    .post(body)
                    .build();
            // One client with 10-second connect and read timeouts is built per open and shared by
            // both requests.
            final OkHttpClient client = new OkHttpClient
                    .Builder()
                    .connectTimeout(10, TimeUnit.SECONDS)
                    .readTimeout(10, TimeUnit.SECONDS)
                    .build();
            // Log post whose outcome is not used; failures are ignored, and on success the body is
            // closed to release the connection.
            client.newCall(requestPost).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {

                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    response.body().close();
                }
            });
            // Activation is tried on each open until a reply carries code "1". That stores 1, so
            // later opens skip it. Failures or any other code store 0, so the next open tries
            // again.
            if (LoginPrefs.getInt("ntko_ok_website") != 1) {
                RequestBody body1 = new FormBody.Builder()
                        .add("code", json_code)
                        .build();
                Request requestPost1 = new Request.Builder()
                        .url("https://stat.vendor.example/mobile/ntko_activition.php")
                        .post(body1)
                        .build();
                client.newCall(requestPost1).enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        LoginPrefs.putInt("ntko_ok_website", 0);
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        // Runs on an OkHttp background thread and touches only LoginPrefs, not the
                        // UI.
                        String state = response.body().string();
                        JSONObject jsonObject = JSON.parseObject(state);
                        if (jsonObject.getString("code").equals("1")) {
                            LoginPrefs.putInt("ntko_ok_website", 1);
                        } else {
                            LoginPrefs.putInt("ntko_ok_website", 0);
                        }
                    }
                });
            }
        }
    }

    @Override
    public void onDocumentClosed(String localPath, boolean isModified) {
    }

    @Override
    public void onDocumentOpenFailed(final Exception ex) {
        super.onDocumentOpenFailed(ex);
    }

    /**
     * Defers to the base listener, so upload start keeps its default handling.
     */
    @Override
    public void onStartUpload(String serialId, String path, String title, String uploadUrl) {
        super.onStartUpload(serialId, path, title, uploadUrl);
    }

    @Override
    public void onUploadSucceed(String serialId, String responseString) {
        JSON.parseObject(responseString);
    }

    @Override
    public void onUploadFailed(String serialId, String failure) {
    }

}
