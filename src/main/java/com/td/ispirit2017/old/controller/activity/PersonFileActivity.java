/*
 * Hosts two file-browser fragments in frame_container: one for personal files and one for shared
 * files, switched by a radio group. currentTab records which fragment is showing, and the back and
 * directory buttons forward to it, the back button as goBack or navigateUp and the directory
 * button as reloadRoot. The hardware back key is routed through the back button's click, so both
 * act the same way.
 */
package com.td.ispirit2017.old.controller.activity;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RadioGroup;

import butterknife.BindView;
import butterknife.OnClick;

import com.td.ispirit2017.R;
import com.td.ispirit2017.base.BaseWaterMarkActivity;
import com.td.ispirit2017.chat.weight.IconTextView;
import com.td.ispirit2017.old.controller.fragment.PersonFileFragment;
import com.td.ispirit2017.old.controller.fragment.ShareFileFragment;

public class PersonFileActivity extends BaseWaterMarkActivity implements
        RadioGroup.OnCheckedChangeListener {
    @BindView(R.id.person_file_rg)
    RadioGroup radioGroup;
    @BindView(R.id.person_file_back)
    IconTextView imgBack;

    private FragmentManager fragmentManager;
    private FragmentTransaction transaction;
    private String currentTab = "person";
    private PersonFileFragment personFragment;
    private ShareFileFragment shareFragment;

    @Override
    public void initViews() {
        fragmentManager = getSupportFragmentManager();
        showPersonFragment();
        radioGroup.setOnCheckedChangeListener(this);
    }

    private void showPersonFragment() {
        currentTab = "person";
        transaction = fragmentManager.beginTransaction();
        // Every switch builds a new fragment and replaces the old one, so a tab does not keep its
        // folder position across switches.
        personFragment = new PersonFileFragment();
        transaction.replace(R.id.frame_container, personFragment);
        // commitAllowingStateLoss lets the replace go through even after the activity's state has
        // been saved, at the risk of the change being lost on restore.
        transaction.commitAllowingStateLoss();
    }

    private void showShareFragment() {
        currentTab = "share";
        transaction = fragmentManager.beginTransaction();
        shareFragment = new ShareFileFragment();
        transaction.replace(R.id.frame_container, shareFragment);
        transaction.commitAllowingStateLoss();
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int pos) {
        switch (pos) {
            case R.id.person_file_personal:
                showPersonFragment();
                break;

            // Any checked id other than the personal button shows the share tab.
            default:
                showShareFragment();
                break;
        }

    }

    @OnClick({ R.id.person_file_back, R.id.person_file_directory })
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.person_file_back:
                if ("person".equals(currentTab)) {
                    personFragment.goBack();
                } else {
                    shareFragment.navigateUp();
                }
                break;

            case R.id.person_file_directory:
                if ("person".equals(currentTab)) {
                    personFragment.reloadRoot();
                } else {
                    shareFragment.reloadRoot();
                }
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_person_file;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Only the first key-down is turned into a back click. Repeats from holding the key go
            // to super.
            if (event.getRepeatCount() == 0) {
                imgBack.performClick();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }
}
