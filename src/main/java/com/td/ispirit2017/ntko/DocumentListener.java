/*
 * Listens to the document agent's lifecycle and offers a one-call setup for it. getInit
 * initializes the shared DocumentsCompatAgent for Product.OFFICE_ENT with a fixed app id and sets
 * this object as its lifecycle listener. Open failures and upload starts go on to the base class.
 * The other callbacks do nothing beyond parsing an upload reply.
 */
package com.td.ispirit2017.ntko;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.evtania.app.support.DocumentsCompatAgent;
import com.evtania.app.support.Params;
import com.evtania.app.support.appcompat.Product;

public class DocumentListener extends DocumentsCompatAgent.LifecycleListenerImpl {

    public DocumentsCompatAgent getInit(Context mContext){
        return DocumentsCompatAgent.getInstance(mContext)
                .initialize(Product.OFFICE_ENT,"YOUR_NTKO_APP_ID")
                .setLifecycleListener(this);
    }

    @Override
    public void onStartOpenDocument(String filePath, boolean isEncrypted) {
    }


    @Override
    public void onDocumentOpened(int docType, Params.OfficeFileType fileType) {}

    @Override
    public void onDocumentOpenFailed(Exception ex) {
        super.onDocumentOpenFailed(ex);
    }

    @Override
    public void onDocumentClosed(String localPath, boolean isModified) {}

    @Override
    public void onDocServiceAttached(String component) {

    }

    @Override
    public void onDocServiceDetached(String component) {

    }

    @Override
    public void onStartUpload(String serialId, String path, String title, String uploadUrl) {
        super.onStartUpload(serialId, path, title, uploadUrl);
    }

    @Override
    public void onUploadFailed(String serialId, String failure) {

    }

    @Override
    public void onUploadSucceed(String serialId, String responseString) {
        JSON.parseObject(responseString);
    }

}
