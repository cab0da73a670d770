/*
 * Shows a searchable, pull-to-refresh list of users and opens a user's details when one is tapped.
 * PersonHandler is created with this activity and calls back into showPersons, showQueryResult,
 * appendPersons, prependPersons, showNewUserToast and showNoMoreData; each of these replaces or
 * extends the shared persons list and hands it to the adapter. Pulling down asks for users newer
 * than the first one, and pulling up pages from the current count. Typing in the search box
 * switches between the full list and server-side search results, with pulling turned off while a
 * search is active.
 */
package com.td.ispirit2017.old.controller.activity;

import android.content.Intent;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.td.ispirit2017.R;
import com.td.ispirit2017.base.BaseWaterMarkActivity;
import com.td.ispirit2017.chat.weight.IconTextView;
import com.td.ispirit2017.model.entity.User;
import com.td.ispirit2017.old.controller.adapter.SearchPersonAdapter;
import com.td.ispirit2017.old.presenter.PersonHandler;
import com.td.ispirit2017.util.ProgressDialogHelper;
import com.td.ispirit2017.util.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

public class AllPersonActivity extends BaseWaterMarkActivity implements TextWatcher, AdapterView.OnItemClickListener, PullToRefreshBase.OnRefreshListener2<ListView> {


    @BindView(R.id.fragment_outbox_plv)
    PullToRefreshListView plv;
    @BindView(R.id.search_person_iceText)
    EditText searchText;
    @BindView(R.id.no_data_layout)
    LinearLayout noDataLayout;
    @BindView(R.id.error_content)
    TextView errorContent;
    @BindView(R.id.error_img)
    ImageView error_img;
    @BindView(R.id.funtion)
    TextView tv_sub;
    @BindView(R.id.on_send)
    IconTextView on_send;

    /**
     * persons mirrors what the adapter shows; tap positions and paging offsets are read from it,
     * so every callback that changes the adapter also reassigns or extends it.
     */
    PersonHandler presenter;
    SearchPersonAdapter personAdapter;
    List<User> persons;

