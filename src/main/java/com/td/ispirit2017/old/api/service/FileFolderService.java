/*
 * File-cabinet operations: list personal, shared and public folders, the last with an optional
 * keyword, and load a folder's content in each of the three areas.
 */
package com.td.ispirit2017.old.api.service;

public interface FileFolderService {
    void loadPersonalFolders();

    void loadPublicFolders(String keyword);

    void loadPersonalFolderContent(String q_id);

    void loadSharedFolderContent(String q_id);

    void loadPublicFolderContent(String q_id);

    void loadSharedFolders();

}
