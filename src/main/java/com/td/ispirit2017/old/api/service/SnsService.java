/*
 * Social feed operations: first and numbered pages of the personal or global feed, comments for a
 * feed id, upvotes, new posts with file paths, and comment submission.
 */
package com.td.ispirit2017.old.api.service;

import java.util.List;

public interface SnsService {
    void loadFeed();

    void loadFeedPage(int page, int ifGlob);

    void loadGlobalFeed();

    void loadComments(String fid);

    void upvote(String action, String fid);

    void postFeed(String content, List<String> filePath);

    void submitComment(String text, String action, String fid, String toId, String cid);
}
