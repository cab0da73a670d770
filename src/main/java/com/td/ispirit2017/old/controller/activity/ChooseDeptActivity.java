/*
 * Shows every department from DbManager and returns the choice to the caller. In single mode, the
 * default, a click returns that department's id and name at once. In multiple mode, clicks toggle
 * each Dept's check flag, and OK returns all checked departments as comma-terminated strings under
 * "deptids" and "deptnames". Departments passed in under "chooseDept" start out checked.
 */
package com.td.ispirit2017.old.controller.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.td.ispirit2017.R;
import com.td.ispirit2017.base.BaseWaterMarkActivity;
import com.td.ispirit2017.cache.DbManager;
import com.td.ispirit2017.chat.weight.IconTextView;
import com.td.ispirit2017.model.entity.Dept;
import com.td.ispirit2017.old.controller.adapter.ChooseDeptAdapter;
import com.td.ispirit2017.old.widgets.DividerItemDecoration2;

import java.util.ArrayList;

// 部门选择界面
public class ChooseDeptActivity extends BaseWaterMarkActivity implements ChooseDeptAdapter.OnDeptClickListener {

    @BindView(R.id.choose_all_dept)
    RecyclerView recyclerView;
    @BindView(R.id.ok)
    IconTextView tvOk;

    private ArrayList<Dept> depts;
    private ChooseDeptAdapter deptAdapter;
    private boolean multiple;//  多选还是单选

    @Override
    protected int getLayoutId() {
        return R.layout.activity_choose_dept;
    }

    @Override
    public void initViews() {
        depts = DbManager.getInstance().getAllDepts();
        // Defaults to single selection, unlike the person picker, which defaults to multiple.
        multiple = getIntent().getBooleanExtra("multiple", false);

        // With no department list, the list view is left without an adapter and the OK text is not
        // set.
        if (depts == null) {
            return;
        }

        tvOk.setText(R.string.if_on_send);

        ArrayList<Dept> chooseDepts = (ArrayList<Dept>) getIntent().getSerializableExtra("chooseDept");
        // Matches by dept id and stops at the first match for each chosen department.
        for (int i = 0; i < chooseDepts.size(); i++) {
            for (int j = 0; j < depts.size(); j++) {
                if (chooseDepts.get(i).getDept_id() == depts.get(j).getDept_id()) {
                    depts.get(j).setCheck(true);
                    break;
                }
            }
        }

        deptAdapter = new ChooseDeptAdapter(depts, this, this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.addItemDecoration(new DividerItemDecoration2(this, LinearLayoutManager.VERTICAL));
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(deptAdapter);
    }

    @Override
    public void onDeptClick(View view, int position) {

        // 单选
        if (!multiple) {

            // Single mode sends one id and name with no trailing comma.
            String id = depts.get(position).getDept_id() + "";
            String name = depts.get(position).getDept_name() + "";

            Intent intent = new Intent();
            intent.putExtra("deptids", id);
            intent.putExtra("deptnames", name);
            setResult(RESULT_OK, intent);
            finish();

            return;
        }

        // 多选
        if (depts.get(position).isCheck()) {
            depts.get(position).setCheck(false);
        } else {
            depts.get(position).setCheck(true);
        }

        // 刷新指定项
        deptAdapter.notifyItemChanged(position);
    }

    @OnClick(R.id.ok)
    public void onClick(View v) {
        // Walks depts in list order, so the result follows display order rather than click order;
        // for example, checked ids 2 and 9 give "2,9,". With nothing checked, both extras are
        // empty strings.
        String ids = "";
        String names = "";
        for (int i = 0; i < depts.size(); i++) {
            if (depts.get(i).isCheck()) {
                ids = ids + depts.get(i).getDept_id() + ",";
                names = names + depts.get(i).getDept_name() + ",";
            }
        }

        Intent intent = new Intent();
        intent.putExtra("deptids", ids);
        intent.putExtra("deptnames", names);
        setResult(RESULT_OK, intent);
        finish();
    }

}
