package com.evtania.app.support;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;

import com.evtania.app.office.support.wps.params.WPSExcelParameters;
import com.evtania.app.office.support.wps.params.WPSMenuBarViewDisabledList;
import com.evtania.app.office.support.wps.params.WPSMenuBarViewHiddenList;
import com.evtania.app.office.support.wps.params.WPSPowerPointParameters;
import com.evtania.app.office.support.wps.params.WPSWordParameters;
import com.evtania.app.service.AbstractService;
import com.evtania.app.support.appcompat.OfficeSuite;
import com.evtania.app.support.command.CommandRegistry;
import com.evtania.app.utils.PackageNameResolver;

import java.lang.ref.WeakReference;
import java.util.Calendar;
import java.util.Date;

/**
 * 文档代理, 用于整合WPS和Office编辑功能的入口， 参见:
 * {@link com.evtania.app.support.DocumentsAgent}
 * {@link com.evtania.app.support.DocumentsCompatAgent.WordParamsProvider}
 * {@link com.evtania.app.support.DocumentsCompatAgent.CompatListener}
 */
public class DocumentsCompatAgent
        implements StatusListener, Callbacks.FlagListener, Callbacks.ParamListener,
        Callbacks.ProgressListener, Callbacks.ErrorListener, Callbacks.ResultListener {

    /**
     * Single shared agent. DocumentsCompatAgentPostWatcher reaches the listener through this
     * static field, so getInstance must have run in this process before any submit message
     * arrives.
     */
    private static DocumentsCompatAgent instance;
    private WeakReference<Context> contextRef;

    //拥有的全局配置
    private CommandRegistry commandRegistry;

    private WPSExcelParameters excelParameters;
    private WPSPowerPointParameters powerPointParameters;
    private WPSWordParameters wpsParameters;

    private CompatListener listener;

    /**
     * The context is held only weakly. Every later call that dereferences contextRef throws
     * NullPointerException once the context has been collected.
     */
    private DocumentsCompatAgent(Context app) {
        if (app == null) {
            throw new IllegalArgumentException("无效的参数: Context = null");
        }
        this.contextRef = new WeakReference<Context>(app);
        this.commandRegistry = CommandRegistry.getInstance();
    }

    /**
     * The first call fixes the context. Later calls return the same instance and ignore their
     * argument, null included.
     */
    public static DocumentsCompatAgent getInstance(Context context) {
        if (null == instance) {
            instance = new DocumentsCompatAgent(context);
        }
        return instance;
    }

    /**
     * Only token and officeSuite are checked; key may be null. Listeners are registered after
     * DocumentsAgent.initialize, and the trial state is written last.
     */
    public DocumentsCompatAgent initProduct(OfficeSuite officeSuite, String key, String token) {
        if (token == null || officeSuite == null) {
            throw new IllegalArgumentException("提供了无效的产品名或者产品的序列号!");
        }
        DocumentsAgent.initialize(contextRef.get(), officeSuite, token, key);

        DocumentsAgent.addStatusListener(this);
        DocumentsAgent.addAppTypeListener(DocumentsCompatAgent.this);

        DocumentsAgent.addOpenFailedListener(DocumentsCompatAgent.this);
        DocumentsAgent.addDocEncryptionListener(this);
        DocumentsAgent.addDownloadListener(this);

        initTrialState();
        return this;
    }


    /**
     * Runs on every initProduct. A stored code of 9 or 10 is left as it is. Any other value,
     * including a missing entry, is overwritten with 12 and a timestamp five calendar days before
     * now, so each call moves that timestamp forward again.
     */
    private void initTrialState() {
        SharedPreferences sp = contextRef.get().getSharedPreferences("PRODUCT_SERIAL",
                Context.MODE_PRIVATE);

        int code = sp.getInt("code", 12);
        // 标识码为9或10时保持不变
        if (code == 9 || code == 10) {
            return;
        }
        // 否则重置为12, 并记录五天前的时间
        Date date = new Date();
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // Five days back is about 5 × 86,400,000 = 432,000,000 ms earlier. Calendar adds calendar
        // days, so a daylight saving change can shift this by an hour.
        calendar.add(Calendar.DATE, -5);
        sp.edit().putInt("code", 12)
                .putLong("long", calendar.getTime().getTime()).apply();
    }

    /**
     * 重设代理
     */
    public void resetAgent() {
        // Reconnects the service and registers the same listener sources as initProduct. It
        // neither reinitializes the product nor touches the trial state.
        DocumentsAgent.connectService();
        DocumentsAgent.addStatusListener(this);
        DocumentsAgent.addAppTypeListener(DocumentsCompatAgent.this);

        DocumentsAgent.addOpenFailedListener(DocumentsCompatAgent.this);
        DocumentsAgent.addDocEncryptionListener(this);
        DocumentsAgent.addDownloadListener(this);

    }

    public void clearState() {
        DocumentsAgent.clearState(contextRef.get());
    }

    /**
     * Replaces any earlier listener. Null is accepted and silences every forwarded callback.
     */
    public DocumentsCompatAgent setListener(CompatListener listener) {
        this.listener = listener;
        return this;
    }

    /******************************************** 接口回调 *********************************************/
    @Override
    public void notifyInfo(String info) {
        // Each callback below forwards only while a listener is set; events arriving without one
        // are dropped.
        if (null != listener) {
            this.listener.notifyInfo(info);
        }
    }

    @Override
    public void notifyWarning(String warning) {
        if (null != listener) {
            listener.notifyWarning(warning);
        }
    }

    @Override
    public void onServiceAttached(String component) {
        Log.d("示例 移动办公", "service attached: " + component);
    }

    @Override
    public void onServiceDetached(String component) {
        Log.d("示例 移动办公", "service detached: " + component);
    }

    @Override
    public void onResult(String filePath, boolean encrypted) {
        if (null != listener) {
            listener.onResult(filePath, encrypted);
        }
    }

    @Override
    public void onError(Exception e) {
        if (null != listener) {
            listener.onError(e);
        }
    }

    @Override
    public void onFlag(String filePath, boolean modified) {
        if (null != listener) {
            listener.onFlag(filePath, modified);
        }
    }

    @Override
    public void onSuccess(String message) {
        if (null != listener) {
            listener.onSuccess(message);
        }
    }

    @Override
    public void onProgress(int percentage, String message) {
        if (null != listener) {
            listener.onProgress(percentage, message);
        }
    }

    @Override
    public void onFailure(String error) {
        if (null != listener) {
            listener.onFailure(error);
        }
    }

    @Override
    public void onProgressDetail(long totalBytes, long downloadedBytes, int percentage, String data) {
        if (null != listener) {
            listener.onProgressDetail(totalBytes, downloadedBytes, percentage, data);
        }
    }

    @Override
    public void onParam(int applicationType, Params.DocumentType docType) {
        if (null != listener) {
            listener.onParam(applicationType, docType);
        }
    }


    /**
     * 文档编辑及提交的回调
     */
    public interface CompatListener extends Callbacks.ProgressListener {

        /**
         * Through ProgressListener, implementers also receive progress, success and failure
         * events. The three submit callbacks are raised only by DocumentsCompatAgentPostWatcher.
         */
        void onResult(String filePath, boolean encrypted);
        void notifyInfo(String info);
        void notifyWarning(String info);
        void onError(Exception e);

        void onParam(int applicationType, Params.DocumentType docType);
        void onFlag(String filePath, boolean modified);

        //提交文件信息回调
        void onSubmit(String batchId, String path, String title, String url);

        //提交结果回调
        void onSubmitted(String batchId, String response);

        //提交失败回调
        void onSubmitFailed(String batchId, String failedReason);
    }


    /**
     * 配置完成后, 对APP发起编辑指令
     */
    public interface Submitter {
        /**
         * Returned by bindWordParams; submit starts a Word edit with the parameters bound at that
         * point.
         */
        void submit(String sourceName, String sourcePath, String savePath, CustomFields
                formFields, Params.FormatVersion formatVersion);
    }

    /**
     * 设置Word参数
     */
    public Submitter bindWordParams(final WordParamsProvider provider) {
        // The provider is asked once, here, not at submit time. The next Word edit consumes the
        // result, because applyWpsParams clears it. A null result means no overrides are applied.
        wpsParameters = provider.provide();
        return new Submitter() {
            @Override
            public void submit(String sourceName, String sourcePath, String savePath,
                               CustomFields formFields, Params.FormatVersion formatVersion) {
                // Calls the static instance rather than this. They are the same object, since the
                // private constructor is reached only through getInstance.
                instance.editWord(sourceName, sourcePath, savePath, formFields, formatVersion);
            }
        };
    }

    /**
     * 设置Excel参数
     */
    public DocumentsCompatAgent bindCompatMode(CompatModeProvider provider) {
        // Unlike the Word parameters, these stay bound and apply to every later Excel edit until
        // rebound.
        excelParameters = provider.provide();
        return this;
    }

    /**
     * 设置PowerPoint参数
     */
    public DocumentsCompatAgent bindDisplayMode(DisplayModeProvider provider) {
        // These stay bound and apply to every later PowerPoint edit until rebound.
        powerPointParameters = provider.provide();
        return this;
    }

    public void editWord(String sourceName, String sourcePath, String savePath, CustomFields customFields, Params.FormatVersion formatVersion) {
        // extraInfo defaults to the value resolved from the remote name.
        editWord(sourceName, sourcePath, savePath, customFields, formatVersion, PackageNameResolver.resolve(sourceName));
    }

    /**
     * Order matters. Caller values are set first, then bound provider values, which can overwrite
     * sourceName and extraInfo. The fixed defaults come last and always win for page width, height
     * and zoom.
     */
    public void editWord(String sourceName, String sourcePath, String savePath, CustomFields customFields, Params.FormatVersion version, String extraInfo) {
        DocumentsAgent.setFormFields(customFields);

        Params params = new Params(Params.SourceType.REMOTE);
        // Level 2 makes describeType report an Office document.
        params.setCompatLevel(2);
        params.setSourceName(sourcePath);
        params.setSavePath(savePath);
        params.setFormatVersion(version);

        params.setRemoteName(sourceName);
        params.setExtraInfo(extraInfo);

        //从提供者获取所有参数
        applyWpsParams(params);

        //设置默认参数
        applyDefaults(params);

        DocumentsAgent.editWord(params);
    }

    private void applyWpsParams(Params params) {
        if (wpsParameters != null) {
            // A null open mode falls back to "Normal", the same value as the Params default.
            params.setMode(wpsParameters.getOpenMode() != null
                    ? wpsParameters.getOpenMode() : "Normal");

            params.setUserName(wpsParameters.getSavePath());
            params.setFullScreen(wpsParameters.isTrackingEnabled());

            params.setSaveEnabled(wpsParameters.isRevisionMode());
            String extraInfo = wpsParameters.getExtraInfo();
            // The provider's source name replaces the source path set by editWord only when it
            // names one.
            if (wpsParameters.getSourceName() != null) {
                params.setSourceName(wpsParameters.getSourceName());
            }

            // Without provider extra info, this falls back to the name resolved from the remote
            // name, which is the same default the five-argument editWord uses.
            params.setExtraInfo(extraInfo == null
                    ? PackageNameResolver.resolve(params.getRemoteName()) : extraInfo);
            params.setBackgroundColor(wpsParameters.getColor());
            params.setScale(wpsParameters.getFontSize());

            params.setPrintEnabled(wpsParameters.isShowReviewingPane());

            params.setAutoSave(wpsParameters.isSendSaveBroadcast());

            WPSMenuBarViewHiddenList hiddenList = wpsParameters.getHiddenMenuList();
            // Menu lists go to the office service immediately, before DocumentsAgent.editWord
            // runs, each under the key "Bundle". A null list sends nothing.
            if (hiddenList != null) {
                Bundle bundle = new Bundle();
                bundle.putParcelable("Bundle", hiddenList);
                DocumentsAgent.getNtkoService()
                        .sendOptionCommand(4400, bundle);
            }

            WPSMenuBarViewDisabledList disabledList = wpsParameters.getDisabledMenuList();
            if (disabledList != null) {
                Bundle disabledListBundle = new Bundle();
                disabledListBundle.putParcelable("Bundle", disabledList);
                DocumentsAgent.getNtkoService()
                        .sendOptionCommand(4401,
                                disabledListBundle);
            }
            // Clearing here makes bound Word parameters single use.
            wpsParameters = null;
        }
    }


    public void editExcel(String sourceName, String sourcePath, String savePath, CustomFields customFields, Params.FormatVersion formatVersion) {
        editExcel(sourceName, sourcePath, savePath, customFields, formatVersion, PackageNameResolver.resolve(sourceName));
    }

    public void editExcel(String sourceName, String sourcePath, String savePath, CustomFields customFields, Params.FormatVersion formatVersion, String extraInfo) {
        DocumentsAgent.setFormFields(customFields);
        Params params = new Params(Params.SourceType.REMOTE);
        params.setCompatLevel(2);
        params.setSourceName(sourcePath);
        params.setSavePath(savePath);
        params.setFormatVersion(formatVersion);
        params.setRemoteName(sourceName);
        params.setExtraInfo(extraInfo);

        applyCompatParams(params);
        applyDefaults(params);
        DocumentsAgent.editExcel(params);
    }

    private void applyCompatParams(Params params) {
        if (excelParameters != null) {
            // Bound Excel parameters replace the caller's extraInfo when they carry one.
            if (excelParameters.getExtraInfo() != null) {
                params.setExtraInfo(excelParameters.getExtraInfo());
            }
        }
    }


    public void editPowerPoint(String sourceName, String sourcePath, String savePath, CustomFields customFormFields, Params.FormatVersion formatVersion) {
        editPowerPoint(sourceName, sourcePath, savePath, customFormFields, formatVersion, PackageNameResolver.resolve(sourceName));
    }


    public void editPowerPoint(String sourceName, String sourcePath, String savePath,
                               CustomFields fields,
                               Params.FormatVersion formatVersion, String extensionName) {
        DocumentsAgent.setFormFields(fields);
        Params params = new Params(Params.SourceType.REMOTE);
        params.setCompatLevel(2);
        params.setSourceName(sourcePath);
        params.setSavePath(savePath);
        params.setFormatVersion(formatVersion);
        params.setRemoteName(sourceName);
        params.setExtraInfo(extensionName);

        applyDisplayParams(params);
        applyDefaults(params);
        DocumentsAgent.editPowerPoint(params);
    }

    private void applyDisplayParams(Params params) {
        if (powerPointParameters != null) {
            // Bound PowerPoint parameters replace the caller's extraInfo when they carry one.
            if (powerPointParameters.getExtraInfo() != null) {
                params.setExtraInfo(powerPointParameters.getExtraInfo());
            }
        }
    }

    /**
     * 判断软件是否存在于设备
     *
     * @param packageManager 包管理器
     * @param edition        版本
     * @return 软件安装状态
     */
    public boolean isEditionInstalled(PackageManager packageManager, Edition edition) {
        // edition must be non-null, because a switch over a null enum throws NullPointerException.
        String packageName = packageNameOf(edition);
        if (packageName == null) return false;
        try {
            // Only whether the package exists matters. NameNotFoundException is read as not
            // installed.
            packageManager.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
            return true;
        } catch (PackageManager.NameNotFoundException ignored) {
            return false;
        }
    }


    private String packageNameOf(Edition edition) {
        // Each edition maps to one package name. The default branch returns null, which
        // isEditionInstalled reports as not installed.
        switch (edition) {
            case PERSONAL:
                return "com.kingsoft.moffice_ent";
            case PROFESSIONAL:
                return "com.kingsoft.moffice_pro";
            case HUA_WEI_CUSTOM:
                return "com.kingsoft.moffice_pro_hw";
            default:
                return null;
        }
    }

    private void applyDefaults(Params params) {
        // Every edit path applies these last, so the value 1 replaces anything set earlier on the
        // same Params.
        params.setPageWidth(1);
        params.setPageHeight(1);
        params.setZoomLevel(1);
    }


    public enum Edition {
        PROFESSIONAL,
        PERSONAL,
        HUA_WEI_CUSTOM
    }

    /**
     * Empty bodies for every CompatListener callback, so a caller can extend it and override only
     * the events it needs.
     */
    public static class NoOpListener implements CompatListener {
        @Override
        public void onResult(String filePath, boolean encrypted) {

        }

        @Override
        public void notifyInfo(String info) {

        }

        @Override
        public void notifyWarning(String info) {

        }

        @Override
        public void onError(Exception e) {

        }

        @Override
        public void onParam(int applicationType, Params.DocumentType docType) {

        }

        @Override
        public void onFlag(String filePath, boolean modified) {

        }

        @Override
        public void onSubmit(String batchId, String path, String title, String url) {

        }

        @Override
        public void onSubmitted(String batchId, String response) {

        }

        @Override
        public void onSubmitFailed(String batchId, String failedReason) {

        }

        @Override
        public void onSuccess(String message) {

        }

        @Override
        public void onProgress(int percentage, String message) {

        }

        @Override
        public void onFailure(String error) {

        }

        @Override
        public void onProgressDetail(long totalBytes, long downloadedBytes, int percentage, String data) {

        }
    }


    /**
     * 管理文档提交的回调
     */
    public static class DocumentsCompatAgentPostWatcher extends AbstractService {
        @Override
        protected void handleMessage(Message msg) {
            // Messages are dropped while no listener is set.
            if (instance.listener == null) {
                return;
            }
            Bundle bundle = msg.getData();
            // A message without data is logged and ignored.
            if (bundle == null) {
                Log.e("示例 移动办公", "invalid message");
                return;
            }

            switch (msg.what) {
                // 10980, 10981 and 10982 lead to onSubmit, onSubmitted and onSubmitFailed; any
                // other code is ignored.
                case 10980:
                    instance.listener.onSubmit(
                            bundle.getString("BATCH_ID"),
                            bundle.getString("PATH"),
                            bundle.getString("TITLE"),
                            bundle.getString("URL"));
                    break;
                case 10981:
                    // A missing RESPONSE is replaced with a fixed completion text.
                    String response = bundle.getString("RESPONSE", "提交文件完成");
                    instance.listener.onSubmitted(bundle.getString("BATCH_ID"),
                            response);
                    break;

                case 10982:
                    bundle.getInt("FAILED_COUNT");
                    bundle.getInt("TRY_COUNT");
                    instance.listener.onSubmitFailed(bundle.getString("BATCH_ID"),
                            bundle.getString("FAILED_REASON"));
                    break;

                default:
                    break;
            }
        }


    }

    /**
     * 显示模式
     */
    public interface DisplayModeProvider {
        WPSPowerPointParameters provide();
    }

    /**
     * 兼容模式
     */
    public interface CompatModeProvider {
        WPSExcelParameters provide();
    }

    /**
     * Word Provider
     */
    public interface WordParamsProvider {
        /**
         * The result may be null, in which case no Word overrides are applied.
         */
        WPSWordParameters provide();
    }
}
