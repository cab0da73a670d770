/*
 * Binds three document services (word processing, presentation, spreadsheet) through a
 * ServiceGroup when created, announces readiness with a broadcast, and forwards open and create
 * requests to the service that matches the document type. The group is built in the constructor,
 * bound in onCreate and closed in onDestroy, and every message goes out through it by service
 * name.
 */
package com.evtania.app.office.support.wps.service;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;

import com.evtania.app.service.ServiceGroup;
import com.evtania.app.service.ServiceGroupApi;
import com.evtania.app.support.AbstractFileService;
import com.evtania.app.support.CustomFields;
import com.evtania.app.support.Params;
import com.evtania.app.support.appcompat.Define;

public class WPSProFileCommandService extends AbstractFileService {

    protected ServiceGroupApi fileService;

    public WPSProFileCommandService() {
        this.fileService = new ServiceGroup(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Each service is registered under an action string and a short name; dispatchToService
        // addresses them by that name.
        this.fileService
                .addService("RH.KT_DOC_SVC", WPSProDocumentService.class, null, "document")
                .addService("RH.KT_PPT_SVC", WPSProPresentationService.class, null, "presentation")
                .addService("RH.KT_XLS_SVC", WPSProWorkbookService.class, null, "worksheet")
                .bindAll();
        sendReadyBroadcast();
    }

    private void sendReadyBroadcast() {
        try {
            // A failing broadcast is ignored, so onCreate still completes.
            this.sendBroadcast(new Intent("RH_CL"));
        } catch (Exception ignore) {
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.fileService.close();
    }

    @Override
    protected void openDocument(Params params, CustomFields customFields, Bundle data) {
        Bundle msg = new Bundle();
        // Params and fields travel under fixed keys; the incoming data Bundle is not forwarded.
        msg.putParcelable("BUNDLE", params);
        msg.putParcelable("FIELDS", customFields);
        this.dispatchToService(Define.OPEN, params, msg);
    }

    @Override
    protected void onDocumentReceived(Message message, final Params params, final CustomFields fields, Bundle data) {
        // Only a NEW source type triggers CREATE; other received documents send nothing here.
        if (params.getSourceType() == Params.SourceType.NEW) {
            Bundle msg = new Bundle();
            msg.putParcelable("BUNDLE", params);
            msg.putParcelable("FIELDS", fields);
            this.dispatchToService(Define.CREATE, params, msg);
        }
    }

    private void dispatchToService(int what, Params params, Bundle data) {
        Params.DocumentType type = params.getDocumentType();
        // The plain and X variants of each type map to the same service; any other type sends
        // nothing.
        if (type.equals(Params.DocumentType.WORD) || type.equals(Params.DocumentType.WORD_X)) {
            this.fileService.sendTo("document", what, data);
        } else if (type.equals(Params.DocumentType.EXCEL) || type.equals(Params.DocumentType.EXCEL_X)) {
            this.fileService.sendTo("worksheet", what, data);
        } else if (type.equals(Params.DocumentType.POWER_POINT) || type.equals(Params.DocumentType.POWER_POINT_X)) {
            this.fileService.sendTo("presentation", what, data);
        }
    }

}
