/*
 * Shows the square's community feed in a pull-to-refresh, load-more list and lets the user open,
 * comment on and upvote posts. The parent supplies a shared CommunityPresenter through the
 * constructor. Refresh, load-more, returning comments and upvotes all call that presenter. New
 * data comes in through showCommunities for a full list or appendCommunities for a further page.
 * communityList holds the rows shown, page counts the pages requested, and commentPosition
 * remembers which row was sent to the comment screen so onActivityResult can raise its count.
 */
package com.td.ispirit2017.module.coummunity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.td.ispirit2017.R;
import com.td.ispirit2017.base.BaseFragment;
import com.td.ispirit2017.model.entity.Community;
import com.td.ispirit2017.old.controller.activity.CommunityDetailsActivity;
import com.td.ispirit2017.old.presenter.CommunityPresenter;

import java.util.ArrayList;
import java.util.List;

public class CommunityDynamicFragment extends BaseFragment implements
        SwipeRefreshLayout.OnRefreshListener,
        BaseQuickAdapter.OnItemChildClickListener,
        BaseQuickAdapter.OnItemClickListener,
        BaseQuickAdapter.RequestLoadMoreListener {


    @BindView(R.id.activity_main_swipe_refresh_layout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    private LinearLayoutManager layoutManager ;
    private MyDynamicAdapter adapter;
    /**
     * Set in onItemChildClick before the comment screen opens and read back in onActivityResult to
     * update that row.
     */
    private int commentPosition; // 评论停留位置
    /**
     * Starts at 1; onLoadMoreRequested raises it before each further page and onRefresh sets it
     * back to 1.
     */
    private int page = 1;
    private CommunityPresenter presenter;
    /**
     * Null until a first non-empty list is applied; onLoadMoreRequested checks it, and the click
     * handlers index into it by adapter position.
     */
    private ArrayList<Community> communityList;

    public CommunityDynamicFragment() {
    }

    /**
     * Only this constructor supplies the presenter; an instance made through the no-argument
     * constructor has a null presenter.
     */
    @SuppressLint("ValidFragment")
    public CommunityDynamicFragment(CommunityPresenter presenter){
        this.presenter = presenter;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_my_dynamic;
    }

    /**
     * The spinner starts visible and stays until showCommunities stops it. The adapter is created
     * with communityList, still null here, and is wired to this fragment for load-more and both
     * kinds of click.
     */
    @Override
    public void initData(Bundle bundle) {
        // 下拉刷新的话记得加这个方法
        mSwipeRefreshLayout.setProgressBackgroundColorSchemeResource(android.R.color.white);
        // 设置下拉刷新颜色, 第一个颜色就是蓝色的,
        mSwipeRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_light, android.R.color.holo_red_light,
                android.R.color.holo_orange_light, android.R.color.holo_green_light);
        // 设置刷新进度条的位置
        mSwipeRefreshLayout.setProgressViewOffset(false, 30, (int) TypedValue
                .applyDimension(TypedValue.COMPLEX_UNIT_DIP, 60, getResources().getDisplayMetrics()));
        // 设置为true是, 一开始就是刷新状态, 此时刷新进度条是显示的
        mSwipeRefreshLayout.setRefreshing(true);

        // 设置RecyclerView的LayoutManager
        layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(OrientationHelper.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);

        // 下拉刷新监听
        mSwipeRefreshLayout.setOnRefreshListener(this);

        // 设置配置
        adapter = new MyDynamicAdapter(R.layout.item_community, communityList, getActivity());
        // Ties load-more to mRecyclerView, so scrolling near the end calls onLoadMoreRequested.
        adapter.setOnLoadMoreListener(this, mRecyclerView);
        adapter.setOnItemClickListener(this);
        adapter.setOnItemChildClickListener(this);

        mRecyclerView.setAdapter(adapter);

    }

    /**
     * Hides the spinner one second later rather than at once; used both when data arrives and when
     * a refresh call throws.
     */
    private void stopRefreshingLater() {
        mSwipeRefreshLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                mSwipeRefreshLayout.setRefreshing(false);
            }
        }, 1000);
    }

    /**
     * Stops the spinner after 1000 ms but applies the list only after 1500 ms, so the spinner goes
     * away half a second before the rows change. The lambda keeps the list passed in here.
     */
    public void showCommunities(ArrayList<Community> communities) {
        stopRefreshingLater();
        mSwipeRefreshLayout.postDelayed(() -> applyCommunities(communities), 1500);
    }

    /**
     * A non-empty list replaces communityList and the adapter data, and fewer than 10 rows, for
     * example 7, ends load-more at once so no second page is asked for. A null or empty list keeps
     * the old communityList and rows and only sets the empty view.
     */
    private void applyCommunities(ArrayList communities) {
        if (null != communities && communities.size() > 0) {
            communityList = communities;
            adapter.setNewData(communityList);
            if (communityList.size() < 10) {
                adapter.loadMoreEnd();
            }
        } else {
            adapter.setEmptyView(R.layout.list_empty);
        }
    }


    /**
     * page is reset only after loadCommunityList returns normally; if the call throws, page keeps
     * its value and the spinner is stopped a second later.
     */
    @Override
    public void onRefresh() {
        try {
            presenter.loadCommunityList();
            page = 1;
        } catch (Exception e) {
            e.printStackTrace();
            stopRefreshingLater();
        }
    }

    /**
     * A non-empty page, for example 10 rows, is added and load-more re-enabled; a null or empty
     * page marks the end so the footer stops asking.
     */
    public void appendCommunities(List<Community> list) {
        if (null != list && list.size() > 0) {
            adapter.addData(list);
            adapter.loadMoreComplete();
        } else {
            adapter.loadMoreEnd();
        }
    }

    /**
     * Result code 2002 raises the stored row's comment count by one at once, for example 3 to 4,
     * then reloads the whole list. The bounds check skips the local update when the list has
     * become shorter than the stored position.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == 2002) {
            if (commentPosition >= communityList.size()) return;
            Community community = communityList.get(commentPosition);
            communityList.get(commentPosition).setComments_count(community.getComments_count() + 1);
            adapter.notifyItemChanged(commentPosition);
            // 刷新网络数据
            presenter.loadCommunityList();
        }
    }

    /**
     * Nothing is requested until a first non-empty list is applied; after that page goes 1 to 2
     * and so on, sent with 1 as the second argument, where the own-posts list sends 0.
     */
    @Override
    public void onLoadMoreRequested() {
        if (null != communityList) {
            page += 1;
            presenter.loadMore(page, 1);
        }
    }

    /*
     * 条目点击
     * */
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The clicked Community is put into the intent as an extra, so it must be Serializable or
        // Parcelable for this putExtra call to compile.
        Intent intent = new Intent(context, CommunityDetailsActivity.class);
        intent.putExtra("community", communityList.get(position));
        startActivity(intent);
    }

    /*
     * 子条目点击, 评论和点赞
     * */
    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // A comment tap stores the row and opens the comment editor with request code 1, passing
        // the post's fid, its uid as toid, its q_id as cid and type "1".
        if (view.getId() == R.id.item_community_comment) {
            commentPosition = position;
            Intent intent = new Intent(context, NewCommunityActivity.class);
            intent.putExtra("action", "comment");
            intent.putExtra("type", "1");
            intent.putExtra("fid", communityList.get(position).getFid());
            intent.putExtra("toid", communityList.get(position).getUid());
            intent.putExtra("cid", communityList.get(position).getQ_id());
            intent.putExtra("position", position);
            startActivityForResult(intent, 1);
        } else if (view.getId() == R.id.item_community_upvote) {
            final String fid = communityList.get(position).getFid();
            // Upvotes are applied locally first: liking sets the flag to "1" and the count goes
            // from 4 to 5, and cancelling goes back to 4 and sets the flag to an empty string,
            // which the adapter shows as not upvoted. The presenter request and the icon swap
            // follow.
            if (!communityList.get(position).getIs_upvote().equals("1")) {
                //点赞 直接更新UI
                Integer count = communityList.get(position).getUpvote_count() + 1;
                communityList.get(position).setIs_upvote("1");
                communityList.get(position).setUpvote_count(count);
                //网络请求操作
                presenter.upvote("upvote",fid);
                ((ImageView) view).setImageResource(R.mipmap.market_icon_liked);

            } else { //取消点赞
                Integer count = communityList.get(position).getUpvote_count() - 1;
                //更新社区列表删除点赞
                communityList.get(position).setUpvote_count(count);
                communityList.get(position).setIs_upvote("");
                //网络操作
                presenter.upvote("cancelUpvote",fid);
                ((ImageView) view).setImageResource(R.mipmap.market_icon_dislike);
            }
            // Rebinds the row so its count text, drawn by bindCommunity from the changed model,
            // matches the new state.
            adapter.notifyItemChanged(position);
        }
    }
}
