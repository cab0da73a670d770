/*
 * Both public methods pass the path to the inherited uploadAtta, so uploading and handling a
 * selected file behave identically.
 */
package com.td.ispirit2017.old.webview;

/**
 * 网页选取的本地附件上传到 /module/upload/upload.php，结果经 WebKitInterface.addAttachment 交回网页。
 */
public class ScriptBridge extends WebKitPresenter {

    public ScriptBridge(WebKitInterface inter) {
        super(inter);
    }

    public void uploadFile(String path) {
        uploadAtta(path);
    }

    public void handleSelectedFile(String path) {
        uploadAtta(path);
    }
}
