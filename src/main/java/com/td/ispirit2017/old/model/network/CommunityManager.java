/*
 * Declares community-feed requests: home and global list loading, paging, upvoting, posting with
 * files, sending comment operations, and loading one post's comments.
 */
package com.td.ispirit2017.old.model.network;

import java.util.List;

public interface CommunityManager {
    void getHomePageList();

    void upvote(String action, String fids);

    void sendNewCommunity(String content, List<String> filePaths);

    void searchCommunity(String content, String action, String fid, String toId, String cid);

    void getCommunityList();

    void getcommunityInfo(String fid);

    void getMore(int page, int global);
}
