package com.td.ispirit2017.old.model.network;

import java.io.File;

public interface WorkRunManager {
    /**
     * Uploads a signature file tagged with the uid, run, flow, runName and prcsId values.
     */
    void uploadSignature(File file, String uid, String runId, String flowId, String runName, String prcsId);
}
