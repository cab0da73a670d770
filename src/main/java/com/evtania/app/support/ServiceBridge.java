/*
 * Creates a ServiceGroup for the current context, registers the document services that the given
 * OfficeSuite mode needs, and binds them all during construction. Callers send commands to a
 * service by its key. Each send first checks that the service is registered and bound, and logs an
 * error instead of sending when it is not. As the group's listener, the class relays every message
 * and state change to the listeners in its list, then turns attach and detach states into app-wide
 * broadcasts.
 */
package com.evtania.app.support;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;

import com.evtania.app.office.support.pdf.service.PDFFileService;
import com.evtania.app.office.support.wps.service.WPSPersonalFileService;
import com.evtania.app.office.support.wps.service.WPSProDocumentService;
import com.evtania.app.office.support.wps.service.WPSProFileCommandService;
import com.evtania.app.office.support.wps.service.WPSProOptionCommandService;
import com.evtania.app.office.support.wps.service.WPSProPresentationService;
import com.evtania.app.office.support.wps.service.WPSProWorkbookService;
import com.evtania.app.service.ManagedService;
import com.evtania.app.service.ServiceGroup;
import com.evtania.app.service.ServiceGroupListener;
import com.evtania.app.service.ServiceLifecycle;
import com.evtania.app.support.appcompat.OfficeSuite;
import com.evtania.app.support.components.ContextProvider;

import java.util.LinkedList;

/**
 * Registers the office services for the given mode and forwards their events to listeners.
 */
@SuppressWarnings("ALL")
public final class ServiceBridge implements ServiceGroupListener {

    /**
     * Holds the registered services, keyed by names such as kt_file; it is created once in the
     * constructor and never replaced.
     */
    private ServiceGroup serviceManager;
    /**
     * getListeners returns this live list, so callers add and remove listeners on it directly;
     * null entries are skipped when events are relayed.
     */
    private LinkedList<ServiceGroupListener> listeners = new LinkedList<>();
    private OfficeSuite mode = null;

    /**
     * Throws a RuntimeException before any service exists when the provider has no context.
     */
    ServiceBridge(ContextProvider contextProvider, OfficeSuite mode) {

        if (contextProvider.getContext() == null) {
            throw new RuntimeException("Context is Null!");
        }

        this.mode = mode;

        this.serviceManager = new ServiceGroup(contextProvider.getContext(), this);

        // Services are added before bindAll, so the group already holds the full set for the mode
        // when binding begins.
        registerServices();

        this.serviceManager.bindAll();
    }

    private void registerServices() {

        // Only PDF_STANDALONE, OFFICE_STARTUP and OFFICE_STARTUP_PDF get reduced sets; any other
        // mode, including null, falls to the last branch. For example, OFFICE_STARTUP registers
        // just kt_personal_document, and it is the only registration here that passes a non-null
        // third argument. The default branch registers six services: kt_document, kt_presentation,
        // kt_worksheet, kt_option and kt_file, then pdf_document.
        if (OfficeSuite.PDF_STANDALONE == mode) {
            /*
             * PDF 单独启动模式
             */
            this.serviceManager.addService("RH.PDF_DOC_SVC", PDFFileService.class, null, "pdf_document");

        } else if (OfficeSuite.OFFICE_STARTUP == mode) {
            /*
             * Office 启动模式
             */
            this.serviceManager.addService(
                    "RH.KT_PERSONAL_FILE_SVC",
                    WPSPersonalFileService.class,
                    "com.evtania.app.office",
                    "kt_personal_document");
        } else if (OfficeSuite.OFFICE_STARTUP_PDF == mode) {
            /*
             * Office 启动模式 + 混合 PDF
             */
            this.serviceManager.addService("RH.PDF_DOC_SVC", PDFFileService.class, null, "pdf_document")
                    .addService(
                            "RH.KT_PERSONAL_FILE_SVC",
                            WPSPersonalFileService.class,
                            null,
                            "kt_personal_document");
        } else {
            /*
             * WPS 直接启动模式
             */
            this.serviceManager
                    .addService("RH.KT_DOC_SVC", WPSProDocumentService.class, null, "kt_document")
                    .addService(
                            "RH.KT_PPT_SVC",
                            WPSProPresentationService.class,
                            null,
                            "kt_presentation")
                    .addService(
                            "RH.KT_XLS_SVC",
                            WPSProWorkbookService.class,
                            null,
                            "kt_worksheet")
                    .addService(
                            "RH.KT_OPTION_SVC",
                            WPSProOptionCommandService.class,
                            null,
                            "kt_option")
                    .addService(
                            "RH.KT_FILE_SVC",
                            WPSProFileCommandService.class,
                            null,
                            "kt_file");

            /*
             * WPS 直接启动模式 + 混合 PDF
             */
            this.serviceManager.addService("RH.PDF_DOC_SVC", PDFFileService.class, null, "pdf_document");
        }
    }

