/*
 * Gives the app a static entry point to an office editing suite reached through a ServiceBridge.
 * initialize stores a weak context, the chosen suite and the product serial, then connectService
 * creates or rebinds the bridge, attaches the lifecycle components and registers the document
 * command modules. initialize must run before any edit, because launching an edit reads the stored
 * context. The edit methods fill in Params, bundle them with the shared form fields and send them
 * through the bridge method for the current suite. Results come back to DocumentEvtWatcher, which
 * fans each message code out to the static listener lists filled by the add methods.
 */
package com.evtania.app.support;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;

import com.evtania.app.service.AbstractService;
import com.evtania.app.support.appcompat.Define;
import com.evtania.app.support.appcompat.OfficeSuite;
import com.evtania.app.support.command.AcceptAllRevisions;
import com.evtania.app.support.command.Command;
import com.evtania.app.support.command.CommandRegistry;
import com.evtania.app.support.command.CountPages;
import com.evtania.app.support.command.DenyAllRevisions;
import com.evtania.app.support.command.EnterRevisionMode;
import com.evtania.app.support.command.ExitRevisionMode;
import com.evtania.app.support.command.ExportPageToImage;
import com.evtania.app.support.command.InsertPicture;
import com.evtania.app.support.command.PageIndex;
import com.evtania.app.support.command.ProtectDocument;
import com.evtania.app.support.command.ReplaceBookmarkContent;
import com.evtania.app.support.command.RetrieveBookmarkContent;
import com.evtania.app.support.command.RetrieveBookmarks;
import com.evtania.app.support.components.ContextProvider;
import com.evtania.app.support.components.CustomFieldsListener;
import com.evtania.app.support.components.FieldsSetEventsReceiverComponent;
import com.evtania.app.support.components.LicenseVerifier;
import com.evtania.app.support.components.LifecycleComponent;
import com.evtania.app.support.components.ListenerListProvider;
import com.evtania.app.support.components.StoragePermissionComponent;
import com.evtania.app.support.components.WPSServiceBoundEventsReceiverComponent;

import java.lang.ref.WeakReference;
import java.lang.reflect.InvocationTargetException;
import java.util.LinkedList;

public final class DocumentsAgent {

    /**
     * Built once by the first connectService. Later connects only rebind its service manager, so
     * the suite passed at construction is not passed again.
     */
    private static ServiceBridge ntkoService;


    /**
     * Static listener lists shared by the whole process. The add methods fill them, clearState
     * empties them, and DocumentEvtWatcher iterates them for its message codes.
     */
    private final static LinkedList<Callbacks.ResultListener> docEncryptionListeners = new LinkedList<>();
    private final static LinkedList<Callbacks.ErrorListener> openFailedListeners = new LinkedList<>();
    private final static LinkedList<Callbacks.ParamListener> appTypeListeners = new LinkedList<>();
    private final static LinkedList<Callbacks.FlagListener> modifiedListeners = new LinkedList<>();
    private final static LinkedList<StatusListener> statusListeners = new LinkedList<>();
    private final static LinkedList<Callbacks.ProgressListener> downloadListeners = new LinkedList<>();
    /**
     * One shared instance that is changed in place by setFormFields and by the fields listener
     * below. Every launchEdit bundle carries it.
     */
    private static CustomFields formFields = new CustomFields();
    /**
     * Stays null until initialize. Until then contextProvider yields null and setFormFields does
     * nothing.
     */
    private static WeakReference<Context> contextRef;

    /**
     * Attached in this order by bindComponents. The storage permission component is a new
     * anonymous instance, while the others come from getInstance.
     */
    private static final LifecycleComponent[] components = {

            LicenseVerifier.getInstance(),
            FieldsSetEventsReceiverComponent.getInstance().setListener(new CustomFieldsListener() {
                @Override
                public void onFieldsChanged(CustomFields fields) {
                    // A null update clears the existing items. Non-null updates are appended
                    // to the existing items and never replace them.
                    if (null != formFields) {
                        // Unlike setFormFields, which clears before copying, this appends: two
                        // updates of 2 items each leave 4 items.
                        if (null == fields) {
                            formFields.items.clear();
                        } else {
                            formFields.getItems().addAll(fields.items);
                        }
                    }
                }
            }),
            //存储权限申请结果
            new StoragePermissionComponent() {
                @Override
                public void onPermissionGranted() {
                    Log.v("Kestrel Service Agent", "申请读写权限成功");
                }

                @Override
                public void onPermissionDenied() {
                    Log.e("Kestrel Service Agent", "请求读写权限失败: 用户拒绝");
                }

            },
            WPSServiceBoundEventsReceiverComponent.getInstance().setListener(new ListenerListProvider() {
                // The list is handed over by reference, so listeners added later through
                // addStatusListener are seen too.
                @Override
                public LinkedList<StatusListener> getListeners() {
                    return statusListeners;
                }
            })
    };

