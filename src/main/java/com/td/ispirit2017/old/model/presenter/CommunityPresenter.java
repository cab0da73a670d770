/*
 * Drives the community feed screens. It loads the home and community lists and their further pages
 * for a list fragment, loads one post's details for a details screen, and sends new posts or
 * replies from a compose screen. Each request stores its action name and then calls the manager;
 * success1 parses the reply, and success switches on the stored action, building Community objects
 * into the shared communities list before handing it to the screen. Which screen exists depends on
 * the constructor used, and only that screen's actions can deliver results.
 */
package com.td.ispirit2017.old.model.presenter;

import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.td.ispirit2017.base.BaseApplication;
import com.td.ispirit2017.base.BasePresenter;
import com.td.ispirit2017.model.entity.BugBeanData;
import com.td.ispirit2017.model.entity.Community;
import com.td.ispirit2017.model.entity.ImgInfo;
import com.td.ispirit2017.module.coummunity.DynamicFragment;
import com.td.ispirit2017.module.coummunity.NewCommunityActivity;
import com.td.ispirit2017.old.controller.activity.CommunityDetailsActivity;
import com.td.ispirit2017.old.model.network.CommunityManager;
import com.td.ispirit2017.old.model.network.impl.CommunityManagerImpl;
import com.td.ispirit2017.util.SystemConfigPrefs;
import com.tencent.bugly.crashreport.CrashReport;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class CommunityPresenter extends BasePresenter {

    /**
     * Built by whichever constructor ran, using this presenter and that screen's context.
     */
    private final CommunityManager manager;
    /**
     * Only the view field that matches the constructor used is non-null; the other two stay null.
     */
    private DynamicFragment baseFragment;
    private NewCommunityActivity newCommunity;
    /**
     * Each parse assigns a new list here rather than clearing the old one.
     */
    private List<Community> communities;
    private CommunityDetailsActivity details;

    public CommunityPresenter(NewCommunityActivity newCommunityActivity) {
        newCommunity = newCommunityActivity;
        manager = new CommunityManagerImpl(this, newCommunityActivity);
    }

    public CommunityPresenter(CommunityDetailsActivity detailsActivity) {
        details = detailsActivity;
        manager = new CommunityManagerImpl(this, detailsActivity);
    }

    public CommunityPresenter(DynamicFragment dynamicFragment) {
        baseFragment = dynamicFragment;
        manager = new CommunityManagerImpl(this, dynamicFragment.getActivity());
    }

    /**
     * Any exception from parsing or from success shows the parse error. It then uploads the raw
     * reply with a random uuid, which is also attached to the crash report along with the class
     * name plus action, for example CommunityPresenter_communityinfo.
     */
    @Override
    protected void success1(String json) {
        try {
            JSONObject object = JSON.parseObject(json);
            success(object);
        } catch (Exception ex) {
            error("数据解析失败");

            String uuid = UUID.randomUUID().toString();
            BugBeanData.getInit().sendBugReport(json, this.getClass().getSimpleName() + "_" + action, uuid);
            CrashReport.putUserData(BaseApplication.getContext(), "uuid", uuid);
            CrashReport.putUserData(BaseApplication.getContext(), "interfaceName",
                    this.getClass().getSimpleName() + "_" + action);

            CrashReport.postCatchedException(ex, Looper.getMainLooper().getThread());
        }
    }

    /**
     * The four list actions parse the reply the same way and differ only in the tag passed to
     * setData. homepagelist maps to "home", communitylist maps to "community", and the two paging
     * actions keep their own names. Sending a post and sending a reply both end by calling
     * setResult on the compose screen, so that must be the screen this presenter was built with.
     */
    protected void success(JSONObject object) throws Exception {
        switch (action) {
            case "homemore":
                getCommunityData(object.getJSONObject("data"));
                baseFragment.setData(communities, "homemore");
                break;
            case "communitymore":
                getCommunityData(object.getJSONObject("data"));
                baseFragment.setData(communities, "communitymore");
                break;
            case "homepagelist":
                getCommunityData(object.getJSONObject("data"));
                baseFragment.setData(communities, "home");
                break;
            case "communitylist":
                getCommunityData(object.getJSONObject("data"));
                baseFragment.setData(communities, "community");
                break;
            case "communityinfo":
                getInfoData(object.getJSONObject("data"));
                details.setData(communities);
                break;
            case "sendnewcommunity":
            case "searchcommunity":
                newCommunity.setResult();
                break;

        }
    }

    /**
     * The errorMessage argument is never shown. Each group of actions gets its own fixed text, and
     * sending a post and sending a reply both show the image-upload message.
     */
    @Override
    protected void error(String errorMessage) {
        switch (action) {
            case "homemore":
            case "communitymore":
            case "homepagelist":
            case "communitylist":
                baseFragment.showErrorDialog("获取广场数据失败,请重试");
                break;
            case "communityinfo":
                details.showErrorDialog("获取动态详情失败,请重试");
                break;
            case "sendnewcommunity":
            case "searchcommunity":
                newCommunity.showErrorDialog("上传图片失败,请重试");
                break;
        }
    }

    /**
     * Builds one Community per entry of data.datalist for the details screen. Unlike the list
     * parser, it reads no images or counts and takes the module from the "type" key. It sets the
     * reply target only when a "to" key exists, and it prefixes the avatar path with "/mobile", so
     * "/a.png" becomes "/mobile/a.png".
     */
    private void getInfoData(JSONObject json) throws JSONException {

        communities = new ArrayList<>();

        String datalist = json.getString("datalist");
        JSONArray dataArray = JSON.parseArray(datalist);
        int length = dataArray.size();

        for (int i = 0; i < length; i++) {

            JSONObject item = dataArray.getJSONObject(i);
            String fid = item.getString("fid");
            String q_id = item.getString("id");
            String text = item.getString("text");
            String created_at = item.getString("created_at");
            String module = item.getString("type");
            // getIntValue yields 0 when uid is absent, and the result is boxed into an Integer.
            Integer uid = item.getIntValue("uid");

            // The nested user object is read as a string and then parsed again. Its uid is kept as
            // a string, separate from the numeric uid read above.
            JSONObject userObject = JSON.parseObject(item.getString("user"));

            String uidS = userObject.getString("uid");
            String avatar = "/mobile" + userObject.getString("avatar");
            String user_name = userObject.getString("user_name");
            String dept_name = userObject.getString("dept_name");
            String user_priv_name = userObject.getString("user_priv_name");
            String short_dept_name = userObject.getString("short_dept_name");
            String dept_id = userObject.getString("dept_id");
            String dept_id_other = userObject.getString("dept_id_other");
            String user_priv_other = userObject.getString("user_priv_other");
            String post_dept = userObject.getString("post_dept");
            String post_priv = userObject.getString("post_priv");
            String user_priv = userObject.getString("user_priv");


            Community communityInfo = new Community();

            if (item.containsKey("to")) {
                String to = item.getString("to");
                communityInfo.setTo(to);
            }

            communityInfo.setQ_id(q_id);
            communityInfo.setText(text);
            communityInfo.setCreated_at(created_at);
            communityInfo.setModule(module);
            communityInfo.setUidS(uidS);
            communityInfo.setAvatar(avatar);
            communityInfo.setUser_name(user_name);
            communityInfo.setDept_name(dept_name);
            communityInfo.setUser_priv_name(user_priv_name);
            communityInfo.setShort_dept_name(short_dept_name);
            communityInfo.setDept_id(dept_id);
            communityInfo.setDept_id_other(dept_id_other);
            communityInfo.setUser_priv_other(user_priv_other);
            communityInfo.setPost_dept(post_dept);
            communityInfo.setPost_priv(post_priv);
            communityInfo.setUser_priv(user_priv);
            communityInfo.setFid(fid);
            communityInfo.setUid(uid);

            communities.add(communityInfo);
        }

    }

    /**
     * Each request sets action before calling the manager so that the reply is parsed for that
     * request. Starting another request before this one returns changes how this reply is routed.
     */
    public void getHomePageList() {
        action = "homepagelist";
        manager.getHomePageList();
    }

    public void getCommunityList() {
        action = "communitylist";
        manager.getCommunityList();
    }

    /**
     * i selects the list: 0 for home and 1 for community. Any other value leaves the action as
     * getmore, which neither success nor error handles, so that reply is not acted on. showPage
     * and i are forwarded unchanged.
     */
    public void getMore(int showPage, int i) {

        action = "getmore";

        if (i == 0)
            action = "homemore";
        else if (i == 1)
            action = "communitymore";

        manager.getMore(showPage, i);
    }

    /**
     * The caller's temp string becomes both the action and the first argument to the manager. The
     * reply is acted on only if temp equals one of the names in success or error.
     */
    public void upvote(String temp, String fid) {

        action = temp;
        manager.upvote(action, fid);
    }

    public void sendNewCommunity(String content, List<String> fileList) {

        action = "sendnewcommunity";
        manager.sendNewCommunity(content, fileList);
    }

    /**
     * actiona is a separate value passed to the manager; it does not change the presenter's
     * action, which is always searchcommunity here.
     */
    public void searchCommunity(String content, String actiona, String fid, String toid, String cid) {

        action = "searchcommunity";
        manager.searchCommunity(content, actiona, fid, toid, cid);
    }

    /**
     * Builds one Community per entry of data.datalist for the list fragment, including images,
     * counts and upvote state. If parsing yields null, the method returns with communities left
     * empty, so the screen still receives an empty list.
     */
    private void getCommunityData(JSONObject json) throws JSONException {

        communities = new ArrayList<>();

        String datalist = json.getString("datalist");

        JSONArray dataArray = JSON.parseArray(datalist);

        if (dataArray == null || dataArray.size() < 0)
            return;

        // The server address and session are read once per parse and reused for every image.
        String ip = SystemConfigPrefs.getString(BaseApplication.getContext(), "network_ip");
        String psession = SystemConfigPrefs.getString(BaseApplication.getContext(), "psession");

        int length = dataArray.size();

        for (int i = 0; i < length; i++) {

            JSONObject item = dataArray.getJSONObject(i);
            JSONArray imgsArray = item.getJSONArray("imgs");

            ArrayList<ImgInfo> imglist = new ArrayList<>();

            for (int j = 0; j < imgsArray.size(); j++) {
                JSONObject img = imgsArray.getJSONObject(j);
                String text = img.getString("text");
                String src = img.getString("src");

                // The thumbnail URL is built by plain concatenation. With ip A, src "/pic?id=5"
                // and psession "k", the thumb is A followed by "/pic?id=5&P=k". The raw src is
                // kept alongside it.
                String imgurl = ip + src + "&P=" + psession;
                ImgInfo imgInfo = new ImgInfo();

                imgInfo.setSrc(src);
                imgInfo.setText(text);
                imgInfo.setThumb(imgurl);

                imglist.add(imgInfo);
            }

            String fid = item.getString("fid");
            String q_id = item.getString("id");
            String text = item.getString("text");
            String source = item.getString("source");
            String created_at = item.getString("created_at");
            String module = item.getString("module");
            // Missing counts or a missing uid become 0 through getIntValue; is_upvote is kept as
            // the string sent.
            Integer comments_count = item.getIntValue("comments_count");
            Integer upvote_count = item.getIntValue("upvote_count");
            Integer uid = item.getIntValue("uid");
            String is_upvote = item.getString("is_upvote");

            JSONObject userObject = JSON.parseObject(item.getString("user"));

            String uidS = userObject.getString("uid");
            // Unlike the details parser, the avatar is stored exactly as sent, without a prefix.
            String avatar = userObject.getString("avatar");
            String user_name = userObject.getString("user_name");
            String dept_name = userObject.getString("dept_name");
            String user_priv_name = userObject.getString("user_priv_name");
            String short_dept_name = userObject.getString("short_dept_name");
            String dept_id = userObject.getString("dept_id");
            String dept_id_other = userObject.getString("dept_id_other");
            String user_priv_other = userObject.getString("user_priv_other");
            String post_dept = userObject.getString("post_dept");
            String post_priv = userObject.getString("post_priv");
            String user_priv = userObject.getString("user_priv");


            Community communityInfo = new Community();

            communityInfo.setQ_id(q_id);
            communityInfo.setText(text);
            communityInfo.setSource(source);
            communityInfo.setCreated_at(created_at);
            communityInfo.setModule(module);
            communityInfo.setUidS(uidS);
            communityInfo.setAvatar(avatar);
            communityInfo.setUser_name(user_name);
            communityInfo.setDept_name(dept_name);
            communityInfo.setUser_priv_name(user_priv_name);
            communityInfo.setShort_dept_name(short_dept_name);
            communityInfo.setDept_id(dept_id);
            communityInfo.setDept_id_other(dept_id_other);
            communityInfo.setUser_priv_other(user_priv_other);
            communityInfo.setPost_dept(post_dept);
            communityInfo.setPost_priv(post_priv);
            communityInfo.setUser_priv(user_priv);
            communityInfo.setComments_count(comments_count);
            communityInfo.setUpvote_count(upvote_count);
            communityInfo.setImgInfoList(imglist);
            communityInfo.setFid(fid);
            communityInfo.setUid(uid);
            communityInfo.setIs_upvote(is_upvote);

            communities.add(communityInfo);
        }

    }

    /**
     * The fid selects the post. The reply goes to the details screen, which must be the screen
     * this presenter was built with.
     */
    public void getCommunityInfo(String fid) {
        action = "communityinfo";
        manager.getcommunityInfo(fid);
    }
}