    /**
     * Exposes the group for direct calls, such as sendTo with keys that this class has no helper
     * for.
     */
    public ServiceGroup getServiceManager() {
        return serviceManager;
    }

    public LinkedList<ServiceGroupListener> getListeners() {
        return listeners;
    }

    /**
     * A command reaches the service only while that service is bound. Otherwise the call is
     * dropped after an error log, and nothing is queued for later.
     */
    public void sendFileCommand(int commandID, Bundle args) {
        if (isFileServiceAttached()) {
            serviceManager.sendTo("kt_file", commandID, args);
        } else {
            Log.e("Example Documents Bridge", "文件服务已断开");
        }
    }

    public void sendOptionCommand(int commandID, Bundle args) {
        if (isOptionServiceAttached()) {
            serviceManager.sendTo("kt_option", commandID, args);
        } else {
            Log.e("Example Documents Bridge", "配置服务已断开");
        }
    }

    public void sendPersonalCommand(int commandID, Bundle args) {
        if (isPersonalServiceAttached()) {
            serviceManager.sendTo("kt_personal_document", commandID, args);
        } else {
            Log.e("Example Documents Bridge", "WPS 个人版服务已断开");
        }
    }

    public void sendToWPSWordInternal(int commandID, Bundle args) {
        if (isServiceConnected("kt_document")) {
            serviceManager.sendTo("kt_document", commandID, args);
        } else {
            Log.e("Example Documents Bridge", "WPS 文档服务已断开");
        }
    }

    public void sendYozoCommand(int commandID, Bundle args) {
        if (isYozoServiceAttached()) {
            serviceManager.sendTo("yozo_file", commandID, args);
        } else {
            Log.e("Example Documents Bridge", "YOZO 文档服务已断开");
        }
    }

    public boolean isFileServiceAttached() {
        return isServiceConnected("kt_file");
    }

    public boolean isOptionServiceAttached() {
        return isServiceConnected("kt_option");
    }

    public boolean isPersonalServiceAttached() {
        return isServiceConnected("kt_personal_document");
    }

    public boolean isYozoServiceAttached() {
        return isServiceConnected("yozo_document");
    }

    private boolean isServiceConnected(String serviceName) {

        ManagedService svc = this.serviceManager.getService(serviceName);

        // False both when getService finds nothing for the key and when the service exists but is
        // not bound.
        return svc != null && svc.isBound();
    }

    @Override
    public void onServiceMessage(String component, String name, Message message) {
        // Relays each message to every non-null listener in list order; the bridge itself does not
        // interpret messages.
        for (ServiceGroupListener listener : listeners) {
            if (listener != null) {
                listener.onServiceMessage(component, name, message);
            }
        }
    }

    @Override
    public void onServiceStateChanged(String serviceName, String component, ServiceLifecycle.ConnectionState state) {
        // Listeners hear the state change before the broadcast below is sent.
        for (ServiceGroupListener listener : listeners) {
            if (listener != null) {
                listener.onServiceStateChanged(serviceName, component, state);
            }
        }

        // ATTACHED sends the attached broadcast, while DISCONNECTED, CRASHED and UNBINDING each
        // send the detached one; every other state sends no broadcast. The extra carries
        // serviceName, not the component argument.
        if (ServiceLifecycle.ConnectionState.ATTACHED.equals(state)) {
            broadcastAttached(serviceName);
        } else if (ServiceLifecycle.ConnectionState.DISCONNECTED.equals(state)
                || ServiceLifecycle.ConnectionState.CRASHED.equals(state)
                || ServiceLifecycle.ConnectionState.UNBINDING.equals(state)) {
            broadcastDetached(serviceName);
        }
    }

    /**
     * Sends through the ServiceGroup's context, putting the affected service name in the component
     * extra, to any receiver registered for this action.
     */
    private void broadcastAttached(String component) {
        Intent attachedIntent = new Intent("SERVICE_ATTACHED_BROADCAST_Evt");
        attachedIntent.putExtra("component", component);
        this.serviceManager.getContext().sendBroadcast(attachedIntent);
    }

    /**
     * Mirrors broadcastAttached with the detached action, so receivers can track a service going
     * away by its name.
     */
    private void broadcastDetached(String component) {
        Intent detachedIntent = new Intent("SERVICE_DETACHED_BROADCAST_Evt");
        detachedIntent.putExtra("component", component);
        this.serviceManager.getContext().sendBroadcast(detachedIntent);
    }
}
