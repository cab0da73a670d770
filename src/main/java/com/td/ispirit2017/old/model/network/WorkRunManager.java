package com.td.ispirit2017.old.model.network;

import java.io.File;

public interface WorkRunManager {
    /**
     * Uploads a signature file tagged with the flow, density, run, item and bind-data values.
     */
    void uploadSignature(File file, String flowId, String density, String runId, String itemId, String bindData);
}