    /**
     * WPS until setOfficeApp or initialize picks another suite.
     */
    private static OfficeSuite officeApp = OfficeSuite.OFFICE_WPS;

    /**
     * 初始化文档打开关闭服务相关配置
     *
     * @param context       上下文
     * @param suite         指定使用哪款软件
     * @param productSerial 产品序列号
     * @param serialLevel   序列号级别，为null时使用-1
     */
    public static void initialize(Context context, OfficeSuite suite, String productSerial, String serialLevel) {
        // The context must be stored first, because saveProductSerial dereferences it and
        // registerModules passes it to each module constructor.
        contextRef = new WeakReference<>(context);
        setOfficeApp(suite);
        // A null level is stored as "-1".
        saveProductSerial(productSerial, serialLevel == null ? "-1" : serialLevel);
        connectService();
    }

    /**
     * 设置当前的应用
     */
    public static void setOfficeApp(OfficeSuite officeSuite) {
        officeApp = officeSuite;
    }

    /**
     * 连接文档打开服务
     */
    static void connectService() {
        Log.d("Kestrel Service Agent", "Connect to Kestrel Service...");
        if (null == ntkoService) {
            ntkoService = new ServiceBridge(contextProvider, officeApp);
        } else {
            //重新发现服务
            ntkoService.getServiceManager().bindAll();
        }

        // Runs on every connect, not only the first, so components are attached and modules
        // registered again after a rebind.
        bindComponents();
        registerModules();
    }

    /**
     * 清理引用，释放资源。
     */
    protected static void clearState(Context context) {
        // Any exception ends the sequence silently. A throw from stopTasks or unbindComponents
        // therefore leaves the listener lists untouched, and a null bridge fails only the last
        // step.
        try {
            stopTasks();
            unbindComponents();

            modifiedListeners.clear();
            openFailedListeners.clear();
            docEncryptionListeners.clear();
            appTypeListeners.clear();
            statusListeners.clear();
            downloadListeners.clear();
            ntkoService.getListeners().clear();
        } catch (Exception ignored) {
        }
    }

    /**
     * 保存文档控件的序列号。
     *
     * @param value  序列号
     * @param value2 序列号级别
     */
    private static void saveProductSerial(String value, String value2) {
        // Mode 0 is MODE_PRIVATE. The apply call writes the two strings asynchronously.
        contextRef.get()
                .getSharedPreferences("PRODUCT_SERIAL", 0)
                .edit()
                .putString("value", value)
                .putString("value2", value2)
                .apply();
    }


    public static ServiceBridge getNtkoService() {
        return ntkoService;
    }


    /**
     * 注册下载Listener回调。
     *
     * @param listener ProgressListener
     */
    static void addDownloadListener(Callbacks.ProgressListener listener) {
        // Null is ignored and a listener already present is not added again, so adding the same
        // listener twice keeps one entry. The other add methods follow the same rule.
        if (listener != null && !downloadListeners.contains(listener)) {
            downloadListeners.add(listener);
        }
    }

    /**
     * 加密状态回调监听器
     *
     * @param listener 监听器
     */
    static void addDocEncryptionListener(Callbacks.ResultListener listener) {
        if (listener != null && !docEncryptionListeners.contains(listener)) {
            docEncryptionListeners.add(listener);
        }
    }

    /**
     * 新增状态监听器
     *
     * @param listener 监听器
     */
    static void addStatusListener(StatusListener listener) {
        if (listener != null && !statusListeners.contains(listener)) {
            statusListeners.add(listener);
        }
    }

    /**
     * 文档打开失败回调
     *
     * @param listener 监听器
     */
    static void addOpenFailedListener(Callbacks.ErrorListener listener) {
        if (listener != null && !openFailedListeners.contains(listener)) {
            openFailedListeners.add(listener);
        }
    }

    /**
     * 应用程序类型回调
     *
     * @param listener 监听器
     */
    static void addAppTypeListener(Callbacks.ParamListener listener) {
        if (listener != null && !appTypeListeners.contains(listener)) {
            appTypeListeners.add(listener);
        }
    }

    /**
     * 文档状态监听器，当文档有变化时，回调监听者
     *
     * @param listener 监听器
     */
    static void addModifiedListener(Callbacks.FlagListener listener) {
        if (listener != null && !modifiedListeners.contains(listener)) {
            modifiedListeners.add(listener);
        }
    }

