/*
 * Shows one contact's detail entries and can copy that contact into the device address book.
 * initViews loads the details through ContactPresenter using the q_id extra, and the presenter
 * delivers them to bindLinkMans. bindLinkMans stores the LinkMans used for syncing and refreshes
 * the list. Tapping the sync button asks for the contacts permissions. onPermissionsGranted then
 * checks for an existing entry and writes a new raw contact with a given name and up to two phone
 * numbers.
 */
package com.td.ispirit2017.module.contact;

import android.Manifest;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.CommonDataKinds.StructuredName;
import android.provider.ContactsContract.Contacts;
import android.provider.ContactsContract.RawContacts;
import android.text.TextUtils;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.td.ispirit2017.R;
import com.td.ispirit2017.base.CheckPermissionsWaterActivity;
import com.td.ispirit2017.chat.weight.IconTextView;
import com.td.ispirit2017.model.entity.LinkMans;
import com.td.ispirit2017.model.entity.LinkMansExt;
import com.td.ispirit2017.old.controller.adapter.LinkMansAdapter;
import com.td.ispirit2017.old.presenter.ContactPresenter;
import com.td.ispirit2017.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class ContactInfoActivity extends CheckPermissionsWaterActivity implements View.OnClickListener {

	/**
	 * Replaced wholesale by bindLinkMans; the empty list created in initViews only fills the
	 * adapter until then.
	 */
	private List<LinkMansExt> linkMansExts;
	private LinkMans linkMans;

    private LinkMansAdapter adapter;

    @BindView(R.id.on_send)
    IconTextView contact_sync;
    @BindView(R.id.link_recyclerview)
    RecyclerView mRecyclerView;
    @BindView(R.id.go_back)
    IconTextView go_back;
    @BindView(R.id.funtion)
    TextView funtion;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_contact_book_info;
    }

	@Override
	public void initViews() {
		linkMansExts = new ArrayList<>();

		contact_sync.setVisibility(View.VISIBLE);
		contact_sync.setText(R.string.if_sync);
		funtion.setText("详情");

        // The presenter is kept only in this local variable; its result comes back through
        // bindLinkMans.
        ContactPresenter presenter = new ContactPresenter(this);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        adapter = new LinkMansAdapter(this, linkMansExts);
        mRecyclerView.setAdapter(adapter);

        // q_id is put by the row clicks in ContactActivity and SearchContactActivity; if the extra
        // is absent, null is passed on.
        presenter.fetchPersonInfo(getIntent().getStringExtra("q_id"));

        //导航栏
        go_back.setOnClickListener(v -> onNavigationClick(v));
    }

    private void onNavigationClick(View v) {
        finish();
    }


	public void bindLinkMans(LinkMans linkMans) {
		// Syncing stays a no-op until this has run, because onPermissionsGranted returns early while
		// linkMans is null.
		this.linkMans = linkMans;
		linkMansExts = linkMans.getLinkMansExtList();
		adapter.setItems(linkMansExts);
	}

	@OnClick(R.id.on_send)
	@Override
	public void onClick(View v) {
		// The actual sync runs in onPermissionsGranted once both permissions are granted.
		requestPermissions(Manifest.permission.WRITE_CONTACTS, Manifest.permission.READ_CONTACTS);
	}

	/**
	 * Inserts an empty raw contact first to get the id that links the data rows written after it:
	 * a given-name row, then a mobile and a home phone row. Any exception returns false, and rows
	 * inserted before the failure are left in place.
	 */
	private boolean insertContact(String name, String mobile, String tel_home) {
		try {
			ContentValues values = new ContentValues();
			Uri rawContactUri = this.getContentResolver().insert(RawContacts.CONTENT_URI, values);
			// The raw contact id is parsed from the returned Uri; a null Uri makes this throw,
			// which ends in the false result below.
			long rawContactId = ContentUris.parseId(rawContactUri);
			// The same ContentValues is reused for every row, so it is cleared first to keep
			// earlier keys out of the next insert.
			values.clear();
			values.put(RawContacts.Data.RAW_CONTACT_ID, rawContactId);
			values.put(Contacts.Data.MIMETYPE, StructuredName.CONTENT_ITEM_TYPE);
			values.put(StructuredName.GIVEN_NAME, name);
			this.getContentResolver().insert(android.provider.ContactsContract.Data.CONTENT_URI, values);

			values.clear();
			values.put(RawContacts.Data.RAW_CONTACT_ID, rawContactId);
			values.put(Contacts.Data.MIMETYPE, Phone.CONTENT_ITEM_TYPE);
			values.put(Phone.NUMBER, mobile);
			values.put(Phone.TYPE, Phone.TYPE_MOBILE);
			// Each phone row is written only when its number is present; the caller only stops
			// when both are empty.
			if (!TextUtils.isEmpty(mobile)) {
				this.getContentResolver().insert(android.provider.ContactsContract.Data.CONTENT_URI, values);
			}

			values.clear();
			values.put(RawContacts.Data.RAW_CONTACT_ID, rawContactId);
			values.put(Contacts.Data.MIMETYPE, Phone.CONTENT_ITEM_TYPE);
			values.put(Phone.NUMBER, tel_home);
			values.put(Phone.TYPE, Phone.TYPE_HOME);
			if (!TextUtils.isEmpty(tel_home)) {
				this.getContentResolver().insert(android.provider.ContactsContract.Data.CONTENT_URI, values);
			}
			return true;
		} catch (Exception e) {
			return false;
		}
	}

	/**
	 * Looks up the given text through the phones filter content path and treats any matching row
	 * as an existing contact; a null cursor counts as not found.
	 */
	private boolean isContactExist(String matcherName) {
		boolean isExist = false;
		Uri uri = Uri.parse("content://com.android.contacts/data/phones/filter/" + matcherName);
		Cursor cursor = getContentResolver().query(uri, new String[]{"data1"}, null, null, null);
		if (cursor != null) {
			isExist = cursor.moveToFirst();
			cursor.close();
		}
		return isExist;
	}


	// Called once the contact permissions are granted
	@Override
	protected void onPermissionsGranted() {
        // Returns without doing anything when the permission result comes back before bindLinkMans
        // has run.
        if (linkMans == null) {
            return;
        }

        // Only two exact empty strings stop here with a toast; a null number does not equal "" and
        // the sync goes on.
        if ("".equals(linkMans.getMobil_no()) && "".equals(linkMans.getTel_no_home())) {
            ToastUtils.showShortToast("联系电话为空");
        } else {

            // A match aborts with an error toast and nothing is written.
            if (isContactExist(linkMans.getPsn_name())) {
                ToastUtils.showShortToast("同步出错,请重试");
                return;
            }

            // The toast reflects only whether insertContact threw; a false result suggests
            // checking the permissions.
            boolean result = insertContact(linkMans.getPsn_name(), linkMans.getMobil_no(), linkMans.getTel_no_home());
            if (result) {
                ToastUtils.showShortToast("同步成功");
            } else {
                ToastUtils.showShortToast("同步失败,请检查权限是否允许");
            }
        }
	}
}
