/*
 * Runs one document-open request per client message and keeps the machinery to upload the saved
 * document. onClientMessage checks authorization, unpacks Params and CustomFields, and clears the
 * shared documentModified flag. It then rebuilds the broadcast receiver and the ServiceGroup
 * before handing off to the subclass through onParamsReady. When the receiver reports a save, the
 * params go to the uploader and the document is marked modified. Other document actions go to
 * notifyWatcher, which sends the path and that flag to the watcher service. onDestroy removes the
 * receiver and the group.
 */
package com.evtania.app.office.support.wps.service;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Message;
import android.os.RemoteException;
import android.util.Log;

import com.evtania.app.authorization.AuthorizationChecker;
import com.evtania.app.office.support.wps.receiver.DocumentActionReceiver;
import com.evtania.app.service.AbstractService;
import com.evtania.app.service.ServiceGroup;
import com.evtania.app.service.ServiceGroupListener;
import com.evtania.app.service.ServiceLifecycle;
import com.evtania.app.support.CustomFields;
import com.evtania.app.support.DocumentsAgent;
import com.evtania.app.support.Params;
import com.evtania.app.uploader.FileUploader;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 为支持文档编辑的服务提供一个基类。
 */
public abstract class AbstractWPSProUploadService extends AbstractService implements ServiceGroupListener {
    /**
     * Static, so it is shared by every instance in the process and is readable from outside. It is
     * reset to false for each request and set to true after each forwarded save.
     */
    public static final AtomicBoolean documentModified = new AtomicBoolean(false);
    protected ServiceGroup uploader = null;
    protected Params params = null;
    protected CustomFields formFields = null;
    private DocumentActionReceiver actionReceiver = null;

    /**
     * Sends code 10970 to the evtWatcher alias with the path and whether a save was forwarded for
     * the current request. uploader must be non-null, which holds from onClientMessage until
     * onDestroy.
     */
    protected void notifyWatcher(String filePath) {
        Bundle bundle = new Bundle();
        bundle.putString("EDIT_FILE_PATH", filePath);
        bundle.putBoolean("EDIT_FILE_MODIFIED", AbstractWPSProUploadService.documentModified.get());
        uploader.sendTo("evtWatcher", 10970, bundle);
    }

    @Override
    public void onDestroy() {
        unregisterDocumentReceiver();
        releaseUploader();
        super.onDestroy();
    }

    /**
     * Final so that subclasses cannot skip these checks; they get control only through
     * onParamsReady.
     */
    @Override
    protected final void onClientMessage(Message message) throws RemoteException {
        if (AuthorizationChecker.isAuthorized() == false) {
            Log.i("Acme文档组件", "尚未授权移动编辑!");
            return;
        }

        Bundle bundle = message.getData();

        if (bundle == null) {
            Log.w("Acme文档组件", "警告：" + "没有提供必须的参数！");
            return;
        }

        // Reset before parsing, so a new request starts unmodified even when its params later turn
        // out to be invalid.
        AbstractWPSProUploadService.documentModified.set(false);

        // The Bundle needs the class loader of Params to unparcel these custom classes; without it
        // getParcelable can fail with ClassNotFoundException.
        bundle.setClassLoader(Params.class.getClassLoader());
        params = bundle.getParcelable("BUNDLE");
        formFields = bundle.getParcelable("FIELDS");

        if (params == null) {
            Log.w("Acme文档组件", "错误：" + "无效的参数类型！");
            return;
        }

        // The order matters. The old receiver is removed before a new one is registered, and the
        // old group is closed before a new one is built, so a repeated request does not leave two
        // receivers or two bindings. onParamsReady then runs with everything in place.
        unregisterDocumentReceiver();
        registerDocumentReceiver();
        releaseUploader();
        uploader = new ServiceGroup(this, this);
        registerUploader();
        sendCloseBroadcast();
        onParamsReady(params, formFields, message);
    }

    protected abstract void onParamsReady(Params params, CustomFields formFields, Message message) throws RemoteException;

    /**
     * Binds two services under the aliases uploader and evtWatcher, which are the sendTo targets
     * for saves and for notifyWatcher. Subclasses may override this to bind more.
     */
    protected void registerUploader() {
        uploader.addServiceAndBind("RH.UPLOADER", FileUploader.class,
                null, "uploader", true);

        uploader.addServiceAndBind("RH.DOC_EVT_WATCHER", DocumentsAgent.DocumentEvtWatcher.class,
                null, "evtWatcher", true);
    }

    /**
     * The receiver is registered on the application context, so unregisterDocumentReceiver must
     * use that same context. Its handler reads the params and formFields fields at call time, so
     * it always sees the latest request.
     */
    protected void registerDocumentReceiver() {
        Log.d("Acme文档组件", "Pro Office Register Document Events Broadcast");

        actionReceiver = new DocumentActionReceiver() {
            @Override
            protected void onDocumentSaved() {
                // Uses the same gate as AbstractWPSPEUploadService: it needs a save path or an FTP
                // config, and a mode other than ReadOnly.
                if ((params.getSavePath() == null) && (params.getFtpConfig() == null)) {
                    Log.d("Acme 文档监听服务", "本地文档或没有设定上传路径");
                    return;
                }


                if (params.getMode().equals("ReadOnly")) {
                    Log.d("Acme 文档监听服务", "文档设定了上传路径, 但是同时设定为只读，将不能保存到远端");
                    return;
                }

                Bundle extras = new Bundle();
                extras.putParcelable("EDIT_FILE_PARAMS", params);
                extras.putParcelable("EDIT_FILE_FORM_FIELDS", formFields);
                // EDIT_FILE_CLEAR takes the auto-save setting of the params.
                extras.putBoolean("EDIT_FILE_CLEAR", params.isAutoSave());

                uploader.sendTo("uploader", 10990, extras);

                // Set only after the message is sent, so notifyWatcher reports true once at least
                // one save has been forwarded for this request.
                AbstractWPSProUploadService.documentModified.set(true);
            }

            @Override
            protected void onDocumentAction(String filePath) {
                notifyWatcher(filePath);
            }
        };

        IntentFilter filter = new IntentFilter();
        filter.addAction("cn.norvavio.moffice.broadcast.AfterSaved");
        filter.addAction("cn.norvavio.moffice.broadcast.AfterClosed");
        filter.addAction("com.kingsoft.writer.back.key.down");
        filter.addAction("com.kingsoft.writer.home.key.down");
        getApplicationContext().registerReceiver(actionReceiver, filter);
    }

    /**
     * Errors from unregistering are ignored, so that teardown and re-registration carry on.
     */
    private void unregisterDocumentReceiver() {
        if (actionReceiver != null) {
            try {
                getApplicationContext().unregisterReceiver(actionReceiver);
                actionReceiver = null;
            } catch (Exception e) {
                // ignore this exception
            }
        }
    }

    /**
     * Closing the group and then nulling the field makes a second call do nothing, so
     * onClientMessage and onDestroy can both call this.
     */
    private void releaseUploader() {
        if (uploader != null) {
            uploader.close();
            uploader = null;
        }
    }

    /**
     * Broadcasts the RH_CL action before the subclass opens the new document; any failure to send
     * is ignored.
     */
    private void sendCloseBroadcast() {
        try {
            sendBroadcast(new Intent("RH_CL"));
        } catch (Exception e) {
            // ignore this exception
        }
    }

    /**
     * Group callbacks are not used by this base class.
     */
    @Override
    public void onServiceStateChanged(String sender, String componentName, ServiceLifecycle.ConnectionState state) {

    }

    @Override
    public void onServiceMessage(String sender, String componentName, Message message) {

    }
}