    /**
     * 以Word文档类型发起编辑
     *
     * @param params PARAMS
     */
    public static void editWord(Params params) {
        // The file type is stored without a dot. AbstractFileService.downloadRemote later adds the
        // dot and, because launchEdit marks the category office_document, appends the suffix for
        // the LATEST format version.
        params.setCompatLevel(2);
        params.setFileType("doc");
        params.setDocumentType(params.getFormatVersion().equals(Params.FormatVersion.COMPATIBLE) ?
                Params.DocumentType.WORD : Params.DocumentType.WORD_X);
        launchEdit(params);
    }

    /**
     * Same steps as editWord, with "xls" and EXCEL or EXCEL_X.
     */
    public static void editExcel(Params params) {
        params.setCompatLevel(2);
        params.setFileType("xls");
        params.setDocumentType(params.getFormatVersion().equals(Params.FormatVersion.COMPATIBLE) ?
                Params.DocumentType.EXCEL : Params.DocumentType.EXCEL_X);
        launchEdit(params);
    }

    /**
     * Same steps as editWord, with "ppt" and POWER_POINT or POWER_POINT_X.
     */
    public static void editPowerPoint(Params params) {
        params.setCompatLevel(2);
        params.setFileType("ppt");
        params.setDocumentType(params.getFormatVersion().equals(Params.FormatVersion.COMPATIBLE) ?
                Params.DocumentType.POWER_POINT : Params.DocumentType.POWER_POINT_X);
        launchEdit(params);
    }

    /**
     * 设置要填写给Office软件的自定义属性数据
     *
     * @param fields 数据
     */
    public static void setFormFields(CustomFields fields) {
        // Does nothing before initialize. Because the fields are cleared before the null and empty
        // check, passing null or an empty set afterwards removes all current fields.
        if (contextRef == null) {
            return;
        }
        formFields.items.clear();
        if (null == fields || fields.items.isEmpty()) {
            return;
        }
        formFields.items.addAll(fields.items);
    }

    private static void launchEdit(Params params) {
        // Needs a live context, so calling before initialize throws a NullPointerException.
        saveFileSessionId(params.getExtraInfo());
        Bundle bundle = new Bundle();
        bundle.putString("ACTION_NAME", "Edit");
        // These keys are the ones AbstractFileService.dispatchMessage and downloadRemote read. The
        // category value turns on the format-version suffix there.
        bundle.putString("EDIT_FILE_CATEGORY", "office_document");
        bundle.putParcelable("EDIT_FILE_PARAMS", params);
        bundle.putParcelable("EDIT_FILE_FORM_FIELDS", formFields);

        // WPS and ENT both use sendFileCommand. A suite outside these four sends nothing.
        if (OfficeSuite.OFFICE_WPS.equals(officeApp)) {
            sendToWps(bundle);
        } else if (OfficeSuite.OFFICE_STARTUP.equals(officeApp)) {
            sendToStartup(bundle);
        } else if (OfficeSuite.OFFICE_YOZO.equals(officeApp)) {
            sendToYozo(bundle);
        } else if (OfficeSuite.OFFICE_ENT.equals(officeApp)) {
            sendToWps(bundle);
        }
    }

    /**
     * 保存文件会话Id。
     *
     * @param sessionId SESSION_ID
     */
    private static void saveFileSessionId(String sessionId) {
        contextRef.get().getSharedPreferences("FileSessionId", Context.MODE_PRIVATE)
                .edit()
                .putString("WPS_SET_FILE_ID", sessionId)
                .apply();
    }

    /**
     * 把打开或新建Office(WPS等)的消息传递给中间桥接服务
     *
     * @param bundle 数据
     */
    private static void sendToWps(Bundle bundle) {
        // All three senders pass Define.OBTAIN as the message code; they differ only in the bridge
        // method they call.
        ntkoService.sendFileCommand(Define.OBTAIN, bundle);
    }

    private static void sendToStartup(Bundle bundle) {
        ntkoService.sendPersonalCommand(Define.OBTAIN, bundle);
    }

    private static void sendToYozo(Bundle bundle) {
        ntkoService.sendYozoCommand(Define.OBTAIN, bundle);
    }

    /**
     * Returns null before initialize or once the weakly held context has been collected.
     */
    private static ContextProvider contextProvider = new ContextProvider() {
        @Override
        public Context getContext() {
            return contextRef != null ? contextRef.get() : null;
        }
    };

