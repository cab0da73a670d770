package com.td.ispirit2017.old.api.service;

import java.io.File;

public interface UploadService2 {
    /**
     * One call carries the file plus five workflow string fields.
     */
    void uploadFile(File file, String flowId, String density, String runId, String itemId, String bindData);
}
