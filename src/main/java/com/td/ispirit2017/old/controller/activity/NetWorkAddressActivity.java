/*
 * Edits up to three named network addresses stored in LoginPrefs under name1–name3 and ip1–ip3.
 * initView loads the six values and shows the default-network section and its delete button only
 * while default_network_show is true. The save button runs saveConfig and closes only if it
 * succeeds. The delete button asks for confirmation, then requires at least one address, saves,
 * hides the default section and clears that flag. saveConfig checks all three addresses with
 * isInvalidAddress before writing anything.
 */
package com.td.ispirit2017.old.controller.activity;

import android.content.DialogInterface;
import android.os.Build;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.td.ispirit2017.R;
import com.td.ispirit2017.base.BaseActivity;
import com.td.ispirit2017.chat.weight.IconTextView;
import com.td.ispirit2017.util.LoginPrefs;
import com.td.ispirit2017.util.ToastUtils;
import com.td.ispirit2017.util.chat.SoftInputHelper;

/**
 * 网络地址配置
 */
public class NetWorkAddressActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.funtion)
    TextView tv_sub;
    @BindView(R.id.on_send)
    IconTextView on_send;
    @BindView(R.id.tv_del)
    TextView tvDel;


    @BindView(R.id.network_address_name1)
    EditText etName1;
    @BindView(R.id.network_address_ip1)
    EditText etIp1;
    @BindView(R.id.network_address_name2)
    EditText etName2;
    @BindView(R.id.network_address_ip2)
    EditText etIp2;
    @BindView(R.id.network_address_name3)
    EditText etName3;
    @BindView(R.id.network_address_ip3)
    EditText etIp3;

    @BindView(R.id.ll_default_network)
    LinearLayout llDefault;


    @Override
    public void initView() {
        // The flag is cleared in delOK, so after a delete this section stays hidden on later
        // visits.
        if (LoginPrefs.getBoolean("default_network_show")) {
            llDefault.setVisibility(View.VISIBLE);
            tvDel.setVisibility(View.VISIBLE);
        } else {
            llDefault.setVisibility(View.GONE);
            tvDel.setVisibility(View.GONE);
        }
        initStatusBar(R.color.blue);
        tv_sub.setText("网络设置");
        on_send.setVisibility(View.VISIBLE);
        etName1.setText(LoginPrefs.getString("name1"));
        etName2.setText(LoginPrefs.getString("name2"));
        etName3.setText(LoginPrefs.getString("name3"));
        etIp1.setText(LoginPrefs.getString("ip1"));
        etIp2.setText(LoginPrefs.getString("ip2"));
        etIp3.setText(LoginPrefs.getString("ip3"));
    }

    @Override
    protected int getRootViewId() {
        return R.layout.activity_network_address;
    }

    /**
     * One handler covers back, save and delete, and switches on the clicked view's id.
     */
    @OnClick({R.id.go_back, R.id.on_send, R.id.tv_del})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.go_back:
                SoftInputHelper.getInstance(NetWorkAddressActivity.this).
                        hideKeyboardInWindow();
                finish();
                break;
            case R.id.on_send:
                // On a failed save the screen stays open with the error toast from
                // isInvalidAddress.
                if (saveConfig()) {
                    finish();
                }
                break;
            case R.id.tv_del:
                // An exception from building or showing the dialog is printed and otherwise
                // ignored.
                try {
                    new AlertDialog.Builder(NetWorkAddressActivity.this)
                            .setTitle("警告")
                            .setMessage("确定删除演示环境？")
                            .setNegativeButton("取消", null)
                            .setNeutralButton("确定", delOK)
                            .create()
                            .show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Runs when the neutral button of the delete dialog is pressed.
     */
    private DialogInterface.OnClickListener delOK = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            // With all three addresses blank, nothing is saved and the default section stays
            // visible.
            if (TextUtils.isEmpty(etIp1.getText().toString().trim()) && TextUtils.isEmpty(etIp2.getText().toString().trim()) && TextUtils.isEmpty(etIp3.getText().toString().trim())) {
                ToastUtils.showToast("请至少输入一个有效ip地址", 2000);
            } else {
                if (saveConfig()) {
                    // This runs only after a successful save, and changes network_address only
                    // when it is -1.
                    if (LoginPrefs.getInt("network_address") == -1) {
                        LoginPrefs.putInt("network_address", 0);
                    }
                    llDefault.setVisibility(View.GONE);
                    tvDel.setVisibility(View.GONE);
                    ToastUtils.showToast("删除成功", 1000);
                    // Persisting false here makes initView hide the section the next time the
                    // screen opens.
                    LoginPrefs.putBoolean("default_network_show", false);
                }
            }
        }
    };

    /**
     * Returns false and saves nothing if isInvalidAddress holds for any field. All three are checked
     * first, so no partial save occurs.
     */
    private boolean saveConfig() {
        // Because || short-circuits, only the first invalid field shows its toast. Example: if ip1
        // is valid and ip2 and ip3 are both invalid, one toast appears and nothing is saved.
        if (isInvalidAddress(etIp1.getText().toString().trim()) || isInvalidAddress(etIp2.getText().toString().trim()) || isInvalidAddress(etIp3.getText().toString().trim())) {
            return false;
        }
        //        网络1
        String name = etName1.getText().toString().trim();
        // An empty address is saved too, which clears the stored value for that slot.
        LoginPrefs.putString("ip1", etIp1.getText().toString().trim());
        // The default name is used only when the name is blank and an address is present. With
        // both blank, an empty name is saved.
        if (TextUtils.isEmpty(name) && !TextUtils.isEmpty(etIp1.getText().toString().trim()))
            name = "网络1";
        LoginPrefs.putString("name1", name);
        //        网络2
        name = etName2.getText().toString().trim();
        LoginPrefs.putString("ip2", etIp2.getText().toString().trim());
        if (TextUtils.isEmpty(name) && !TextUtils.isEmpty(etIp2.getText().toString().trim()))
            name = "网络2";
        LoginPrefs.putString("name2", name);
        //        网络3
        name = etName3.getText().toString().trim();
        LoginPrefs.putString("ip3", etIp3.getText().toString().trim());
        if (TextUtils.isEmpty(name) && !TextUtils.isEmpty(etIp3.getText().toString().trim()))
            name = "网络3";
        LoginPrefs.putString("name3", name);

        // The keyboard is hidden only on success; on failure it stays open for editing.
        SoftInputHelper.getInstance(NetWorkAddressActivity.this).
                hideKeyboardInWindow();
        return true;
    }

    public void initStatusBar(int barColor) {
        // Below KitKat nothing is changed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
//透明状态栏
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            //获取顶部状态栏的高度
            int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
            // A resource id of 0 would make this lookup throw, so the system status_bar_height
            // dimension must exist.
            int statusBarHeight = getResources().getDimensionPixelSize(resourceId);
            // A view of status-bar height in barColor is added to the decor view to paint behind
            // the translucent bar.
            View rectView = new View(this);
            //创建一个需要的参数
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, statusBarHeight);
            rectView.setLayoutParams(params);
            rectView.setBackgroundColor(getResources().getColor(barColor));
            ViewGroup decorView = (ViewGroup) getWindow().getDecorView();
            decorView.addView(rectView);

            ViewGroup mContentView = (ViewGroup) findViewById(android.R.id.content);
            // This assumes the content frame has a child; its fitsSystemWindows padding keeps the
            // layout below the painted bar.
            mContentView = (ViewGroup) mContentView.getChildAt(0);
            mContentView.setFitsSystemWindows(true);
            mContentView.setClipToPadding(true);

        }
    }

    @Override
    protected void onPause() {
        // Any exception from super.onPause is caught and printed instead of propagating.
        try {
            super.onPause();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 地址非空且格式错误时返回true
     */
    public boolean isInvalidAddress(String ip) {
        // An empty address is valid. A non-empty one must match Patterns.WEB_URL, and each failure
        // shows a toast.
        boolean invalid = false;
        if (!TextUtils.isEmpty(ip)) {
            if (!Patterns.WEB_URL.matcher(ip).matches()) {
                ToastUtils.showToast("地址配置错误",2000);
                invalid = true;
            }
        }
        return invalid;
    }
}
