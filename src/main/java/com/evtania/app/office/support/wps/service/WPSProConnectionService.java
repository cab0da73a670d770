package com.evtania.app.office.support.wps.service;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.util.Log;

import cn.norvavio.moffice.service.doc.Document;
import cn.norvavio.moffice.service.presentation.Presentation;
import cn.norvavio.moffice.service.spreadsheet.Workbook;

import com.evtania.app.office.support.wps.controller.DocumentCrypto;
import com.evtania.app.support.CustomFields;
import com.evtania.app.support.Params;

import java.util.Arrays;
import java.util.List;

/**
 * Opens a document in the external office app and hands its binder interface to the subclass.
 * An open request (1101, 1102) binds the office app's document service in the first installed
 * office package, naming the document and its open mode; the binder that service returns is the
 * document, workbook or presentation interface, chosen by the document type, and goes to
 * {@link #onInterfaceReady}. A property request (3300) goes to {@link #handleProperty} with the
 * action under "WPS_PROP_ACT".
 */
public abstract class WPSProConnectionService extends AbstractWPSProUploadService {
    private static final List<String> OPEN_MODES = Arrays.asList("Normal", "ReadOnly", "ReadMode");
    private static final String[] OFFICE_PACKAGES = {"cn.norvavio.moffice", "cn.norvavio.moffice_eng",
            "com.kingsoft.moffice_pro", "com.kingsoft.moffice_ent", "com.kingsoft.moffice_pro_hw"};

    private boolean officeBound;
    private boolean officeConnected;
    private final ServiceConnection officeConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            officeConnected = true;
            onInterfaceReady(asInterface(service));
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            officeConnected = false;
        }
    };

    /**
     * The open modes the office app knows; any other mode opens the document as "Normal".
     */
    public static boolean isValidOpenMode(String mode) {
        return OPEN_MODES.contains(mode);
    }

    /**
     * @return whether the subclass holds an opened document interface.
     */
    protected abstract boolean isDocumentOpen();

    protected abstract void handleProperty(String property, Bundle data, Messenger replyTo) throws RemoteException;

    protected abstract void onInterfaceReady(IInterface iface);

    @Override
    protected void onParamsReady(Params params, CustomFields formFields, Message message) throws RemoteException {
        if (message.what == 3300) {
            handleProperty(message.getData().getString("WPS_PROP_ACT"), message.getData(), message.replyTo);
            return;
        }
        String officePackage = findOfficePackage();
        if (officePackage == null) {
            notifyOpenFailed("未安装WPS, 无法打开文档");
            return;
        }
        String mode = isValidOpenMode(params.getMode()) ? params.getMode() : "Normal";
        Intent intent = new Intent("cn.norvavio.moffice.service.OfficeService")
                .setPackage(officePackage)
                .putExtra("OpenFile", params.getTitle())
                .putExtra("OpenMode", mode)
                .putExtra("SavePath", params.getTitle())
                .putExtra("ThirdPackage", getPackageName())
                .putExtra("SendSaveBroad", true)
                .putExtra("SendCloseBroad", true);
        if (params.isFullScreen()) {
            intent.putExtra("UserName", params.getUserName()).putExtra("EnterReviseMode", true);
        }
        unbindOffice();
        officeBound = bindService(intent, officeConnection, Context.BIND_AUTO_CREATE);
        if (!officeBound) {
            notifyOpenFailed("连接WPS文档服务失败");
        }
    }

    /**
     * @return whether the office app's document service is connected.
     */
    protected boolean isOfficeConnected() {
        return officeConnected;
    }

    protected void sendReply(int what, Bundle data, Messenger replyTo) throws RemoteException {
        if (replyTo == null) {
            Log.w("示例文档组件", "no reply target for " + what);
            return;
        }
        Message reply = Message.obtain(null, what);
        reply.setData(data);
        replyTo.send(reply);
    }

    /**
     * Tells the document event watcher the document is open (10972).
     */
    protected void notifyDocumentOpened(int applicationType, String docType) {
        Bundle bundle = new Bundle();
        bundle.putInt("ApplicationType", applicationType);
        bundle.putString("DocType", docType);
        uploader.sendTo("evtWatcher", 10972, bundle);
    }

    /**
     * Tells the document event watcher whether the opened document is encrypted (10971), as the
     * DocumentCrypto named by the app's meta-data "kt.crypto_impl" judges it; without one it is not.
     */
    protected void checkCrypto(String path, String docType) {
        DocumentCrypto crypto = DocumentCrypto.NONE;
        try {
            ApplicationInfo ai = getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
            String impl = ai.metaData != null ? ai.metaData.getString("kt.crypto_impl", null) : null;
            if (impl != null) {
                crypto = (DocumentCrypto) getClassLoader().loadClass(impl).newInstance();
            }
        } catch (Exception e) {
            Log.e("示例文档组件", "加载文档加解密组件失败: " + docType, e);
        }
        String fileId = getSharedPreferences("FileSessionId", MODE_PRIVATE).getString("WPS_SET_FILE_ID", null);
        Bundle bundle = new Bundle();
        bundle.putString("EDIT_FILE_PATH", path);
        bundle.putBoolean("DocEncryption", crypto.isEncrypted(getApplicationContext(), path, fileId));
        uploader.sendTo("evtWatcher", 10971, bundle);
    }

    @Override
    public void onDestroy() {
        unbindOffice();
        super.onDestroy();
    }

    private IInterface asInterface(IBinder binder) {
        Params.DocumentType type = params != null ? params.getDocumentType() : null;
        if (type == Params.DocumentType.EXCEL || type == Params.DocumentType.EXCEL_X) {
            return Workbook.Stub.asInterface(binder);
        } else if (type == Params.DocumentType.POWER_POINT || type == Params.DocumentType.POWER_POINT_X) {
            return Presentation.Stub.asInterface(binder);
        }
        return Document.DocumentStub.asInterface(binder);
    }

    private String findOfficePackage() {
        for (String name : OFFICE_PACKAGES) {
            if (WPSPersonalFileService.isPackageInstalled(this, name)) {
                return name;
            }
        }
        return null;
    }

    private void notifyOpenFailed(String message) {
        Log.e("示例文档组件", message);
        Bundle bundle = new Bundle();
        bundle.putString("EDIT_FILE_OPEN_FAILED_EXCEPTION", message);
        uploader.sendTo("evtWatcher", 10973, bundle);
    }

    private void unbindOffice() {
        if (officeBound) {
            officeBound = false;
            officeConnected = false;
            unbindService(officeConnection);
        }
    }
}
