/*
 * Second level of the manager drill-down. It reads the "title" and "qid" extras set by
 * ManagerCenterActivity, shows the title, asks a ManagerPresenter for the entries under that id,
 * and lists them when the presenter calls showManagers. Tapping an entry opens ManagerItemActivity
 * with the same two extras for that entry, so each level passes an id and a caption down to the
 * next.
 */
package com.td.ispirit2017.old.controller.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnItemClick;

import com.td.ispirit2017.R;
import com.td.ispirit2017.base.BaseWaterMarkActivity;
import com.td.ispirit2017.model.entity.ManagerCenter;
import com.td.ispirit2017.old.controller.adapter.ManagerContentAdapter;
import com.td.ispirit2017.old.presenter.ManagerPresenter;

import java.util.List;

public class ManagerContentActivity extends BaseWaterMarkActivity {
    @BindView(R.id.manager_content)
    ListView lv;
    @BindView(R.id.manager_content_title)
    TextView tvTitle;
    private List<ManagerCenter> managers;
    private ManagerContentAdapter adapter;
    @Override
    public void initViews() {
        tvTitle.setText(getIntent().getStringExtra("title"));
        // A missing "qid" extra falls back to 0, which is sent to the presenter as is.
        int qid= getIntent().getIntExtra("qid", 0);
        ManagerPresenter presenter = new ManagerPresenter(this);
        presenter.fetchManagerById(qid);
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        adapter = new ManagerContentAdapter(this);
        lv.setAdapter(adapter);
    }

    /**
     * managers must stay the list the adapter displays, since onItemClick maps a row position
     * straight into it.
     */
    public void showManagers(List<ManagerCenter> list) {
        managers = list;
        adapter.setData(list);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_manager_content;
    }


    @OnItemClick(R.id.manager_content)
    public void onItemClick(int position) {
        Intent intent=new Intent(ManagerContentActivity.this,ManagerItemActivity.class);
        intent.putExtra("qid",managers.get(position).getQ_ID());
        intent.putExtra("title",managers.get(position).getName());
        startActivity(intent);
    }
}
