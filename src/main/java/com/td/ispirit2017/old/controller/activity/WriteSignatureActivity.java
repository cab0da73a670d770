/*
 * Lets the user draw a signature on a TuyaView that is 400 dp square. It saves the drawing as
 * img.png in the photo directory and uploads it with the flow, run and item ids and bind data from
 * the starting intent. showToastSafely takes the upload outcome: "OK" sets result 2 and finishes,
 * which makes WorkRunActivity run its stored callback script. Back key or OnBack sets result 3
 * instead.
 */
package com.td.ispirit2017.old.controller.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.OnClick;

import com.td.ispirit2017.R;
import com.td.ispirit2017.storage.AppDirectories;
import com.td.ispirit2017.base.BaseWaterMarkActivity;
import com.td.ispirit2017.old.presenter.SignaturePresenter;
import com.td.ispirit2017.old.widgets.TuyaView;
import com.td.ispirit2017.util.ToastUtils;

import java.io.File;
import java.io.FileOutputStream;

public class WriteSignatureActivity extends BaseWaterMarkActivity {
	private String flowId, runId, itemId, bindData;
	private SignaturePresenter signatureUploader;

	@Override
	public void initViews() {
		signatureUploader = new SignaturePresenter(this);
		Intent intent = getIntent();
		findViewById(R.id.back).setOnClickListener(e -> onNavigationClick(e));
		flowId = intent.getStringExtra("flow_id");
		runId = intent.getStringExtra("run_id");
		itemId = intent.getStringExtra("item_id");
		bindData = intent.getStringExtra("bind_data");
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		density = getResources().getDisplayMetrics().density;
		LinearLayout layout = (LinearLayout) findViewById(R.id.layout);
		// The drawing view is created before the layout null check. At density 3.0 it is 1200 ×
		// 1200 px.
		tuyaView = new TuyaView(this,(int)(400 * density),(int)(400 * density));
		if (layout == null) {
			return;
		}
		layout.addView(tuyaView);
		setFinishOnTouchOutside(true);
	}

	private void onNavigationClick(View e) {
		finish();
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_write_signature;
	}

	@OnClick({R.id.button1, R.id.button2})
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.button1:
				try {
					// Each save overwrites the same img.png. The PNG quality value is ignored
					// because PNG is lossless.
					File file = new File(AppDirectories.photoDir, "img.png");
					Bitmap bt = tuyaView.getBitmap();
					try (FileOutputStream out = new FileOutputStream(file)) {
						bt.compress(Bitmap.CompressFormat.PNG, 90, out);
						out.flush();
					}
					bt.recycle();
					// Density is sent as text, for example "2.0".
					signatureUploader.uploadSignature(file,flowId,density+"",runId,itemId,bindData);
				} catch (Exception e2) {
					e2.printStackTrace();
					// On any save or upload failure a toast is shown and the activity stays open.
					ToastUtils.showToast("保存失败",1000);
				}

				break;
			case R.id.button2:// Clear
				tuyaView.clear();
				break;
			default:
				break;
		}
	}
	public void showToastSafely(String result) {

		// Only the exact text "OK" counts as success. Any other text is shown as a toast and the
		// activity stays open.
		if (result.equals("OK")) {
			ToastUtils.showToast("保存成功",1000);
			setResult(2, new Intent());
			finish();
		} else {
			Toast.makeText(getApplicationContext(), result, Toast.LENGTH_SHORT).show();
		}
	}
	private TuyaView tuyaView = null;
	private float density;

	@Override
	protected void onDestroy() {


		super.onDestroy();

	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {

		// Touches that reach the activity itself are always consumed.
		return true;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Result 3 tells WorkRunActivity that no signature was saved.
			setResult(3, new Intent());
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	public void OnBack(View v) {
		setResult(3, new Intent());
		finish();
	}
}
