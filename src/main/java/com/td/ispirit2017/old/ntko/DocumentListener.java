/*
 * Office document lifecycle listener with a helper that sets up the shared DocumentsCompatAgent
 * and registers this object for its callbacks. Most callbacks are empty. Open failure and upload
 * start pass through to the base class, and upload success parses the reply as JSON.
 */
package com.td.ispirit2017.old.ntko;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.evtania.app.support.DocumentsCompatAgent;
import com.evtania.app.support.Params;
import com.evtania.app.support.appcompat.Product;

public class DocumentListener extends DocumentsCompatAgent.LifecycleListenerImpl {
        /**
         * Initialises the agent for Product.OFFICE_ENT with the given app id string, then makes
         * this instance its lifecycle listener. The callbacks below reach this object only after
         * this call. The agent comes back so callers can chain the open calls on it.
         */
        public DocumentsCompatAgent getInit(Context mContext){
            DocumentsCompatAgent documentsCompatAgent = DocumentsCompatAgent
                .getInstance(mContext)
                .initialize(Product.OFFICE_ENT, "YOUR_NTKO_APP_ID")
                .setLifecycleListener(this);
        return documentsCompatAgent;
    }
    @Override
    public void onDocServiceAttached(String component) {
    }

    @Override
    public void onDocServiceDetached(String component) {
    }

    @Override
    public void onDocumentOpened(int docType, Params.OfficeFileType fileType) {
    }

    @Override
    public void onStartOpenDocument(String filePath, boolean isEncrypted) {
    }

    @Override
    public void onDocumentClosed(String localPath, boolean isModified) {
    }

    /**
     * Passes through to the base listener so its default handling of the failure still runs.
     */
    @Override
    public void onDocumentOpenFailed(final Exception ex) {
        super.onDocumentOpenFailed(ex);
    }

    @Override
    public void onStartUpload(String serialId, String path, String title, String uploadUrl) {
        super.onStartUpload(serialId, path, title, uploadUrl);
    }

    /**
     * Parses the server reply with fastjson and keeps no result.
     */
    @Override
    public void onUploadSucceed(String serialId, String responseString) {
        JSON.parseObject(responseString);
    }

    @Override
    public void onUploadFailed(String serialId, String failure) {
    }

}
