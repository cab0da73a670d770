/*
 * Connects a spreadsheet service, keeping the workbook interface in a static field shared by all
 * instances of this class. When onInterfaceReady receives a workbook, it stores it and calls
 * checkCrypto with the title from params and the document type's name, or "unknown" when the type
 * is null. isDocumentOpen reports whether a workbook has been stored.
 */
package com.evtania.app.office.support.wps.service;

import android.os.Bundle;
import android.os.IInterface;
import android.os.Messenger;

public class WPSProWorkbookService extends WPSProConnectionService {
    private static cn.norvavio.moffice.service.spreadsheet.Workbook workbook;

    @Override
    protected boolean isDocumentOpen() {
        return workbook!=null;
    }

    @Override
    protected void onInterfaceReady(IInterface iface) {
        // Any other interface type is ignored, so only a workbook makes isDocumentOpen true.
        if (iface instanceof cn.norvavio.moffice.service.spreadsheet.Workbook){
            workbook = (cn.norvavio.moffice.service.spreadsheet.Workbook) iface;
            openDocument();
        }
    }

    private void openDocument() {
        createDocument();
    }

    private void createDocument() {
        if (params != null) {
            checkCrypto(params.getTitle(), params.getDocumentType()!=null ? params.getDocumentType().name() : "unknown");
        }
    }

    @Override
    protected void handleProperty(String property, Bundle data, Messenger replyTo) {

    }
}
