/*
 * Opens a received document in a PDF viewer activity. openDocument sends PDF files, with the view
 * settings taken from the extras. The image and XPS callbacks send files with no settings and no
 * form fields, using a MIME type taken from the file type. All three paths pass through
 * openViewer. It finds the viewer class, builds a VIEW intent whose extras carry the params,
 * starts the activity, then sends a close broadcast.
 */
package com.evtania.app.office.support.pdf.service;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;

import com.evtania.app.office.support.pdf.params.PDFSettings;
import com.evtania.app.support.AbstractFileService;
import com.evtania.app.support.CustomFields;
import com.evtania.app.support.Params;

import java.io.File;

public class PDFFileService extends AbstractFileService {

    @Override
    protected void openDocument(Params params, CustomFields customFields, Bundle extra) {
        // If the extras hold no "VIEW_SETTINGS" entry, this is null and null is passed to the
        // viewer.
        PDFSettings viewSettings = extra.getParcelable("VIEW_SETTINGS");
        openViewer(params, customFields, viewSettings, "application/pdf");
    }

    @Override
    protected void onImageReceived(Message msg, Params params, Bundle extra) {
        openViewer(params, null, null, mimeTypeOf(params.getFileType()));
    }

    @Override
    protected void onXpsReceived(Message msg, Params params, Bundle extra) {
        openViewer(params, null, null,  mimeTypeOf(params.getFileType()));
    }

    private void openViewer(Params params, CustomFields customFields, PDFSettings viewSettings, String fileType) {
        Log.d("软航文档组件", "文档类型：" + fileType);
        Class<?> cls = null;
        try {
            // The viewer is looked up by class name. If that class is absent, the method only logs
            // and returns, and no close broadcast is sent.
            cls = Class.forName("com.evtania.app.office.support.pdf.PDFViewActivity");
        } catch (ClassNotFoundException e) {
            Log.e("软航文档组件", "查找PDF阅读组件失败!", e);
            return;
        }

        Intent intent = new Intent(getApplicationContext(), cls);
        // The activity is started from the application context, not from an activity, so it must
        // run in a new task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction("android.intent.action.VIEW");
        // The file path is taken from params.getTitle(). The URI is built with Uri.fromFile, so it
        // is a file: URI.
        Uri uri = Uri.fromFile(new File(params.getTitle()));
        intent.setDataAndType(uri, fileType);

        Bundle data = new Bundle();
        data.putParcelable("EDIT_FILE_FORM_FIELDS", customFields);
        data.putParcelable("EDIT_FILE_PARAMS", params);
        data.putParcelable("VIEW_SETTINGS", viewSettings);
        data.putString("OpenFile", uri.toString());
        intent.putExtras(data);
        getApplication().startActivity(intent);
        sendCloseBroadcast();
    }

    private String mimeTypeOf(String fileType) {
        if (".xps".equals(fileType)) {
            return "application/vnd.ms-xpsdocument";
        }
        Params.ImageFormat imageFormat = Params.ImageFormat.fromExtension(fileType);
        return imageFormat != null ? imageFormat.getMimeType() : "*/*";
    }

    private void sendCloseBroadcast() {
        // A failure to send the broadcast is swallowed, so opening the document still counts as
        // done.
        try {
            sendBroadcast(new Intent("RH_CL"));
        } catch (Exception e) {
        }
    }
}