    @Override
    public void initViews() {
        tv_sub.setText("人员查询");
        on_send.setVisibility(View.GONE);
        // BOTH enables pull-down for newer users and pull-up for more users; the two label proxies
        // below set the texts for each end separately.
        plv.setMode(PullToRefreshBase.Mode.BOTH);
        ILoadingLayout startLabels = plv.getLoadingLayoutProxy(true, false);
        startLabels.setPullLabel("下拉刷新...");
        startLabels.setRefreshingLabel("正在刷新...");
        startLabels.setReleaseLabel("放开刷新...");
        ILoadingLayout endLabels = plv.getLoadingLayoutProxy(false, true);
        endLabels.setPullLabel("加载更多邮件...");
        endLabels.setRefreshingLabel("正在载入...");
        endLabels.setReleaseLabel("放开加载...");

        presenter = new PersonHandler(this);
        presenter.fetchAllPersons();
        // The dialog is closed again in showPersons or showQueryResult when the answer arrives.
        ProgressDialogHelper.getInstance().showProgress(this, "加载中...", false);
        personAdapter = new SearchPersonAdapter(this);

        plv.setOnRefreshListener(this);
        plv.setOnItemClickListener(this);
        plv.setAdapter(personAdapter);
        searchText.addTextChangedListener(this);
        searchText.setHorizontallyScrolling(true);
    }


    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> view) {
        // The newest user is taken to be at index 0, and its id is sent as text, e.g. id 42
        // becomes "42"; with no users loaded, nothing is requested.
        if (persons != null && persons.size() > 0)
            presenter.fetchNewPersons(persons.get(0).getUser_id() + "");
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> view) {
        if (persons == null) return;
        // Search results are not paged, so while the box holds text the pull-up indicator is just
        // closed after 500 ms instead of requesting more.
        if (searchText.getText() != null && searchText.getText().length() > 0) {
            plv.postDelayed(() -> stopRefreshing(), 500);
        } else {
            // The current count doubles as the offset, e.g. with 20 users loaded the next page
            // starts at 20.
            presenter.fetchMorePersons(persons.size());
        }
    }

    private void stopRefreshing() {
        plv.onRefreshComplete();
    }


    public void showPersons(List<User> list) {
        ProgressDialogHelper.getInstance().dismissProgress();
        // A null or empty answer shows the no-data layout as the list's empty view and turns
        // pulling off, since there is nothing to page from.
        if (list == null || list.size() <= 0) {
            personAdapter.setData(new ArrayList<User>());
            errorContent.setText("无人员列表");
            error_img.setImageResource(R.mipmap.no_data);
            plv.setEmptyView(noDataLayout);
            plv.setMode(PullToRefreshBase.Mode.DISABLED);
        }
        // persons takes the list as given, including null, in which case both pull handlers return
        // without requesting.
        this.persons = list;
        personAdapter.setData(list);
    }

    /**
     * Handles search answers like showPersons, except that the no-data layout is not attached as
     * the empty view here and the message text differs.
     */
    public void showQueryResult(List<User> list) {
        ProgressDialogHelper.getInstance().dismissProgress();
        if (list == null || list.size() <= 0) {
            personAdapter.setData(new ArrayList<User>());
            errorContent.setText("查询无人员");
            error_img.setImageResource(R.mipmap.no_data);
            plv.setMode(PullToRefreshBase.Mode.DISABLED);
        }
        this.persons = list;
        personAdapter.setData(list);
    }

    public void appendPersons(List<User> responseResult) {
        plv.onRefreshComplete();
        // The page is added to the end of the existing list, and the same list is passed again so
        // the adapter redraws.
        persons.addAll(responseResult);
        personAdapter.setData(persons);
    }

    public void prependPersons(List<User> responseResult) {
        plv.onRefreshComplete();
        // New users go in front: the answer list is extended with the old ones and then becomes
        // persons, so the answer list itself is changed.
        responseResult.addAll(persons);
        persons = responseResult;
        personAdapter.setData(persons);
    }

    public void showNewUserToast(int numOfNewUsers) {
        plv.onRefreshComplete();
        View toastView = getLayoutInflater().inflate(R.layout.dialog_email_show_toast, null);
        Toast toast = new Toast(getApplicationContext());
        toast.setView(toastView);
        TextView toast_info = (TextView) toastView.findViewById(R.id.toastinfo);

        // Both branches close the refresh and show the same styled toast near the top, offset by
        // 50 dp converted to pixels (e.g. 100 px at density 2.0); only the text differs.
        if (numOfNewUsers == 0) {
            toast_info.setText(getString(R.string.no_newusercontent));
            toast_info.setTextColor(Color.WHITE);
            toast.setGravity(Gravity.TOP | Gravity.FILL_HORIZONTAL, 0, (int) (50f * ScreenUtils.getDensity(this)));

            toast.show();
        } else {
            String back = getString(R.string.item_newusercontent);
            // The count is placed before the localized suffix text.
            toast_info.setText(String.valueOf(numOfNewUsers) + back);
            toast_info.setTextColor(Color.WHITE);

            toast.setGravity(Gravity.TOP | Gravity.FILL_HORIZONTAL, 0, (int) (50f * ScreenUtils.getDensity(this)));

            toast.show();
        }
    }

    @Override
    public void showNoMoreData() {
        // The base handling runs first, then the pull indicator that started the request is
        // closed.
        super.showNoMoreData();
        plv.onRefreshComplete();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int row, long id) {
        try {
            Intent it = new Intent(this, UserDetailsActivity.class);
            // Position 0 of the refreshable list is its header, so row 1 maps to persons index 0;
            // a bad index or a null list is caught and only logged.
            it.putExtra("uid", String.valueOf(persons.get(row - 1).getUser_id()));
            startActivity(it);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onTextChanged(final CharSequence s, int start, int before, int count) {
        try {
            // Clearing the box returns to the full list and restores both pull directions.
            if (TextUtils.isEmpty(s)) {
                plv.setMode(PullToRefreshBase.Mode.BOTH);
                presenter.fetchAllPersons();
            } else if ("\n".equals(s.toString())) {
                plv.setMode(PullToRefreshBase.Mode.DISABLED);
                errorContent.setText("无人员列表");
                error_img.setImageResource(R.mipmap.no_data);
                plv.setMode(PullToRefreshBase.Mode.DISABLED);
                persons = new ArrayList<>();
                personAdapter.setData(persons);
            } else {
                // Pulling stays off while searching; the answer comes back through
                // showQueryResult.
                plv.setMode(PullToRefreshBase.Mode.DISABLED);
                presenter.fetchResult(s.toString());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void afterTextChanged(Editable s) {

    }


    @OnClick(R.id.back)
    public void onViewClicked() {
        finish();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_all_person;
    }
}