    private static void bindComponents() {
        for (LifecycleComponent component : components) {
            try {
                // Each attach is guarded on its own, so one failing component is logged and the
                // rest are still attached.
                component.attach(contextProvider);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private static void unbindComponents() {
        for (LifecycleComponent component : components) {
            // Unlike attach, there is no guard here: a throw stops the loop, and clearState
            // catches it.
            component.detach(contextProvider);
        }
    }

    private static void registerModules() {
        // Twelve command classes are registered. Each one that fails to construct is logged and
        // skipped.
        registerModule(RetrieveBookmarks.class);
        registerModule(RetrieveBookmarkContent.class);
        registerModule(ReplaceBookmarkContent.class);
        registerModule(EnterRevisionMode.class);
        registerModule(ExitRevisionMode.class);
        registerModule(AcceptAllRevisions.class);
        registerModule(DenyAllRevisions.class);

        registerModule(CountPages.class);
        registerModule(PageIndex.class);
        registerModule(InsertPicture.class);
        registerModule(ProtectDocument.class);
        registerModule(ExportPageToImage.class);
    }

    private static void stopTasks() {
        CommandRegistry.getInstance().releaseUnused();
    }

    private static <T extends Command> void registerModule(Class<T> clazz) {
        // getConstructor finds only a public constructor taking a Context. A module without one
        // raises NoSuchMethodException, which is caught below.
        ReflectiveInstantiator<T> instantiator = new ReflectiveInstantiator<>(clazz);
        try {
            CommandRegistry.getInstance()
                    .register(instantiator.createInstance(contextRef.get()));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 监听器调用函数
     */
    public static class DocumentEvtWatcher extends AbstractService {

        /**
         * Bound by AbstractFileService.onCreate. A message without data is ignored, and codes not
         * listed below are dropped.
         */
        @Override
        protected void dispatchMessage(Message msg) {
            Bundle data = msg.getData();
            if (data == null) {
                return;
            }

            switch (msg.what) {
                case 10973:
                    for (Callbacks.ErrorListener listener : openFailedListeners) {
                        // The message is read on each pass, so every listener gets its own new
                        // Exception.
                        String message = data.getString("EDIT_FILE_OPEN_FAILED_EXCEPTION");
                        listener.onError(new Exception(message));
                    }
                    break;

                case 10972:
                    for (Callbacks.ParamListener listener : appTypeListeners) {
                        int applicationType = data.getInt("ApplicationType");
                        String docType = data.getString("DocType");
                        // Enum.valueOf throws if DocType is null or names no DocumentType
                        // constant. This happens only when at least one listener is registered.
                        listener.onParam(applicationType, Params.DocumentType.valueOf(docType));
                    }
                    break;

                case 10970:
                    String filePath = data.getString("EDIT_FILE_PATH");
                    boolean modified = data.getBoolean("EDIT_FILE_MODIFIED");
                    for (Callbacks.FlagListener listener : modifiedListeners) {
                        listener.onFlag(filePath, modified);
                    }
                    break;

                case 10971:
                    for (Callbacks.ResultListener listener : docEncryptionListeners) {
                        String path = data.getString("EDIT_FILE_PATH");
                        boolean encrypted = data.getBoolean("DocEncryption");
                        listener.onResult(path, encrypted);
                    }
                    break;

                // Codes 10980 to 10983 use the keys that AbstractFileService's notifyAddress,
                // notifyProgress, notifyComplete and notifyFailed put in their Bundles.
                case 10980:
                    for (Callbacks.ProgressListener listener : downloadListeners) {
                        listener.onSuccess(data.getString("address"));
                    }
                    break;

                case 10981:
                    for (Callbacks.ProgressListener listener : downloadListeners) {
                        listener.onProgressDetail(data.getLong("totalBytes"),
                                data.getLong("downloadedBytes"),
                                data.getInt("progress"), data.getString("message"));
                    }
                    break;

                case 10982:
                    for (Callbacks.ProgressListener listener : downloadListeners) {
                        listener.onFailure(data.getString("path"));
                    }
                    break;

                case 10983:
                    for (Callbacks.ProgressListener listener : downloadListeners) {
                        int errorCode = data.getInt("errorCode");
                        String errorMessage = data.getString("errorMessage");
                        listener.onProgress(errorCode, errorMessage);
                    }
                    break;
            }
        }
    }

    /**
     * Builds a Command subclass through its public Context constructor, letting registerModule
     * handle any reflection failure.
     */
    private static class ReflectiveInstantiator<E extends Command> {
        private Class<E> moduleClass;

        ReflectiveInstantiator(Class<E> moduleClass) {
            this.moduleClass = moduleClass;
        }

        public E createInstance(Context context) throws
                IllegalAccessException,
                InstantiationException,
                NoSuchMethodException,
                InvocationTargetException {
            return moduleClass
                    .getConstructor(Context.class)
                    .newInstance(context);

        }
    }
}
