/*
 * Hosts a workflow web page in a BridgeWebView and exposes this activity's native actions to the
 * page's JavaScript as "Android". initViews configures the view and resets cookies so that
 * PHPSESSID and C_VER are set for the configured server address. It then loads the "url" extra 500
 * ms later. Page calls such as WriteSignature store a callback script in pendingScript and start
 * another activity. onActivityResult later runs that script or passes picker results as JSON to
 * callbacks in callbackMap. When the stored ntko_state is 2, an office document agent is created
 * at start, reset on each resume and cleared on destroy.
 */
package com.td.ispirit2017.old.controller.activity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Base64;
import android.view.Gravity;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewTreeObserver;
import android.webkit.CookieManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.evtania.app.support.DocumentsCompatAgent;
import com.td.ispirit2017.R;
import com.td.ispirit2017.old.webview.BridgeWebView;
import com.td.ispirit2017.old.webview.JsCallback;
import com.td.ispirit2017.old.webview.WebKitInterface;
import com.td.ispirit2017.office.OfficeDocumentOpener;
import com.td.ispirit2017.util.LoginPrefs;
import com.td.ispirit2017.util.SystemConfigPrefs;
import com.td.ispirit2017.util.SystemUtils;
import com.td.ispirit2017.util.XxteaCipher;
import com.td.ispirit2017.util.chat.SoftInputHelper;

import java.util.Locale;

public class WorkRunActivity extends WebKitInterface {
	/**
	 * Set by WriteSignature and run only when the signature activity returns request code 2 with
	 * result 2. Each call overwrites it, so only the latest request's callback runs.
	 */
	private String pendingScript;
	/**
	 * Created on the activity's thread. JavaScript interface methods are called on a background
	 * thread, so showTips posts through this handler before touching views.
	 */
	private Handler mainHandler = new Handler();
	@BindView(R.id.header_title)
	TextView tvTitle;
	/**
	 * Read once in initViews. The value 2 turns on the office agent calls in initViews, onResume
	 * and onDestroy.
	 */
	private int ntkoState;


	@Override
	protected int getLayoutId() {
		return R.layout.activity_defind;
	}

