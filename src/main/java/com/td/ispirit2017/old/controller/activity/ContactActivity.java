/*
 * Shows the contact book as a list sorted by the pinyin initial of each name. initView builds the
 * RecyclerView, the letter side bar and the adapter, asks ContactPresenter for everyone and shows
 * a progress dialog. setAllPeople and noData each end that loading state by dismissing the dialog
 * and switching between the list and the empty view. setAllPeople tags each contact with a sort
 * letter, sorts them and hands the list to the adapter. Touching a side-bar letter scrolls to its
 * first entry, and tapping a row opens ContactInfoActivity with that contact's q_id.
 */
package com.td.ispirit2017.old.controller.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.td.ispirit2017.R;
import com.td.ispirit2017.base.BaseActivity;
import com.td.ispirit2017.model.entity.Contacter;
import com.td.ispirit2017.old.controller.adapter.ContactAdapter;
import com.td.ispirit2017.old.model.presenter.ContactPresenter;
import com.td.ispirit2017.old.widgets.DividerItemDecoration2;
import com.td.ispirit2017.old.widgets.rightalphabet.CharacterParser;
import com.td.ispirit2017.old.widgets.rightalphabet.ContacterSortComparator;
import com.td.ispirit2017.old.widgets.rightalphabet.SideBar;
import com.td.ispirit2017.util.DialogUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 通讯录列表
 */
public class ContactActivity extends BaseActivity implements TextWatcher, ContactAdapter.onClickListener {


    /**
     * Replaced by setAllPeople with the same list object given to the adapter, so onClick can
     * index it by adapter position.
     */
    private List<Contacter> lists = new ArrayList<Contacter>();// 总的数据源

    @BindView(R.id.contact_book_recycler) RecyclerView recycler;
    @BindView(R.id.contact_edit) EditText search;

    @BindView(R.id.contact_book_sidebar) SideBar sideBar;
    @BindView(R.id.contact_book_dialog) TextView letterTv;

    @BindView(R.id.contact_book_frag) FrameLayout layout;
    @BindView(R.id.include_no_data_tv) TextView include_no_data_tv;

    //为RecyclerView添加数据
    private ContactAdapter adapter;
    //用来转化汉字为拼音的
    private CharacterParser characterParser;

    /**
     * Assigned in initView; setAllPeople needs it, and characterParser, to be set before it sorts.
     */
    private ContacterSortComparator pinyinComparator;
    @BindView(R.id.datanull1)
    LinearLayout no_data;


    @Override
    public void initView() {
        include_no_data_tv.setText(R.string.no_contact);
        ContactPresenter presenter = new ContactPresenter(this);
        presenter.getAllPerson();
        // Stays up until setAllPeople or noData dismisses it.
        DialogUtils.getInstance().showProgressDialog(this,"",false);
        search.addTextChangedListener(this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        recycler.addItemDecoration(new DividerItemDecoration2(this,
                1));
        recycler.setLayoutManager(linearLayoutManager);
        sideBar.setTextView(letterTv);

        //创建适配器
        adapter = new ContactAdapter(this, lists, this);
        //设置适配器
        recycler.setAdapter(adapter);
        //按拼音排序的比较器
        pinyinComparator = new ContacterSortComparator();

        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String s) {
                // The section is the letter's first character; -1 means no contact has that
                // letter, and the list is left where it is.
                int position = adapter.getPositionForSection(s.charAt(0));
                if (position != -1) {
                    recycler.scrollToPosition(position);
                }
            }
        });
        // filledData depends on this; the first call to it must come after this assignment.
        characterParser = CharacterParser.getInstance();
    }

    @Override
    protected int getRootViewId() {
        return R.layout.activity_contact_book;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    /**
     * The search box is not shown again here; noData hides it.
     */
    public void setAllPeople(List<Contacter> lists){
        DialogUtils.getInstance().dismissDialog();
        layout.setVisibility(View.VISIBLE);
        no_data.setVisibility(View.GONE);
        //初始化把数据转化为该要求的类型
        this.lists = filledData(lists);
        //将数据进行排序
        Collections.sort(this.lists, pinyinComparator);
        // The adapter receives the sorted list, so its positions match the indexes of this.lists.
        adapter.setContacterList(this.lists);
    }

    @Override
    public void onClick(View view, int position) {

        Intent in = new Intent(this, ContactInfoActivity.class);
        // Valid only while lists is the list the adapter shows; see setAllPeople.
        String q_id = lists.get(position).getQ_id();
        in.putExtra("q_id", q_id);
        startActivity(in);
    }

    /**
     * 所有数据都要进行转化为拼音，这样才能进行排序和判断
     */
    private List<Contacter> filledData(List<Contacter> strings) {
        // Sets a sort letter on each passed contact in place, then collects those same objects in
        // their original order.
        List<Contacter> mSortList = new ArrayList<Contacter>();
        for (int i = 0; i < strings.size(); i++) {
            Contacter sortModel = strings.get(i);
            //汉字转化为拼音
            String pinyin = characterParser.getPinyin(sortModel.getPsn_name());
            // A name whose pinyin comes back empty is grouped under "#".
            if(TextUtils.isEmpty(pinyin)){
                sortModel.setSortLetters("#");
                mSortList.add(sortModel);
            }else {
                // Non-empty pinyin is assumed here, so substring(0, 1) cannot fail. Example:
                // pinyin "zhang" gives "Z"; pinyin starting with a digit such as "1a" gives "1",
                // which fails [A-Z] and becomes "#".
                String sortString = pinyin.substring(0, 1).toUpperCase();
                //正则表达式，判断首字母是否是英文字母
                if (sortString.matches("[A-Z]")) {
                    sortModel.setSortLetters(sortString.toUpperCase());
                } else {
                    sortModel.setSortLetters("#");
                }
                mSortList.add(sortModel);
            }
        }
        return mSortList;
    }

    /**
     * Also hides the search box, leaving only the empty-state view.
     */
    public void noData() {
        DialogUtils.getInstance().dismissDialog();
        search.setVisibility(View.GONE);
        layout.setVisibility(View.GONE);
        no_data.setVisibility(View.VISIBLE);
    }
}
