/*
 * Base for a file service that watches editor broadcasts and forwards a saved document to an
 * upload service. onCreate registers a DocumentActionReceiver and binds a ServiceGroup that holds
 * FileUploader. openDocument then keeps weak references to the params and form fields, which the
 * receiver reads when it calls onDocumentSaved. Other document actions go to the subclass through
 * notifyAddress. onDestroy unregisters the receiver and closes the group.
 */
package com.evtania.app.office.support.wps.service;

import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;

import com.evtania.app.office.support.wps.receiver.DocumentActionReceiver;
import com.evtania.app.service.ServiceGroup;
import com.evtania.app.service.ServiceLifecycle;
import com.evtania.app.support.AbstractFileService;
import com.evtania.app.support.CustomFields;
import com.evtania.app.support.Params;
import com.evtania.app.uploader.FileUploader;

import java.lang.ref.WeakReference;

public abstract class AbstractWPSPEUploadService extends AbstractFileService {
    protected ServiceGroup uploader = null;

    /**
     * These are weak references, so this service does not keep the params alive; once they are
     * collected, get returns null and the save handler skips the upload.
     */
    protected WeakReference<Params> paramsRef = null;
    protected WeakReference<CustomFields> fieldsRef = null;

    private DocumentActionReceiver actionReceiver = null;

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterDocumentReceiver();
        if (uploader != null) {
            uploader.close();
        }
    }

    /**
     * Only records the references. WPSPersonalFileService calls this first and then launches the
     * editor.
     */
    @Override
    protected void openDocument(Params params, CustomFields customFields, Bundle fileInfo) {
        paramsRef = new WeakReference<Params>(params);
        fieldsRef = new WeakReference<CustomFields>(customFields);
    }

    protected abstract void notifyAddress(String filePath);

    @Override
    public void onCreate() {
        super.onCreate();
        registerDocumentReceiver();
        // FileUploader is registered under the alias uploader, which the save handler uses as its
        // sendTo target; bindAll then binds every added service.
        uploader = new ServiceGroup(this, this);
        uploader.addService("RH.UPLOADER", FileUploader.class, null,
                "uploader");
        uploader.bindAll();
    }

    private void registerDocumentReceiver() {
        Log.d("Acme文档组件", "PE Office Register Document Events Broadcast");
        actionReceiver = new DocumentActionReceiver() {
            @Override
            protected void onDocumentSaved() {
                // A save broadcast that arrives before openDocument finds paramsRef null and is
                // skipped.
                Params params = (paramsRef == null) ? null : paramsRef.get();
                if (params != null) {
                    // A save is forwarded only when a save path or an FTP config is set and the
                    // mode is not ReadOnly; otherwise the handler just logs and returns.
                    if ((params.getSavePath() == null) && (params.getFtpConfig() == null)) {
                        Log.d("Acme 文档监听服务", "本地文档或没有设定上传路径");
                        return;
                    }

                    if (params.getMode().equals("ReadOnly")) {
                        Log.d("Acme 文档监听服务", "文档设定了上传路径, 但是同时设定为只读，将不能保存到远端");
                        return;
                    }

                    // The bundle carries the params and form fields under fixed keys and goes to
                    // the uploader alias with code 10992, whereas AbstractWPSProUploadService uses
                    // 10990.
                    Bundle extras = new Bundle();
                    extras.putParcelable("EDIT_FILE_PARAMS", params);
                    extras.putParcelable("EDIT_FILE_FORM_FIELDS", fieldsRef.get());
                    uploader.sendTo("uploader", 10992, extras);
                }
            }

            @Override
            protected void onDocumentAction(String filePath) {
                notifyAddress(filePath);
            }

        };

        // Listens for four broadcast actions. Which of them reach onDocumentSaved and which reach
        // onDocumentAction is decided inside DocumentActionReceiver.
        IntentFilter filter = new IntentFilter();
        filter.addAction("cn.norvavio.moffice.broadcast.AfterSaved");
        filter.addAction("cn.norvavio.moffice.broadcast.AfterClosed");
        filter.addAction("com.kingsoft.writer.back.key.down");
        filter.addAction("com.kingsoft.writer.home.key.down");
        registerReceiver(actionReceiver, filter);
    }

    /**
     * unregisterReceiver throws IllegalArgumentException for a receiver that is not registered, so
     * any exception is swallowed to let onDestroy finish closing the group.
     */
    private void unregisterDocumentReceiver() {
        if (actionReceiver != null) {
            try {
                unregisterReceiver(actionReceiver);
            } catch (Exception e) {
                // ignore
            }
        }
    }

    /**
     * Connection changes and messages from the group are not used by this class.
     */
    @Override
    public void onServiceStateChanged(String sender, String componentName, ServiceLifecycle.ConnectionState state) {

    }

    @Override
    public void onServiceMessage(String sender, String componentName, Message message) {

    }
}