	@Override
	public void initViews() {
		Intent intent = getIntent();

		webView = (BridgeWebView) findViewById(R.id.defined_web);
		registerHandler();
		webView.getSettings().setSupportZoom(true);
		webView.getSettings().setUseWideViewPort(true);
		webView.getSettings().setBuiltInZoomControls(true);
		webView.getSettings().setLayoutAlgorithm(
				WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		webView.getSettings().setLoadWithOverviewMode(true);

		String url = intent.getStringExtra("url");
		// Without a "url" extra, setup ends here: no JavaScript bridge, exit button, cookies or
		// office agent, and nothing is loaded.
		if (TextUtils.isEmpty(url)) {
			return;
		}

		// Makes every @JavascriptInterface method below callable from the page as window.Android.
		webView.addJavascriptInterface(this, "Android");
		findViewById(R.id.exit_webview).setOnClickListener(e -> onNavigationClick(e));

		webView.getViewTreeObserver().addOnGlobalLayoutListener(
				new ViewTreeObserver.OnGlobalLayoutListener() {

					@Override
					public void onGlobalLayout() {

					}
				});
		String psessionid = getSetting("psession");
		setSessionCookies(psessionid);
		webView.getSettings().setDomStorageEnabled(true);
		// The page load is delayed by 500 ms, so it starts after the cookie reset and the new
		// cookies above have been issued.
		webView.postDelayed(() -> loadUrl(url), 500);
		ntkoState = LoginPrefs.getInt("ntko_state");
		if (ntkoState == 2) {
			OfficeDocumentOpener officeOpener = new OfficeDocumentOpener(this);
			officeOpener.createOfficeAgent(SystemConfigPrefs.getString(this,"wps_android"), SystemConfigPrefs.getString(this,"ntko_android"));
		}
	}

	private void onNavigationClick(View e) {
		SoftInputHelper.hideKeyboardIfActive(this);
		// The keyboard is hidden first and the activity finishes 200 ms later, giving the keyboard
		// time to close before the window goes.
		webView.postDelayed(this::finish, 200);
	}

	private void loadUrl(String url) {
		webView.loadUrl(url);
	}

	// Resets the web view cookies and sets the session id and client version
	private void setSessionCookies(String psessionid) {
		try {
			CookieManager cookieManager = CookieManager.getInstance();
			if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.LOLLIPOP) {
				cookieManager = CookieManager.getInstance();
			}
			cookieManager.setAcceptCookie(true);
			// On API 21 and later, removeAllCookies runs asynchronously. Its callback sets both
			// cookies again, so a clear that completes after the lines below does not leave the
			// page without a session.
			if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
				cookieManager.removeAllCookies(value -> {
					CookieManager.getInstance().setCookie(getSetting("network_ip"), "PHPSESSID=" + psessionid);
					CookieManager.getInstance().setCookie(getSetting("network_ip"), String.format(
							Locale.CHINA, "C_VER=%s", SystemUtils.getVersionCode()));
				});
			}
			// These removals and settings run on every API level, so the cookies exist at once,
			// before any asynchronous callback. For example, session "abc" gives "PHPSESSID=abc"
			// plus "C_VER=<version code>", both keyed to the network_ip setting.
			cookieManager.removeSessionCookie();
			cookieManager.removeAllCookie();
			cookieManager.setCookie(getSetting("network_ip"), "PHPSESSID=" + psessionid);
				cookieManager.setCookie(getSetting("network_ip"), String.format(
						Locale.CHINA, "C_VER=%s", SystemUtils.getVersionCode()));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void handleCallback(String[] title, String index, JsCallback jsCallback) {
		// Only title[0] is shown. With an empty array the header is made visible, then the index
		// error is caught and the old text stays.
		try {
			tvTitle.setVisibility(View.VISIBLE);
			tvTitle.setText(title[0]);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// Shows the original form
	@JavascriptInterface
	public void showOriginalForm(String base_url, String run_id,
			String flow_id, String prcs_id, String flow_prcs, String op_flag) {
		// Values are appended exactly as passed. For example, run_id "12" and flow_id "3" give
		// "...&RUN_ID=12&FLOW_ID=3...". The resulting page opens in TDDefinedActivity.
		String url = getSetting("network_ip") + "/mobile/work_flow/original_form.php?P="
				+ base_url + "&RUN_ID=" + run_id + "&FLOW_ID=" + flow_id
				+ "&PRCS_ID=" + prcs_id + "&FLOW_PRCS=" + flow_prcs
				+ "&OP_FLAG=" + op_flag;
		Intent intent = new Intent(this, TDDefinedActivity.class);
		intent.putExtra("url", url);
		startActivity(intent);
	}

	// Displays a short message
	@JavascriptInterface
	public void showTips(final String text) {
		mainHandler.post(() -> showToast2(text));
	}

	private void showToast2(String text) {
		// Builds a custom toast: white text in a layout stretched across the top, offset 50 dp
		// down. At density 2.0 that is 100 px.
		float density = getResources().getDisplayMetrics().density;
		View layout = getLayoutInflater().inflate(
				R.layout.dialog_email_show_toast, null);
		Toast toast = new Toast(this);
		toast.setView(layout);
		TextView text_m = (TextView) layout.findViewById(R.id.toastinfo);

		text_m.setText(text);
		text_m.setTextColor(Color.WHITE);

		toast.setGravity(Gravity.TOP | Gravity.FILL_HORIZONTAL,
				0, (int) (50 * density));
		toast.show();
	}

	// Loads the index page of the app
	private void loadIndexPage() {
		webView.loadUrl(getSetting("network_ip") + "/pda/workflow/index.php#index");
	}

	// Called after the form is submitted; reloads the index page
	@JavascriptInterface
	public void submitOk(String dataid) {
		// Bridge calls arrive off the UI thread, and WebView must be driven from the UI thread, so
		// the reload is posted there.
		runOnUiThread(this::loadIndexPage);
	}

	// Gets the Authentication Code
	@JavascriptInterface
	public String GetAuthCode() {
		String device_info_json = "";
		String key = "YOUR_XXTEA_KEY";
		TelephonyManager tm = (TelephonyManager) this.getSystemService(TELEPHONY_SERVICE);
		// Without READ_PHONE_STATE the page receives an empty string instead of a code.
		if (ActivityCompat.checkSelfPermission(this, android.Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
			return "";
		}
		String imsi = tm.getSubscriberId();
		// Null SIM-related values become empty strings. The device id is not replaced, so a null
		// would appear as the text null in the JSON.
		if (imsi == null) {
			imsi = "";
		}
		String iccid = tm.getSimSerialNumber();
		if (iccid == null) {
			iccid = "";
		}
		String imei = tm.getDeviceId();
		String phoneNumber = tm.getLine1Number();
		if (phoneNumber == null) {
			phoneNumber = "";
		}
		String device_type = android.os.Build.MANUFACTURER + " " + android.os.Build.MODEL;
		// The JSON is built by concatenation with no escaping. The SIM serial number goes under
		// the key "imei" and the device id under "deviceId".
		device_info_json = "{\"deviceId\":\"" + imei + "\",\"phoneNumber\":\"" + phoneNumber + "\"," +
				"\"imsi\":\"" + imsi + "\",\"imei\":\"" + iccid + "\",\"model\":\"" + device_type + "\"}";
		byte[] xxteakey = key.getBytes();
		byte[] xxtea_original = device_info_json.getBytes();
		// The JSON bytes are passed through XxteaCipher with the key's bytes. The result is
		// Base64-encoded with DEFAULT flags, which adds line breaks.
		xxtea_original = XxteaCipher.decrypt(xxtea_original, xxteakey);
		device_info_json = Base64.encodeToString(xxtea_original, Base64.DEFAULT);
		return device_info_json;
	}



	// Handwriting signature function
	@JavascriptInterface
	public void WriteSignature(String flow_id, String run_id, String item_id,
			String bind_data, String functionMethodName) {
		if (TextUtils.isEmpty(bind_data)) {
			// The item id is quoted by toJsStringLiteral, and the method name is inserted as
			// given. For example, "cb" with item "5" and empty bind_data gives
			// "javascript:cb('5','');".
			pendingScript = "javascript:" + functionMethodName + "(" + toJsStringLiteral(item_id)
					+ ",'');";
		} else {
			pendingScript = "javascript:" + functionMethodName + "(" + toJsStringLiteral(item_id)
					+ "," + toJsStringLiteral(bind_data) + ");";
		}
		Intent writeSignature = new Intent(this,
				WriteSignatureActivity.class);
		writeSignature.putExtra("flow_id", flow_id);
		writeSignature.putExtra("run_id", run_id);
		writeSignature.putExtra("item_id", item_id);
		writeSignature.putExtra("bind_data", bind_data);
		// Request code 2 is matched in onActivityResult. WriteSignatureActivity sets result 2 only
		// after a successful upload.
		startActivityForResult(writeSignature, 2);
	}

	@JavascriptInterface
	public void ShowSignature(String bind_data, String sig_density) {
		// siteDirectory is only printed. The picture URL is network_ip + bind_data + "&PHPSESSID="
		// + session, so bind_data must already carry a query string.
		String siteDirectory = SystemUtils.getUrlDirectory(getSetting("network_ip"));
		Intent showSignature = new Intent(this, SignatureActivity.class);
		System.out.println(siteDirectory + bind_data);
		showSignature.putExtra("picurl", getSetting("network_ip") + bind_data
				+ "&PHPSESSID=" + getSetting("psession"));
		showSignature.putExtra("sig_density", sig_density);// 签名密度
		startActivity(showSignature);
	}

	@Override
	protected void onActivityResult(final int requestCode, int resultCode,
			Intent data) {

		// Codes 188 and 124 (the latter only on RESULT_OK) are forwarded to the superclass, and
		// the checks below still run for them.
		if (requestCode == 188) {
			super.onActivityResult(requestCode, resultCode, data);
		}

		if (requestCode == 124 && resultCode == RESULT_OK) {
			super.onActivityResult(requestCode, resultCode, data);
		}

		// Result 2 means the signature was saved. A back press there returns 3 and falls to the
		// final else, so the stored script is not run.
		if (requestCode == 2 && resultCode == 2) {
			// run the signature callback script
			webView.loadUrl(pendingScript);
			return;
		}

		if (requestCode == 111 && resultCode == 1) {
			finish();
			return;
		}

		// RESULT_OK is -1, so the custom result codes above (1, 2, 3) never reach this branch.
		if (resultCode == RESULT_OK) {
			if (requestCode == 200) {
				try {
					String filepath = data.getStringExtra("file");
						// Pending attachments are reset before the chosen file path goes to
						// fileBridge. Errors, including a missing "file" extra, are caught and
						// only logged.
						pendingAttachments = new JSONArray();
						fileBridge.handleSelectedFile(filepath);
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else if (requestCode == 300) {// Gets the selected user
				String chooseuser = data.getStringExtra("chooseuser");
				String chooseuserstr = data.getStringExtra("chooseuserstr");
				// The id and name lists are zipped by index. "u1,u2" with "Ann,Bob" gives
				// [{uid:u1,userName:Ann},{uid:u2,userName:Bob}]. A shorter name list throws
				// ArrayIndexOutOfBoundsException.
				String[] submitStr = chooseuser.split(",");
				String[] user_name = chooseuserstr.split(",");

				JSONArray array = new JSONArray();
				JSONObject json;
				for (int i = 0; i < submitStr.length; i++) {
					json = new JSONObject();
					json.put("uid", submitStr[i]);
					json.put("userName", user_name[i]);
					array.add(json);
				}
				json = new JSONObject();
				json.put("status", "1");// status: 1 success, 0 failed
				json.put("data", array);
				callbackMap.get("selectuser").onCallBack(json.toString());
			} else if (requestCode == 400) {// Gets the selected department
				String deptids = data.getStringExtra("deptids");
				String deptnames = data.getStringExtra("deptnames");
				// Same pairing as for users, with deptId and deptName, answered through the
				// "chooseDept" callback.
				String[] deptids_arr = deptids.split(",");
				String[] deptnames_arr = deptnames.split(",");
				JSONArray array = new JSONArray();
				JSONObject json = null;
				for (int i = 0; i < deptids_arr.length; i++) {
					json = new JSONObject();
					json.put("deptId", deptids_arr[i]);
					json.put("deptName", deptnames_arr[i]);
					array.add(json);
				}
				json = new JSONObject();
				json.put("status", "1");// status: 1 success, 0 failed
				json.put("data", array);
				callbackMap.get("chooseDept").onCallBack(json.toString());
			}
		} else {
			// Every non-OK result ends here, including cancels for codes handled above.
			JSONObject json = null;
			json = new JSONObject();
			json.put("status", 0);// status: 1 success, 0 failed
			if (requestCode == 100) {
				json.put("message", "no selected picture");
			} else if (requestCode == 200) {
				json.put("message", "no selected file");
			} else if (requestCode == 300) {
				json.put("message", "no selected person");
			}
		}
	}

	@Override
	protected void onDestroy() {
		if (webView != null) {
			// The office agent state is cleared and the web view hidden before the superclass
			// tears the activity down.
			if (ntkoState == 2) {
				DocumentsCompatAgent agent = DocumentsCompatAgent.getInstance(this);
				agent.clearState();
			}
			webView.getSettings().setBuiltInZoomControls(true);
			webView.setVisibility(View.GONE);
			ViewConfiguration.getZoomControlsTimeout();
		}
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		// The agent is reset each time the activity returns to the foreground, before the
		// superclass resume.
		if (ntkoState == 2) {
			DocumentsCompatAgent agent = DocumentsCompatAgent.getInstance(this);
			agent.resetAgent();
		}
		super.onResume();
	}

	private static void ignoreResult(Boolean value) {}

	// Quotes a value as a JavaScript string literal for use in a javascript: URL
	private static String toJsStringLiteral(String value) {
		String text = String.valueOf(value);
		StringBuilder sb = new StringBuilder(text.length() + 2);
		sb.append('\'');
		for (int i = 0; i < text.length(); i++) {
			char c = text.charAt(i);
			if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z')
					|| (c >= '0' && c <= '9') || c == ' ' || c == '_'
					|| c == ',' || c == '.' || c == '-') {
				sb.append(c);
			} else {
				sb.append(String.format(Locale.ROOT, "\\u%04x", (int) c));
			}
		}
		sb.append('\'');
		return sb.toString();
	}
}
