/*
 * Bridges a WebKitInterface view to WebKitManagerImpl for attachment uploads. uploadAtta starts
 * the upload; the base presenter's result hooks then either parse the server reply as JSON and add
 * it as an attachment, or show a retry toast.
 */
package com.td.ispirit2017.old.webview;

import com.alibaba.fastjson.JSON;
import com.td.ispirit2017.base.BasePresenter;

import java.io.IOException;

public class WebKitPresenter extends BasePresenter {

  private final WebKitInterface anInterface;
  private final WebKitManager manager;

  public WebKitPresenter(WebKitInterface inter) {
    anInterface = inter;
    // The view is passed both as the presenter's owner and as the manager's Context; the presenter
    // itself is the data callback.
    manager = new WebKitManagerImpl(this, inter);
  }

  @Override protected void success1(String result) {
    anInterface.addAttachment(JSON.parseObject(result));
  }

  @Override protected void error(String error) {
    anInterface.showToast("上传附件失败,请重试");
  }

  public void uploadAtta(String path) {
    action = "uploadatta";
    try {
      manager.uploadFile(path);
    } catch (IOException e) {
      e.printStackTrace();
    }

  }
}
