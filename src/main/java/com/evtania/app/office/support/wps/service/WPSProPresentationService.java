/*
 * Connects a presentation service, keeping the presentation interface in a static field shared by
 * all instances of this class. When onInterfaceReady gets an interface of the presentation type,
 * it stores it and runs checkCrypto. That call uses the title from params and the document type's
 * name, or "unknown" when the type is null. isDocumentOpen reports whether an interface has been
 * stored.
 */
package com.evtania.app.office.support.wps.service;

import android.os.Bundle;
import android.os.Handler;
import android.os.IInterface;
import android.os.Messenger;

public class WPSProPresentationService extends WPSProConnectionService {
    private static cn.norvavio.moffice.service.presentation.Presentation presentation;
    private Handler handler = new Handler();

    @Override
    protected boolean isDocumentOpen() {
        return null != presentation;
    }

    @Override
    protected void onInterfaceReady(IInterface iface) {
        // Interfaces of other types are ignored, leaving both the stored reference and
        // isDocumentOpen unchanged.
        if (iface instanceof cn.norvavio.moffice.service.presentation.Presentation) {
            presentation = (cn.norvavio.moffice.service.presentation.Presentation) iface;
            openDocument();
        }
    }

    private void openDocument() {
        createDocument();
    }

    private void createDocument() {
        // With no params nothing is checked, though the interface stays stored and isDocumentOpen
        // still returns true.
        if (params != null) {
            checkCrypto(params.getTitle(), params.getDocumentType()!=null ? params.getDocumentType().name() : "unknown");
        }
    }

    @Override
    protected void handleProperty(String property, Bundle data, Messenger replyTo) {

    }
}
