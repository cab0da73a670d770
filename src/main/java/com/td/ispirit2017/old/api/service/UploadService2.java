package com.td.ispirit2017.old.api.service;

import java.io.File;

public interface UploadService2 {
    /**
     * One call carries the file plus five string fields, P among them.
     */
    void uploadFile(File file, String fData_name, String attachmentId, String attachmentName, String action, String P);
}
