/*
 * Builds a multipart POST that uploads one local file to the server's upload endpoint, reporting
 * through the GetDataCallback given to the base manager. It resolves the File and the name sent
 * with it, adds the html_link parameter, then calls sendPost.
 */
package com.td.ispirit2017.old.webview;

import android.content.Context;

import com.td.ispirit2017.base.BaseNetworkManager;
import com.td.ispirit2017.storage.AppDirectories;
import com.td.ispirit2017.old.model.bean.FileExtBean;
import com.td.ispirit2017.old.callback.GetDataCallback;
import com.td.ispirit2017.util.FileNameUtil;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class WebKitManagerImpl extends BaseNetworkManager implements WebKitManager {

  WebKitManagerImpl(GetDataCallback callBack, Context context) {
    super(callBack, context);
  }

  @Override public void uploadFile(String path) {
    List<FileExtBean> fileExtBeanList = new ArrayList<>();
    try {
      initParams();
      String fileName;
      File file;
      // Paths under the attachments directory are rebuilt from the normalized name, e.g.
      // attachmentsDir + "/57-@-report.doc" opens attachmentsDir/normalize("57-@-report.doc") and
      // uploads it as "report.doc".
      if (path.contains(AppDirectories.attachmentsDir)) {//读取本地的附件文件
        fileName = path.replace(AppDirectories.attachmentsDir + "/", "");
        file = new File(AppDirectories.attachmentsDir + "/" + FileNameUtil.normalizeFileName(fileName));
        // Cuts at the first "-@-", so only the prefix before it is dropped.
        if (fileName.contains("-@-")) {
          fileName = fileName.substring(fileName.indexOf("-@-") + 3, fileName.length());
        }
      } else {
        file = new File(path);
        fileName = file.getName();
        if (fileName.contains("-@-")) {
          fileName = fileName.substring(fileName.indexOf("-@-") + 3, fileName.length());
        }
      }
      // The file goes in the multipart part named "file".
      fileExtBeanList.add(new FileExtBean(fileName, "file", file));
      mParams.put("html_link", "2");
    } catch (Exception e) {
      e.printStackTrace();
    }
    sendPost("/module/upload/upload.php", mParams, fileExtBeanList);
  }
}
