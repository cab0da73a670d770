/*
 * Package-private contract for uploading the file found at a path.
 */
package com.td.ispirit2017.old.webview;

import java.io.IOException;

interface WebKitManager {
  void uploadFile(String path) throws IOException;

}
