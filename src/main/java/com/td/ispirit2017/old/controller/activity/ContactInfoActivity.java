/*
 * Shows one contact's details and can copy the contact into the device address book. initView sets
 * up the list with an empty detail list and asks ContactPresenter for the person named by the q_id
 * extra. setLinkMans stores the result and passes its detail list to the adapter. Tapping the sync
 * button requests contact read and write permissions. requestPermissionsOK then checks for a phone
 * number, looks the name up through the phone filter URI and inserts a new contact only when
 * nothing matches.
 */
package com.td.ispirit2017.old.controller.activity;

import android.Manifest;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.CommonDataKinds.StructuredName;
import android.provider.ContactsContract.RawContacts;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.td.ispirit2017.R;
import com.td.ispirit2017.base.CheckPermissionsActivity;
import com.td.ispirit2017.chat.weight.IconTextView;
import com.td.ispirit2017.model.entity.LinkMans;
import com.td.ispirit2017.model.entity.LinkMansExt;
import com.td.ispirit2017.old.controller.adapter.LinkMansAdapter;
import com.td.ispirit2017.old.model.presenter.ContactPresenter;
import com.td.ispirit2017.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 联系人详情
 */
public class ContactInfoActivity extends CheckPermissionsActivity implements View.OnClickListener{

    @BindView(R.id.link_recyclerview)
    RecyclerView mRecyclerView;
    /**
     * Null until setLinkMans runs; requestPermissionsOK does nothing while it is null.
     */
    private LinkMans linkMans;
    private List<LinkMansExt> exts;
    private LinkMansAdapter mAdapter;
    @BindView(R.id.on_send)
    IconTextView contact_sync;
    @BindView(R.id.funtion)
    TextView funtion;

    @Override
    public void initView() {
        // An empty list gives the adapter something to show before the person's data arrives.
        exts = new ArrayList<>();
        contact_sync.setVisibility(View.VISIBLE);
        contact_sync.setText(R.string.if_sync);
        funtion.setText("详情");

        ContactPresenter presenter = new ContactPresenter(this);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(manager);
        mAdapter = new LinkMansAdapter(this, exts);
        mRecyclerView.setAdapter(mAdapter);
        // Keyed by the same "q_id" extra that ContactActivity puts in; a missing extra passes
        // null.
        presenter.getOnePersonInfo(getIntent().getStringExtra("q_id"));
    }

    @Override
    protected int getRootViewId() {
        return R.layout.activity_contact_book_info;
    }



    public void setLinkMans(LinkMans linkMans){
        this.linkMans = linkMans;
        // The field now points at the entity's own list, and the adapter is switched to it.
        exts = linkMans.getLinkMansExtList();
        mAdapter.setExts(exts);
    }

    //联系人插入
    private boolean testInsert(String name, String phonenumber,String tellphone) {
        // Stays true unless any step throws; rows inserted before an exception are not removed.
        boolean flag=true;
        try {
            ContentValues values = new ContentValues();
            // An empty insert creates the raw contact whose id links the data rows below. A null
            // Uri makes parseId throw, which is caught, so the method returns false.
            Uri rawContactUri = getContentResolver().insert(RawContacts.CONTENT_URI, values);
            long rawContactId = ContentUris.parseId(rawContactUri);
            // values is reused, so it must be cleared or the previous keys would go into the next
            // row.
            values.clear();
            values.put(ContactsContract.Data.RAW_CONTACT_ID, rawContactId);
            // Only the given name is stored; the whole string goes into GIVEN_NAME.
            values.put(ContactsContract.Data.MIMETYPE, StructuredName.CONTENT_ITEM_TYPE);
            values.put(StructuredName.GIVEN_NAME, name);
            getContentResolver().insert(ContactsContract.Data.CONTENT_URI, values);
            // The mobile number row is skipped when the number is empty or null.
            if (!TextUtils.isEmpty(phonenumber)) {
                values.clear();
                values.put(Phone.RAW_CONTACT_ID, rawContactId);
                values.put(Phone.MIMETYPE, Phone.CONTENT_ITEM_TYPE);
                values.put(Phone.NUMBER, phonenumber);
                values.put(Phone.TYPE, Phone.TYPE_MOBILE);
                getContentResolver().insert(ContactsContract.Data.CONTENT_URI, values);
            }

            // The home number is inserted only when it is not empty.
            if (!TextUtils.isEmpty(tellphone)) {
                values.clear();
                values.put(Phone.RAW_CONTACT_ID, rawContactId);
                values.put(Phone.MIMETYPE, Phone.CONTENT_ITEM_TYPE);
                values.put(Phone.NUMBER, tellphone);
                values.put(Phone.TYPE, Phone.TYPE_HOME);
                getContentResolver().insert(ContactsContract.Data.CONTENT_URI, values);
            }
        } catch (Exception e) {
            flag=false;
        }
        return flag;
    }

    //联系人查询
    private boolean testReadNameByPhone(String nameString) {
        // The given string is encoded and appended as the filter segment of the phone lookup URI.
        Uri uri = Uri.parse("content://com.android.contacts/data/phones/filter/" + Uri.encode(nameString));
        ContentResolver resolver = getContentResolver();
        // Only the data1 column is asked for, because only the existence of a row matters.
        Cursor cursor = resolver.query(uri, new String[] { "data1" }, null, null, null);
        // A null cursor counts as not found; the cursor is closed in either case.
        boolean found = cursor != null && cursor.moveToFirst();
        if (cursor != null) {
            cursor.close();
        }
        return found;
    }

    @OnClick(R.id.on_send)
    @Override
    public void onClick(View v) {
        // Both permissions are asked for, since the sync first reads the contacts and then writes
        // to them.
        onRequestPermissions(Manifest.permission.WRITE_CONTACTS ,Manifest.permission.READ_CONTACTS);
    }


    @Override
    protected void requestPermissionsOK() {
        if (linkMans != null){
            // Only exact empty strings count here. A null number is not "", so mobile "" with home
            // null still goes on to the insert, where TextUtils.isEmpty skips the null.
            if ("".equals(linkMans.getMobil_no()) && "".equals(linkMans.getTel_no_home())){
                ToastUtils.showShortToast("联系电话为空");
            }else {
                // Insertion happens only when the lookup finds no match. A match shows the retry
                // toast instead, so an existing entry is never added twice.
                if (!testReadNameByPhone(linkMans.getPsn_name())){
                    if (testInsert(linkMans.getPsn_name(),linkMans.getMobil_no(),linkMans.getTel_no_home())){
                        ToastUtils.showShortToast("同步成功");
                    }else{
                        ToastUtils.showShortToast("同步失败,请检查权限是否允许");
                    }
                }else{
                    ToastUtils.showShortToast("同步出错,请重试");
                }
            }
        }
    }
}
