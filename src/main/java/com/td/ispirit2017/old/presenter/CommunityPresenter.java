/*
 * Drives the community feed screens: it requests feed pages, post details, upvotes, new posts and
 * comments through the social service. It then turns the JSON replies into Community objects for
 * the screen that asked. Each public call sets the inherited message tag before calling the
 * service, and the reply handlers switch on that tag to pick both the parser and the receiving
 * screen. The two parsers share communityList and assign a new list on every reply. Feed replies
 * use the richer parser with images, counts and upvote state, while detail replies use the lighter
 * one.
 */
package com.td.ispirit2017.old.presenter;

import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.td.ispirit2017.base.BaseApplication;
import com.td.ispirit2017.base.BaseListener;
import com.td.ispirit2017.model.entity.BugBeanData;
import com.td.ispirit2017.model.entity.Community;
import com.td.ispirit2017.model.entity.ImgInfo;
import com.td.ispirit2017.module.coummunity.DynamicFragment;
import com.td.ispirit2017.module.coummunity.NewCommunityActivity;
import com.td.ispirit2017.old.api.impl.SnsServiceImpl;
import com.td.ispirit2017.old.api.service.SnsService;
import com.td.ispirit2017.old.controller.activity.CommunityDetailsActivity;
import com.td.ispirit2017.util.SystemConfigPrefs;
import com.tencent.bugly.crashreport.CrashReport;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * Each constructor sets only one screen field, so callers must use the methods that match their
 * screen. Feed loads reply to dynamicFragment, loadCommunityInfo replies to
 * communityDetailsActivity, and send/comment reply to newCommunityActivity.
 */
public class CommunityPresenter extends BaseListener {
    /**
     * Created once per presenter, with the screen's context and this presenter as the listener.
     */
    private final SnsService apiRequest;
    private NewCommunityActivity newCommunityActivity;
    private DynamicFragment dynamicFragment;
    private CommunityDetailsActivity communityDetailsActivity;
    /**
     * Reassigned by each parse call, so a list already handed to a screen is not changed by later
     * parses.
     */
    private ArrayList<Community> communityList;


    public CommunityPresenter(NewCommunityActivity newCommunityActivity) {
        this.newCommunityActivity = newCommunityActivity;
        apiRequest = new SnsServiceImpl(this, newCommunityActivity);
    }

    public CommunityPresenter(CommunityDetailsActivity communityDetailsActivity) {
        this.communityDetailsActivity = communityDetailsActivity;
        apiRequest = new SnsServiceImpl(this, communityDetailsActivity);
    }

    public CommunityPresenter(DynamicFragment dynamicFragment) {
        this.dynamicFragment = dynamicFragment;
        apiRequest = new SnsServiceImpl(this, dynamicFragment.getActivity());
    }

    /**
     * Any failure in parsing or handling, including a null screen field or a missing key, shows
     * one message. It also uploads the raw reply to crash reporting under a UUID and a name such
     * as CommunityPresenter_homemore.
     */
    @Override
    protected void onSuccess2(String result) {
        try {
            handleResponse(JSON.parseObject(result));
        } catch (Exception e) {
            onError("数据解析失败");
            String uuid = UUID.randomUUID().toString();
            BugBeanData.getInit().sendBugReport(result, "" + getClass().getSimpleName() +'_'+ message, uuid);
            CrashReport.putUserData(BaseApplication.getAppContext(), "uuid", uuid);
            CrashReport.putUserData(BaseApplication.getAppContext(),"interfaceName", "" + getClass().getSimpleName() + '_' + message);
            CrashReport.postCatchedException(e,Looper.getMainLooper().getThread());
        }
    }

    protected void handleResponse(JSONObject result) {
        // Tags not listed here, such as getmore or upvote actions, fall through with no effect.
        switch (message) {
            case "homepagelist":
                // The four feed tags share one parser and differ only in the label passed to
                // handleData: home, homemore, community or communitymore.
                JSONObject object = result.getJSONObject("data");
                parseHomeCommunityList(object);
                dynamicFragment.handleData(communityList,"home");
                break;
            case "homemore":
                JSONObject homemore = result.getJSONObject("data");
                parseHomeCommunityList(homemore);
                dynamicFragment.handleData(communityList,"homemore");
                break;
            case "communitylist":
                JSONObject jsonObject = result.getJSONObject("data");
                parseHomeCommunityList(jsonObject);
                dynamicFragment.handleData(communityList,"community");
                break;
            case "communitymore":
                JSONObject communitymore = result.getJSONObject("data");
                parseHomeCommunityList(communitymore);
                dynamicFragment.handleData(communityList,"communitymore");
                break;
            case "communityinfo":
                // Detail replies use parseCommunityList, which reads type instead of module,
                // prefixes avatars, and keeps an optional to field.
                JSONObject commentData = result.getJSONObject("data");
                parseCommunityList(commentData);
                communityDetailsActivity.showComments(communityList);
                break;
            // Replies to comment and send carry no data that is used; they only call
            // onPublished on the activity.
            case "searchcommunity":
            case "sendnewcommunity":
                newCommunityActivity.onPublished();
                break;
        }
    }

