/*
 * Bound service that gives an office editor the callbacks it needs to open and save documents. Its
 * binder gives out an authorization binder and an event listener. The listener streams file bytes
 * between disk and the editor's remote streams. When a DocumentCrypto class named in the app
 * meta-data reports a file as encrypted, the listener decrypts on open and encrypts on save. The
 * file session id stored in SharedPreferences is passed to every crypto call. Permission checks
 * and menu visibility are read from SharedPreferences, so another component must write those
 * values before the editor asks.
 */
package com.evtania.app.office.support.wps.controller;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Binder;
import android.os.Bundle;
import android.os.RemoteException;
import android.util.Log;

import cn.norvavio.moffice.client.ActionType;
import cn.norvavio.moffice.client.AllowChangeCallBack;
import cn.norvavio.moffice.client.OfficeAuthorization;
import cn.norvavio.moffice.client.OfficeEventListener;
import cn.norvavio.moffice.client.OfficeInputStream;
import cn.norvavio.moffice.client.OfficeOutputStream;
import cn.norvavio.moffice.client.OfficeServiceClient;
import cn.norvavio.moffice.client.ViewType;

import com.evtania.app.service.AbstractBinderService;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class RHalWPSClient extends AbstractBinderService {

    @Override
    protected Binder createBinder() {
        // The returned Stub is what clients get when they bind.
        return createServiceBinder();
    }

    /**
     * 创建鉴权Binder, 返回授权码。
     */
    protected final OfficeAuthorization createAuthorizer() {
        // Writes a fixed authorization string into index 0 of the caller's array. The return value
        // 0 follows the same convention as the listener, where 0 means success and -1 means
        // failure.
        return new OfficeAuthorization.Stub() {
            @Override
            public int getAuthorization(String[] authorization) {
                authorization[0] = "YOUR_WPS_AUTHORIZATION";
                return 0;
            }
        };
    }

    /**
     * Each call builds a new listener, and the crypto implementation is loaded again on every open
     * and save.
     */
    protected final OfficeEventListener createFileBinder() {
        return new OfficeEventListener.Stub() {
            // Chunk size used by every copy loop, 64 × 1024 = 65536 bytes. Each call allocates its
            // own buffer.
            int bufferSize = 64 * 1024;

            // Copies a local file to the remote stream and returns 0, or -1 on any IOException,
            // including a missing file. Both streams are closed afterwards, even on success.
            int streamFile(String srcFileName, OfficeOutputStream stream) throws RemoteException {
                byte[] buffer = new byte[bufferSize];
                FileInputStream inputStream = null;
                try {
                    inputStream = new FileInputStream(
                            new File(srcFileName));
                    int count = 0;

                    while ((count = inputStream.read(buffer)) > 0) {
                        stream.write(buffer, 0, count);
                    }

                    return 0;

                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    closeStreams(inputStream, stream);
                }

                return -1;
            }

            // Copies the remote stream into dstFileName and returns 0, or -1 for a null stream or
            // an IOException. The file is created or truncated before the first read. The remote
            // stream is not closed here.
            int writeFile(OfficeInputStream stream, String dstFileName) throws RemoteException {
                if (stream == null) {
                    return -1;
                } else {
                    byte[] buffer = new byte[bufferSize];
                    FileOutputStream outputStream = null;
                    try {
                        outputStream = new FileOutputStream(
                                dstFileName);
                        int[] readCount = new int[1];
                        // A negative return from read marks the end. The byte count comes back
                        // through readCount[0], and a count of 0 or less also stops the loop.
                        while (stream.read(buffer, readCount) >= 0) {
                            if (readCount[0] <= 0) {
                                break;
                            }

                            outputStream.write(buffer, 0, readCount[0]);
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                        return -1;
                    } finally {
                        if (outputStream != null) {
                            try {
                                outputStream.close();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }

                return 0;
            }

            /* 从应用meta-data "kt.crypto_impl" 中加载文档加解密实现 */
            DocumentCrypto loadCrypto() {
                // Returns null when there is no meta-data, no "kt.crypto_impl" key, a class that
                // is not a DocumentCrypto, or any exception such as a missing class or no usable
                // no-arg constructor.
                try {
                    ApplicationInfo ai = getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
                    if (ai.metaData != null) {
                        String className = ai.metaData.getString("kt.crypto_impl", null);
                        if (className != null) {
                            // The class is loaded with this class's loader and made with its
                            // no-arg constructor.
                            Class<?> cls = getClass().getClassLoader().loadClass(className);
                            Object object = cls.newInstance();
                            if (object instanceof DocumentCrypto) {
                                return (DocumentCrypto) object;
                            }
                        }
                    }
                    return null;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return null;
            }

            @Override
            public int onOpenFile(String srcFileName, OfficeOutputStream stream)
                    throws RemoteException {
                // If loading gives null, the file is streamed as plain bytes.
                DocumentCrypto crypto = loadCrypto();
                // isEncrypted takes the path before the session id, and decrypt takes the session
                // id before the path.
                if (crypto != null && crypto.isEncrypted(getApplicationContext(), srcFileName, getFileSessionId())) {
                    Log.v("NTKO Service", "解密文档...");
                    final byte[] buffer = new byte[bufferSize];
                    InputStream inputStream = null;
                    try {
                        inputStream = crypto.decrypt(getApplicationContext(), getFileSessionId(), srcFileName);
                        int count = 0;
                        // The decrypted bytes are copied in chunks. Both streams are closed in the
                        // finally block. An IOException gives -1, and otherwise control falls
                        // through to return 0.
                        while ((count = inputStream.read(buffer)) > 0) {
                            stream.write(buffer, 0, count);
                        }
                        Log.v("NTKO Service", "文档已解密");

                    } catch (IOException e) {
                        Log.e("NTKO Service", "解密文档失败", e);
                        return -1;
                    } finally {
                        closeStreams(inputStream, stream);
                    }

                } else {
                    return streamFile(srcFileName, stream);
                }
                return 0;
            }

            // Saves the content the editor sends. It is encrypted when the crypto reports
            // dstFileName as encrypted, and written as plain bytes otherwise.
            @Override
            public int onSaveFile(OfficeInputStream stream, String dstFileName)
                    throws RemoteException {
                DocumentCrypto crypto = loadCrypto();
                if (crypto != null && crypto.isEncrypted(getApplicationContext(), dstFileName, getFileSessionId())) {
                    ByteArrayInputStream inputStream = null;
                    // The whole document is held in memory, because encrypt needs an InputStream
                    // over the full content. Memory use grows with file size.
                    ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
                    try {
                        byte[] buffer = new byte[bufferSize];
                        int[] readCount = new int[1];
                        while (stream.read(buffer, readCount) >= 0) {
                            if (readCount[0] <= 0) {
                                break;
                            }
                            outputStream.write(buffer, 0, readCount[0]);
                        }
                        inputStream = new ByteArrayInputStream(outputStream.toByteArray());
                        // encrypt is responsible for writing dstFileName. An IOException it throws
                        // becomes -1.
                        crypto.encrypt(getApplicationContext(), getFileSessionId(), dstFileName, inputStream);
                        return 0;
                    } catch (IOException e) {
                        return -1;
                    } finally {
                        try {
                            outputStream.close();
                            if (inputStream != null) {
                                inputStream.close();
                            }
                        } catch (IOException e) {
                            // do nothing
                        }
                    }
                } else {
                    return writeFile(stream, dstFileName);
                }

            }

            @Override
            public int onCloseFile() {
                return 0;
            }

            @Override
            public boolean isActionAllowed(String userName, ActionType actionType) {
                boolean isRevisionModeAllowed = true;
                // This branch gives the same result as the default, true.
                if (actionType.equals(ActionType.AT_CURSOR_MODEL)) {
                    isRevisionModeAllowed = true;
                } else if (actionType.equals(ActionType.AT_EDIT_REVISION)) {
                    /* 编辑/阅读模式: 根据用户名进行控制 */
                    SharedPreferences prefs = getApplication().getSharedPreferences("WPSEditProperties",
                            Context.MODE_PRIVATE);
                    String wpsEditUserName = prefs.getString("UserName", "");
                    isRevisionModeAllowed = wpsEditUserName.equals(userName);
                }
                return isRevisionModeAllowed;
            }

            @Override
            public boolean isDataSourceAllowed(String userName, String dataSourceInfo) {
                return true;
            }

            @Override
            public boolean isViewForbidden(String fileName, ViewType viewType) {
                SharedPreferences preferences = getSharedPreferences("WPS_MENU_BAR_ENTRY_ACCESSIBILITY", Context.MODE_PRIVATE);
                return preferences.getBoolean(viewType.name(), false);
            }

            @Override
            public boolean isViewInvisible(String fileName, ViewType viewType) {
                SharedPreferences preferences = getSharedPreferences("WPS_MENU_BAR_ENTRY_VISIBILITY", Context.MODE_PRIVATE);
                return preferences.getBoolean(viewType.name(), false);
            }

            @Override
            public void setAllowChangeCallBack(AllowChangeCallBack callback) {
            }

            @Override
            public int invoke(String key, String value) {
                return 0;
            }

            @Override
            public String getValue(String key, String buffer) {
                return null;
            }

            @Override
            public void setValue(String key, String value) {
            }
        };
    }

    /**
     * 创建服务Binder. <br/>
     * 通过服务Binder获取鉴权Binder与文件服务Binder（调用{@link #createFileBinder()}）。
     */
    protected final Binder createServiceBinder() {
        // Each getter builds a new binder on every call instead of reusing one.
        return new OfficeServiceClient.Stub() {

            @Override
            public OfficeAuthorization getOfficeAuthorization() {
                return createAuthorizer();
            }

            @Override
            public OfficeEventListener getOfficeEventListener() {
                return createFileBinder();
            }
        };
    }

    /**
     * Returns null until some other component stores "WPS_SET_FILE_ID". That value, null included,
     * is passed to every crypto call.
     */
    public String getFileSessionId() {
        SharedPreferences preferences = getSharedPreferences("FileSessionId", Context.MODE_PRIVATE);
        return preferences.getString("WPS_SET_FILE_ID", null);
    }

    /**
     * The nested try makes sure out is closed even when in.close throws. IOExceptions are printed,
     * but a RemoteException from out.close reaches the caller.
     */
    private static void closeStreams(InputStream in, OfficeOutputStream out) throws RemoteException {
        try {
            try {
                if (in != null) {
                    in.close();
                }
            } finally {
                out.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

}
