/*
 * Screen that shows one of two diary lists in frame_container, switched by a radio group and
 * starting on the self list. A button opens NewDiaryActivity. The back view hides the keyboard and
 * finishes 200 ms later.
 */
package com.td.ispirit2017.old.controller.activity;

import android.content.Intent;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.RadioGroup;

import butterknife.BindView;
import butterknife.OnClick;

import com.td.ispirit2017.R;
import com.td.ispirit2017.base.BaseWaterMarkActivity;
import com.td.ispirit2017.old.controller.fragment.OtherDiaryFragment;
import com.td.ispirit2017.old.controller.fragment.SelfDiaryFragment;
import com.td.ispirit2017.util.chat.SoftInputHelper;

public class WorkDiaryActivity extends BaseWaterMarkActivity implements View.OnClickListener, RadioGroup
        .OnCheckedChangeListener {
    @BindView(R.id.work_diary_rg)
    RadioGroup radioGroup;
    private FragmentTransaction transaction;
    private FragmentManager fragmentManager;

    @Override
    public void initViews() {
        fragmentManager = getSupportFragmentManager();
        radioGroup.setOnCheckedChangeListener(this);
        showSelfDiaryFragment();
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Any other checked id, not just the other button, shows the other list.
        if (checkedId == R.id.work_diary_rb_self) {
            showSelfDiaryFragment();
        } else {
            showOtherDiaryFragment();
        }
    }

    private void showSelfDiaryFragment() {
        // Each switch builds a new fragment and replaces the old one, so a list's state is not
        // kept across switches.
        transaction = fragmentManager.beginTransaction();
        SelfDiaryFragment f1 = new SelfDiaryFragment();
        transaction.replace(R.id.frame_container, f1);
        transaction.commit();
    }

    private void showOtherDiaryFragment() {
        transaction = fragmentManager.beginTransaction();
        OtherDiaryFragment f1 = new OtherDiaryFragment();
        transaction.replace(R.id.frame_container, f1);
        transaction.commit();
    }

    @Override
    @OnClick({R.id.work_diary_new_diary, R.id.back})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.work_diary_new_diary: // 新建日志
                startActivity(new Intent(this, NewDiaryActivity.class));
                break;
            case R.id.back:
                SoftInputHelper.hideKeyboardIfActive(this);
                // finish runs 200 ms after the keyboard hide is requested, not at once.
                radioGroup.postDelayed(() ->
                        finish(), 200);
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_workdiary;
    }
}