    @Override
    protected void onError(String error) {
        // Unknown tags, including "getmore" and arbitrary upvote actions, show no error.
        switch (message) {
            case "homepagelist":
            case "homemore":
            case "communitylist":
            case "communitymore":
                dynamicFragment.showError("获取广场数据失败,请重试");
                break;
            case "communityinfo":
                communityDetailsActivity.showToast("获取动态详情失败,请重试");
                break;
            case "searchcommunity":
            case "sendnewcommunity":
                newCommunityActivity.showToast("上传图片失败,请重试");
                break;
        }
    }
    /**
     * Builds one Community per datalist entry from the entry and its nested user object; a missing
     * datalist or user throws and reaches onSuccess2's catch.
     */
    private void parseCommunityList(JSONObject object) {
        communityList = new ArrayList<>();
        JSONArray data = JSON.parseArray(object.getString("datalist"));
        int count = data.size();
        for (int k = 0; k < count; k++) {
            JSONObject res_data = data.getJSONObject(k);
            String fid = res_data.getString("fid");
            String id = res_data.getString("id");
            String text = res_data.getString("text");
            String created_at = res_data.getString("created_at");
            String module = res_data.getString("type");
            // getIntValue yields 0 when uid is absent, so uid is never null even though it is
            // boxed.
            Integer uid = res_data.getIntValue("uid");
            // user is read as a string and parsed again into its own object.
            JSONObject user = JSON.parseObject(res_data.getString("user"));
            String uidS = user.getString("uid");
            // The avatar path is prefixed here, so "/avatar/7.png" becomes "/mobile/avatar/7.png";
            // feed entries keep the raw path.
            String avatar = "/mobile" + user.getString("avatar");
            String user_name = user.getString("user_name");
            String dept_name = user.getString("dept_name");
            String user_priv_name = user.getString("user_priv_name");
            String short_dept_name = user.getString("short_dept_name");
            String dept_id = user.getString("dept_id");
            String dept_id_other = user.getString("dept_id_other");
            String user_priv_other = user.getString("user_priv_other");
            String post_dept = user.getString("post_dept");
            String post_priv = user.getString("post_priv");
            String user_priv = user.getString("user_priv");
            Community community = new Community();
            // to is copied only when the key exists, so entries without it keep the Community's
            // default.
            if (res_data.containsKey("to")) {
                community.setTo(res_data.getString("to"));
            }
            community.setQ_id(id);
            community.setText(text);
            community.setCreated_at(created_at);
            community.setModule(module);
            community.setUidS(uidS);
            community.setAvatar(avatar);
            community.setUser_name(user_name);
            community.setDept_name(dept_name);
            community.setUser_priv_name(user_priv_name);
            community.setShort_dept_name(short_dept_name);
            community.setDept_id(dept_id);
            community.setDept_id_other(dept_id_other);
            community.setUser_priv_other(user_priv_other);
            community.setPost_dept(post_dept);
            community.setPost_priv(post_priv);
            community.setUser_priv(user_priv);
            community.setFid(fid);
            community.setUid(uid);


            communityList.add(community);
        }
    }


    public void loadHomeList() {
        // Loads the first home feed page; the reply is handled under homepagelist.
        message = "homepagelist";
        apiRequest.loadFeed();
    }

    public void loadCommunityList() {
        message = "communitylist";
        apiRequest.loadGlobalFeed();
    }

    public void loadMore(int pageId, int isMycenter) {
        // isMycenter picks the tag: 0 gives homemore, 1 gives communitymore, and any other value
        // keeps getmore, which neither handler acts on.
        message = "getmore";
        if (isMycenter==0){
            message = "homemore";
        }else if (isMycenter==1) {
            message = "communitymore";
        }
        // The same isMycenter value is forwarded to the service unchanged.
        apiRequest.loadFeedPage(pageId,isMycenter);
    }

    /**
     * @param action    类型
     * @param fid  详情id
     */
    public void upvote(String action, String fid) {
        // The caller's action becomes the routing tag. Only tags listed in handleResponse lead to
        // any handling of the reply.
        this.message = action;
        // message is passed as the action, so the service receives exactly the caller's string.
        apiRequest.upvote(message, fid);
    }


