/*
 * Browses the organization one department at a time. Each screen shows an "up one level" row, the
 * department's visible users and its sub-departments. Tapping a department or the up row redraws
 * the same list in place with a slide animation. showDept reads the database through buildItems,
 * swaps the adapter data, and keeps the divider and empty view in step with the firstDivider flag.
 * The cancel control asks ActivityStack to close this screen together with the other search
 * screens.
 */
package com.td.ispirit2017.module.organizational;

import android.content.Intent;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.td.ispirit2017.R;
import com.td.ispirit2017.base.BaseWaterMarkActivity;
import com.td.ispirit2017.cache.DbManager;
import com.td.ispirit2017.chat.weight.IconTextView;
import com.td.ispirit2017.model.entity.Dept;
import com.td.ispirit2017.model.entity.User;
import com.td.ispirit2017.notify.ActivityStack;
import com.td.ispirit2017.old.controller.activity.UserDetailsActivity;
import com.td.ispirit2017.util.ScreenUtils;
import com.td.ispirit2017.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class DeptResultActivity extends BaseWaterMarkActivity implements BaseQuickAdapter.OnItemClickListener
{
    @BindView(R.id.funtion)
    TextView mTitle;
    @BindView(R.id.on_send)
    IconTextView mIconTextView;
    @BindView(R.id.dept_recyclerView)
    RecyclerView mRecyclerView;
    /**
     * True while the divider is removed because the shown department has no rows besides the up
     * row; initViews adds one divider and clears the flag.
     */
    private boolean firstDivider = true;
    private int deptId;
    private AnimationSet exitAnimation;
    private AnimationSet enterAnimation;

    @Override
    protected void initViews()
    {
        ActivityStack.getInstance().push(this);
        // items is null until showDept fills it below.
        resultAdapter = new DeptResultAdapter(items);
        resultAdapter.setOnItemClickListener(this);
        resultAdapter.bindToRecyclerView(mRecyclerView);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        firstDivider = false;
        // Defaults to 0 when the extra is absent, which is the same id the up row treats as the
        // top level.
        deptId = getIntent().getIntExtra("dept_id", 0);
        initEnterAnimation();
        initExitAnimation();
        mIconTextView.setText("取消");
        mIconTextView.setTextSize(16);
        String title = getIntent().getStringExtra("title");
        // An empty direction matches neither "back" nor "go", so the first list appears without
        // animation.
        showDept(deptId, title, "");
    }

    private DeptResultAdapter resultAdapter;
    private List<SearchResultItem> items;

    private void showDept(int id, String title, String direction)
    {
        mTitle.setText(title);
        items = buildItems(id, DbManager.getInstance().getSubDepts(id),
                DbManager.getInstance().getVisibleUsersByDept(id));
        resultAdapter.setNewData(items);
        // Each newly shown level starts scrolled to the top.
        mRecyclerView.smoothScrollToPosition(0);
        if ("back".equals(direction))
        {
            mRecyclerView.startAnimation(exitAnimation);
        } else if ("go".equals(direction))
        {
            mRecyclerView.startAnimation(enterAnimation);
        }
        // the first item is always the "up one level" entry, so more than one means real content
        if (items != null && items.size() > 1 && firstDivider)
        {
            mRecyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
            firstDivider = false;
        }
        // Because && binds tighter than ||, this reads as "null, or only the up row with the flag
        // false". The divider at index 0 is removed once, and the next check then sets the empty
        // layout.
        if (items == null || items.size() <= 1 && !firstDivider)
        {
            mRecyclerView.removeItemDecorationAt(0);
            firstDivider = true;
        }
        if (items == null || items.size() <= 1 && firstDivider)
        {
            resultAdapter.setEmptyView(R.layout.search_view_empty);
        }
    }

    /**
     * Finishes screens of this class and of the two search screens through ActivityStack, so
     * cancel leaves the whole search flow instead of stepping back one level.
     */
    @OnClick({R.id.on_send, 2131296598})
    public void onClearClick()
    {
        ActivityStack.getInstance().finishActivitiesOfClass(this.getClass());
        ActivityStack.getInstance().finishActivitiesOfClass(GroupUserResultActivity.class);
        ActivityStack.getInstance().finishActivitiesOfClass(AllSearchResultActivity.class);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position)
    {
        try
        {
            SearchResultItem item = (SearchResultItem) resultAdapter.getData().get(position);
            switch (item.getItemType())
            {
                case 0:
                    Intent intent = new Intent(this, UserDetailsActivity.class);
                    intent.putExtra("uid", "" + item.getLevel());
                    intent.putExtra("actionbar_title", "我的资料");
                    startActivity(intent);
                    break;
                case 4:
                    showDept(item.getId(), item.getShortDeptName(), "go");
                    break;
                case 5:

                    // The up row carries the id of the department being shown. An id of 0 means
                    // the top level, so a toast reports that there is no higher level.
                    if (item.getId() == 0)
                    {
                        ToastUtils.showLongToast("没有上级了");
                        return;
                    }
                    Dept dept = DbManager.getInstance().getDept(item.getId());
                    // Example: viewing dept 12 with parent 3 redraws dept 3 titled with its name;
                    // a parent of 0 redraws the top level titled with the company name.
                    if (dept.getParent_id() == 0)
                    {
                        showDept(dept.getParent_id(), DbManager.getInstance().getCompany().getCompany_name(), "back");
                    } else
                        showDept(dept.getParent_id(), DbManager.getInstance().getDept(dept.getParent_id()).getDept_name(), "back");

                    break;
            }

        } catch (Exception e)
        {
            // Any exception from the lookups or the intents is printed, and the current list stays
            // as it was.
            e.printStackTrace();
        }

    }

    private List<SearchResultItem> buildItems(int id, List<Dept> subDepts, List<User> visibleUsers)
    {
        List<SearchResultItem> items = new ArrayList<>();
        // The up row (type 5) holds the shown department's id, which the click handler uses to
        // find the parent; user rows come next, then sub-department rows.
        items.add(new SearchResultItem(5, id, ""));
        if (visibleUsers != null && visibleUsers.size() > 0)
        {
            for (User user : visibleUsers)
            {
                items.add(new SearchResultItem(0, user.getUser_id(), user.getUser_name(), user.getUser_avatar(),
                        DbManager.getInstance().getDeptPath(user.getDept_id())));
            }
        }

        if (subDepts != null && subDepts.size() > 0)
        {
            for (Dept dept : subDepts)
            {
                items.add(new SearchResultItem(4, dept.getDept_id(), dept.getDept_name(),
                        DbManager.getInstance().getDeptPath(dept.getDept_id())));
            }
        }
        return items;
    }

    private void initEnterAnimation()
    {
        enterAnimation = new AnimationSet(true);
        // The enter slide starts one screen width to the right and comes to rest in 200 ms; the
        // exit slide mirrors it from the left.
        TranslateAnimation translateAnimation = new TranslateAnimation(ScreenUtils.getScreenWidth(this), 0, 0, 0);
        enterAnimation.addAnimation(translateAnimation);
        // Without fill-after, the view returns to its normal placement once the slide ends.
        enterAnimation.setFillAfter(false);
        enterAnimation.setDuration(200);
    }

    private void initExitAnimation()
    {
        exitAnimation = new AnimationSet(true);
        TranslateAnimation translateAnimation = new TranslateAnimation(-ScreenUtils.getScreenWidth(this), 0, 0, 0);
        exitAnimation.addAnimation(translateAnimation);
        exitAnimation.setFillAfter(false);
        exitAnimation.setDuration(200);
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        // Pairs with the push in initViews so ActivityStack no longer holds this screen.
        ActivityStack.getInstance().remove(this);
    }

    @Override
    protected int getLayoutId()
    {
        return R.layout.activity_dept_result;
    }
}
