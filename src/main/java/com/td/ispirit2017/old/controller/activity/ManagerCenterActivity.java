/*
 * Shows the manager center as a grid. initViews asks a ManagerPresenter to fetch every entry, and
 * the presenter's result arrives in showManagers, which keeps the list and feeds the adapter. A
 * tapped cell then opens ManagerContentActivity for that entry.
 */
package com.td.ispirit2017.old.controller.activity;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;

import butterknife.BindView;
import butterknife.OnItemClick;

import com.td.ispirit2017.R;
import com.td.ispirit2017.base.BaseWaterMarkActivity;
import com.td.ispirit2017.model.entity.ManagerCenter;
import com.td.ispirit2017.old.controller.adapter.ManagerCenterAdapter;
import com.td.ispirit2017.old.presenter.ManagerPresenter;

import java.util.List;

public class ManagerCenterActivity extends BaseWaterMarkActivity {
    @BindView(R.id.manager_center_gridview)
    GridView gv;
    private List<ManagerCenter> centers;
    private ManagerCenterAdapter adapter;
    @Override
    public void initViews() {
        ManagerPresenter presenter = new ManagerPresenter(this);
        presenter.fetchAllManagers();
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        adapter = new ManagerCenterAdapter(this);
        gv.setAdapter(adapter);
    }
    /**
     * Keeps the list because onItemClick indexes into it by grid position, so it must be the same
     * list the adapter shows for positions to line up.
     */
    public void showManagers(List<ManagerCenter> list) {
        this.centers = list;
        adapter.setData(centers);
    }
    @Override
    protected int getLayoutId() {
        return R.layout.activity_manager_center;
    }

    /**
     * Passes the entry's Q_ID as "qid" and its name as "title", the two extras
     * ManagerContentActivity reads.
     */
    @OnItemClick(R.id.manager_center_gridview )
    public void onItemClick(int position) {
        Intent intent=new Intent(ManagerCenterActivity.this,ManagerContentActivity.class);
        intent.putExtra("qid",centers.get(position).getQ_ID());
        intent.putExtra("title",centers.get(position).getName());
        startActivity(intent);
    }
}
