/*
 * Uploads a message's local file to the group submit endpoint as a multipart ATTACHMENT, with form
 * fields chosen by the upload category. When the response has status 1, the callback copies the
 * server's content into the same entity passed to uploadFile and marks it sent by this user with
 * status 1. The caller's message object therefore changes when the response arrives.
 */
package com.td.ispirit2017.chat;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.td.ispirit2017.im.entity.IMMessageEntity;
import com.td.ispirit2017.util.ToastUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

/**
 * 群文件、语音、图片、位置 上传类
 */
public class GroupFileCore {

    /**
     * Created eagerly; the class keeps no state of its own.
     */
    private static GroupFileCore inst = new GroupFileCore();
    public static String TAG = GroupFileCore.class.getSimpleName();

    public static GroupFileCore getInstance() {
        return inst;
    }


    /**
     * 群上传文件
     *
     * @param ip          请求地址
     * @param psession    凭证
     * @param entity      消息实体
     * @param fileType    群类型
     * @param duration    语音时长
     * @param uploadCate  上传类型
     */
    public void uploadFile(String ip, String psession, IMMessageEntity entity, String uploadCate, float duration, String fileType) {  // voice   // image   // file  // location
        // GROUP_ID comes from the message destination and TYPE from the upper-cased fileType.
        // Location uploads add the message content and voice uploads the duration. An unknown
        // uploadCate sends no MSG_CATE. A null entity or path only shows a toast.
        if (entity != null && entity.getFileLocalPath() != null) {
            File uploadFile = new File(entity.getFileLocalPath());
            Map<String, String> params = new HashMap<>();
            params.put("GROUP_ID", entity.getDestId() + "");
            params.put("P", psession);
            params.put("TYPE", fileType.toUpperCase());
            // 根据不同值传入
            if ("image".equals(uploadCate)) {
                params.put("MSG_CATE", "image");
            } else if ("location".equals(uploadCate)) {
                params.put("MSG_CATE", "location");
                params.put("CONTENT", entity.getContent());
            } else if ("voice".equals(uploadCate)) {
                params.put("MSG_CATE", "voice");
                params.put("DURATION", duration + "");
            } else if ("file".equals(uploadCate)) {
                params.put("MSG_CATE", "file");
            }
            String tempFileName = uploadFile.getName();
            // Uses the text after the last "-@-" as the upload name, so "x-@-report.pdf" is sent
            // as "report.pdf". The file is still read from its full path.
            if (tempFileName.contains("-@-")) {
                tempFileName = tempFileName.substring(tempFileName.lastIndexOf("-@-") + 3);
            }
            // The stored path is set to the absolute form of the file being uploaded.
            entity.setFileLocalPath(uploadFile.getAbsolutePath());
            try {
                OkHttpUtils.post()
                        .params(params)
                        .addFile("ATTACHMENT", tempFileName, uploadFile)
                        .url(ip + "/mobile/ls_group/submit.php")
                        .build()
                        .execute(new groupFileCallBack(entity));
            } catch (Exception e) {
                // Only errors raised while building or starting the request arrive here. Later
                // failures go to onError.
                ToastUtils.showToast("网络地址错误", 1000);
            }
        } else {
            ToastUtils.showShortToast("文件不存在");
        }

    }

    /**
     * 上传文件Callback
     */
    public class groupFileCallBack extends StringCallback {
        private IMMessageEntity entity;

        public groupFileCallBack(IMMessageEntity entity) {
            this.entity = entity;
        }

        @Override
        public void onError(Call call, Exception e, int id) {

        }

        @Override
        public void onResponse(String response, int id) {
            try {
                JSONObject jsonObject = JSON.parseObject(response);
                int status = jsonObject.getInteger("status");
                // Any other status, or a response that fails to parse, leaves the entity
                // unchanged.
                if (status == 1) {
                    entity.setContent(jsonObject.getString("content"));
                    entity.setMeSend(true);
                    entity.setMessageStatus(1);
                    String topic = "";
                    if(entity.getPackType()==2){
                       topic ="IM_"+entity.getDestId();
                    }else if(entity.getPackType()==3){
                      topic ="DISC_"+entity.getDestId();
                    }else if(entity.getPackType()==4){
                     topic ="DEPT_"+entity.getDestId();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

}