    /**
     *要上传的图片
     */
    public void sendNewCommunity(String text,List<String> imgs) {
        // Publishing and commenting report failure with the same image-upload message in onError.
        message = "sendnewcommunity";
        apiRequest.postFeed(text, imgs);
    }

    /**
     * 评论参数
     */
    public void submitComment(String text, String action, String fid, String toId, String cid) {
        // All five comment values are forwarded unchanged; the tag routes to the same activity
        // callbacks as a new post.
        message = "searchcommunity";
        apiRequest.submitComment(text, action, fid, toId, cid);
    }

    /**
     * Parses a feed reply into communityList; if datalist is missing, the new empty list stays, so
     * handleData still receives a non-null list.
     */
    private void parseHomeCommunityList(JSONObject object) {
        communityList = new ArrayList<>();
        JSONArray data = JSON.parseArray(object.getString("datalist"));
        if (data==null || data.size()<0){
            return;
        }
        // The server address and session token are read from preferences once per parse and reused
        // for every image thumbnail.
        String absoluteIp = SystemConfigPrefs.getString(BaseApplication.getAppContext(), "network_ip");
        String psession = SystemConfigPrefs.getString(BaseApplication.getAppContext(), "psession");
        int count = data.size();

        for (int k = 0; k < count; k++) {
            JSONObject res_data = data.getJSONObject(k);
            // Every entry must carry an imgs array, even an empty one; a missing array throws and
            // the whole reply becomes an error.
            JSONArray imgSrcs = res_data.getJSONArray("imgs");
            ArrayList<ImgInfo> imgInfoList = new ArrayList<>();
            for (int w = 0; w < imgSrcs.size(); w++) {
                JSONObject imgSrc = imgSrcs.getJSONObject(w);
                String text1 = imgSrc.getString("text");
                String src1 = imgSrc.getString("src");
                // Thumbnails are built by concatenation: address A, src "/img.php?id=5" and
                // session S give "A/img.php?id=5&P=S", while src itself is stored unchanged.
                String thumb = absoluteIp + src1 + "&P=" + psession;
                ImgInfo imgInfo = new ImgInfo();
                imgInfo.setSrc(src1);
                imgInfo.setText(text1);
                imgInfo.setThumb(thumb);
                imgInfoList.add(imgInfo);
            }
            String fid = res_data.getString("fid");
            String id = res_data.getString("id");
            String text = res_data.getString("text");
            String source = res_data.getString("source");
            String created_at = res_data.getString("created_at");
            String module = res_data.getString("module");
            // Counts read through getIntValue fall back to 0 when the key is missing.
            Integer commentsCount = res_data.getIntValue("comments_count");
            Integer upvoteCount = res_data.getIntValue("upvote_count");
            Integer uid = res_data.getIntValue("uid");
            // is_upvote is kept as the raw string the server sent.
            String isUpvote = res_data.getString("is_upvote");
            JSONObject user = JSON.parseObject(res_data.getString("user"));
            String uidS = user.getString("uid");
            String avatar = user.getString("avatar");
            String user_name = user.getString("user_name");
            String dept_name = user.getString("dept_name");
            String user_priv_name = user.getString("user_priv_name");
            String short_dept_name = user.getString("short_dept_name");
            String dept_id = user.getString("dept_id");
            String dept_id_other = user.getString("dept_id_other");
            String user_priv_other = user.getString("user_priv_other");
            String post_dept = user.getString("post_dept");
            String post_priv = user.getString("post_priv");
            String user_priv = user.getString("user_priv");
            Community community = new Community();
            community.setQ_id(id);
            community.setText(text);
            community.setSource(source);
            community.setCreated_at(created_at);
            community.setModule(module);
            community.setUidS(uidS);
            community.setAvatar(avatar);
            community.setUser_name(user_name);
            community.setDept_name(dept_name);
            community.setUser_priv_name(user_priv_name);
            community.setShort_dept_name(short_dept_name);
            community.setDept_id(dept_id);
            community.setDept_id_other(dept_id_other);
            community.setUser_priv_other(user_priv_other);
            community.setPost_dept(post_dept);
            community.setPost_priv(post_priv);
            community.setUser_priv(user_priv);
            community.setComments_count(commentsCount);
            community.setUpvote_count(upvoteCount);
            community.setImgInfoList(imgInfoList);
            community.setFid(fid);
            community.setUid(uid);
            community.setIs_upvote(isUpvote);
            communityList.add(community);
        }
    }

    public void loadCommunityInfo(String id) {//动态详情
        // Despite the method name, it calls loadComments; the reply is parsed with
        // parseCommunityList and shown with showComments.
        message = "communityinfo";
        apiRequest.loadComments( id);
    }
}
