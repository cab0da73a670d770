/*
 * Shows the user's own posts in a pull-to-refresh, load-more list and shares the parent's
 * CommunityPresenter for loading, paging and upvotes. Full lists arrive through showCommunities
 * and further pages through appendCommunities. communities holds the rows the click handlers index
 * into, page counts the pages requested, and commentPosition remembers the row sent to the comment
 * screen. Unlike the square list, an empty result clears the rows, load-more does not wait for a
 * first result, and the click and append paths catch and print any exception.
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

public class MyDynamicFragment extends BaseFragment implements
        SwipeRefreshLayout.OnRefreshListener,
        BaseQuickAdapter.OnItemChildClickListener,
        BaseQuickAdapter.OnItemClickListener,
        BaseQuickAdapter.RequestLoadMoreListener {

    @BindView(R.id.activity_main_swipe_refresh_layout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    private MyDynamicAdapter adapter;
    /**
     * Set when the comment screen opens and read in onActivityResult to update that row.
     */
    private int commentPosition; // 评论停留位置
    /**
     * Raised before each load-more request and set back to 1 on refresh.
     */
    private int page = 1;
    private CommunityPresenter presenter;
    /**
     * Null until the first result; an empty result later makes it an empty list, not null.
     */
    private List<Community> communities;

    public MyDynamicFragment() {
    }

    /**
     * Only this constructor supplies the presenter; an instance made with the no-argument
     * constructor has a null presenter.
     */
    @SuppressLint("ValidFragment")
    public MyDynamicFragment(CommunityPresenter presenter){
        this.presenter = presenter;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_my_dynamic;
    }

    /**
     * The spinner starts visible and stays until showCommunities stops it. The adapter starts with
     * the still-null communities and sends load-more and both kinds of click to this fragment.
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
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(OrientationHelper.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        // 下拉刷新监听
        mSwipeRefreshLayout.setOnRefreshListener(this);
        // 设置配置
        adapter = new MyDynamicAdapter(R.layout.item_community, communities, getActivity());
        adapter.setOnLoadMoreListener(this, mRecyclerView);
        adapter.setOnItemClickListener(this);
        adapter.setOnItemChildClickListener(this);
        mRecyclerView.setAdapter(adapter);

    }


    /*
    *
    * 刷新状态
    *
    * */
    private void stopRefreshingLater() {
        // Does nothing while the refresh layout is not bound, so no stop is scheduled then.
        if (null != mSwipeRefreshLayout) {
            mSwipeRefreshLayout.postDelayed(() -> stopRefreshing(), 1000);
        }
    }

    private void stopRefreshing() {
        mSwipeRefreshLayout.setRefreshing(false);
    }

    /**
     * Stops the spinner after 1000 ms and applies the list after 1500 ms. If the layout is not
     * bound yet, the list is dropped instead of queued.
     */
    public void showCommunities(List<Community> communities) {
        stopRefreshingLater();
        if (null != mSwipeRefreshLayout) {
            mSwipeRefreshLayout.postDelayed(() -> setCommunities(communities), 1500);
        }
    }

    /**
     * A non-empty list replaces the rows, and fewer than 10, for example 4, ends load-more at
     * once. A null or empty result shows the empty view and installs a fresh empty list, so
     * communities is not null after this call and onActivityResult can check its size.
     */
    private void setCommunities(List communities) {
        if (null != communities && communities.size() > 0) {
            this.communities = communities;
            adapter.setNewData(this.communities);
            if (communities.size() < 10) {
                adapter.loadMoreEnd();
            }
        } else {
            adapter.setEmptyView(R.layout.list_empty);
            this.communities = new ArrayList<>(0);
            adapter.setNewData(this.communities);
        }

    }

    /**
     * page is reset before the presenter call; if the call throws, the spinner is still stopped a
     * second later.
     */
    @Override
    public void onRefresh() {
        try {
            page = 1;
            presenter.loadHomeList();
        } catch (Exception e) {
            e.printStackTrace();
            stopRefreshingLater();
        }
    }


    /**
     * Non-empty pages re-enable load-more, while null or empty ones end it; exceptions from the
     * adapter are printed and ignored.
     */
    public void appendCommunities(List<Community> list) {
        try {
            if (null != list && list.size() > 0) {
                adapter.addData(list);
                adapter.loadMoreComplete();
            } else {
                adapter.loadMoreEnd();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Opens the details screen for the clicked row; any exception, such as a null list or an
        // out-of-range position, is printed and the click does nothing.
        try {
            Intent intent = new Intent(context, CommunityDetailsActivity.class);
            intent.putExtra("community", communities.get(position));
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onLoadMoreRequested() {
        // Pre-increments, so the first request asks for page 2, sent with 0 as the second argument
        // where the square list sends 1.
        presenter.loadMore(++page, 0);
    }


    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // A comment tap stores the row and opens the comment editor with request code 2 and type
        // "0", passing fid, uid as toid and q_id as cid.
        if (view.getId() == R.id.item_community_comment) {
            try {
                commentPosition = position;
                Intent intent = new Intent(context, NewCommunityActivity.class);
                intent.putExtra("action", "comment");
                intent.putExtra("type", "0");
                intent.putExtra("fid", communities.get(position).getFid());
                intent.putExtra("toid", communities.get(position).getUid());
                intent.putExtra("cid", communities.get(position).getQ_id());
                intent.putExtra("position", position);
                startActivityForResult(intent, 2);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (view.getId() == R.id.item_community_upvote) {
            try {
                final String fid = communities.get(position).getFid();
                // Applied locally first: liking sets the flag to "1" and the count goes from 4 to
                // 5, and cancelling takes one off and sets the flag to an empty string. The
                // presenter request and icon swap follow, and notifyItemChanged then rebinds the
                // row's count.
                if (!communities.get(position).getIs_upvote().equals("1")) {
                    //点赞 直接更新UI
                    Integer count = communities.get(position).getUpvote_count() + 1;
                    communities.get(position).setIs_upvote("1");
                    communities.get(position).setUpvote_count(count);
                    //网络
                    presenter.upvote("upvote",fid);
                    ((ImageView) view).setImageResource(R.mipmap.market_icon_liked);
                } else { //取消点赞
                    //更新社区列表删除点赞
                    Integer count = communities.get(position).getUpvote_count() - 1;
                    communities.get(position).setUpvote_count(count);
                    communities.get(position).setIs_upvote("");
                    //网络
                    presenter.upvote("cancelUpvote",fid);
                    ((ImageView) view).setImageResource(R.mipmap.market_icon_dislike);

                }
                adapter.notifyItemChanged(position);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        //myFragment返回数据重新加载列表
        if (resultCode == 2002) {
            // For result code 2002 with no rows, the list is simply reloaded. Otherwise the stored
            // row's comment count rises by one at once, for example 2 to 3, and the list is still
            // reloaded from the network.
            if(communities.size() <= 0 ){
                presenter.loadHomeList();
            }else{
                //直接加一
                Community community = communities.get(commentPosition);
                communities.get(commentPosition).setComments_count(community.getComments_count() + 1);
                adapter.notifyItemChanged(commentPosition);
                //刷新网络数据
                presenter.loadHomeList();
            }
        }
    }

}
