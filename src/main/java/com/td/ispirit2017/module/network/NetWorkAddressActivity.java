/*
 * Edits up to three server addresses with display names, and a flag that shows or hides the demo
 * environment; loading, checking, saving and deleting go through NetWorkAddressPresenter. onCreate
 * asks the presenter to load, and the presenter hands its NetWorkConfig back through showConfig.
 * The activity keeps that same instance, so updateConfig writes field text straight into the
 * object the presenter then checks and saves. Results come back through receive, onDeleteSuccess
 * and closePage.
 */
package com.td.ispirit2017.module.network;

import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.td.ispirit2017.R;
import com.td.ispirit2017.base.BaseActivity1;
import com.td.ispirit2017.base.BaseApplication;
import com.td.ispirit2017.chat.weight.IconTextView;
import com.td.ispirit2017.util.StringUtils;
import com.td.ispirit2017.util.ScreenUtils;

public class NetWorkAddressActivity extends BaseActivity1<NetWorkAddressPresenter>
    implements NetWorkAddressContract.NetWorkAddressContractView {
  @BindView(R.id.network_address_ip1) EditText etIp1;

  @BindView(R.id.network_address_ip2) EditText etIp2;

  @BindView(R.id.network_address_ip3) EditText etIp3;

  @BindView(R.id.network_address_name1) EditText etName1;

  @BindView(R.id.network_address_name2) EditText etName2;

  @BindView(R.id.network_address_name3) EditText etName3;

  @BindView(R.id.on_send) IconTextView on_send;

  @BindView(R.id.funtion) TextView tv_sub;

  @BindView(R.id.tv_del) TextView tvDel;

  @BindView(R.id.ll_ip) LinearLayout llIP;

  @BindView(R.id.ll_name) LinearLayout llName;

  /**
   * Kept in a field so the dialog's confirm button reaches onDeleteConfirmed, which ignores the
   * button index and only forwards to the presenter.
   */
  private DialogInterface.OnClickListener deleteListener =
      (dialogInterface, i) -> onDeleteConfirmed(dialogInterface, i);

  /**
   * addBackground runs on every onStart, and this flag keeps the backdrop view from being added
   * more than once.
   */
  private boolean backgroundAdded;
  /**
   * This is the presenter's own instance, and it stays null until showConfig runs.
   */
  private NetWorkConfig config;
  int margin;

  @Override protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_network_address);
    // loadConfig calls back into showConfig, which writes into the bound views, so the views must
    // already be bound when this runs.
    presenter = new NetWorkAddressPresenter(this);
    presenter.loadConfig();
    // This is used as the top and bottom margin of the backdrop view. It is set here so it is
    // ready before onStart calls addBackground.
    margin = ScreenUtils.dp2px(this, 50.0F);
  }

  @Override protected void onStart() {
    super.onStart();
    addBackground();
  }

  protected void addBackground() {
    // The view is added only when modules are enabled, a shared backdrop drawable exists and no
    // backdrop has been added yet.
    if (StringUtils.isModulesEnabled(this) && !backgroundAdded
        && BaseApplication.backgroundDrawable != null) {
      View view = new View(this);
      view.setBackground(BaseApplication.backgroundDrawable);
      FrameLayout.LayoutParams layoutParams =
          new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,FrameLayout.LayoutParams.MATCH_PARENT);
      layoutParams.setMargins(0,margin,0,margin);
      layoutParams.gravity = Gravity.CENTER;
      addContentView(view, layoutParams);
      backgroundAdded = true;
    }
  }
  @OnClick({ R.id.tv_del, R.id.finish, R.id.on_send }) public void onClick(View v) {
    hideInput(etIp1);
    switch (v.getId()) {
      case R.id.finish: {
        finish();
        break;
      }
      case R.id.on_send: {
        // The presenter pulls the field text in through updateConfig, then saves and closes the
        // page only if the checks pass.
        presenter.saveConfig();
        break;
      }
      case R.id.tv_del: {
        try {
          // Deletion runs only from the neutral button, and the negative button just dismisses the
          // dialog. If building or showing the dialog throws, the error is printed and nothing is
          // deleted.
          new AlertDialog.Builder(this).setTitle("警告")
              .setMessage("确定删除演示环境？")
              .setNegativeButton("取消", null)
              .setNeutralButton("确定", deleteListener)
              .create()
              .show();
        } catch (Exception e) {
          e.printStackTrace();
        }
        break;
      }
    }
  }

  @Override public void initStatusBar() {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {

      // A translucent status bar lets content draw under it. So a blue view as tall as the system
      // status_bar_height is added to the decor, and the first content child is set to fit system
      // windows so it sits below that bar.
      getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
      int id = getResources().getIdentifier("status_bar_height", "dimen", "android");
      int resourceId = getResources().getDimensionPixelSize(id);

      View view = new View(this);
      LinearLayout.LayoutParams layoutParams =
          new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, resourceId);
      view.setLayoutParams(layoutParams);
      view.setBackgroundColor(getResources().getColor(R.color.blue));

      ((ViewGroup) getWindow().getDecorView()).addView(view);

      ViewGroup parent = (ViewGroup) findViewById(android.R.id.content);
      ViewGroup mChildView = (ViewGroup) parent.getChildAt(0);
      mChildView.setFitsSystemWindows(true);
      mChildView.setClipToPadding(true);
    }
  }

  /**
   * IPs are set before names because each setNameN puts in a default label when its IP is
   * non-empty and the name is empty. For example, a filled first IP field and a blank first name
   * field give name1 the default label. With the order reversed, that check would use the old IP.
   */
  @Override public void updateConfig() {
    config.setIp1(etIp1.getText().toString());
    config.setIp2(etIp2.getText().toString());
    config.setIp3(etIp3.getText().toString());
    config.setName1(etName1.getText().toString());
    config.setName2(etName2.getText().toString());
    config.setName3(etName3.getText().toString());
  }

  @Override public void showConfig(NetWorkConfig config) {
    this.config = config;
    // The flag only controls whether the rows and the delete button are visible; the field values
    // below are filled in either case.
    if (config.isDefaultShow()) {
      llIP.setVisibility(View.VISIBLE);
      llName.setVisibility(View.VISIBLE);
      tvDel.setVisibility(View.VISIBLE);
    } else {
      llIP.setVisibility(View.GONE);
      llName.setVisibility(View.GONE);
      tvDel.setVisibility(View.GONE);
    }
    tv_sub.setText("网络设置");
    on_send.setVisibility(View.VISIBLE);
    etName1.setText(config.getName1());
    etName2.setText(config.getName2());
    etName3.setText(config.getName3());
    etIp1.setText(config.getIp1());
    etIp2.setText(config.getIp2());
    etIp3.setText(config.getIp3());
  }

  @Override public void receive(String msg) {
    showToast(msg);
  }

  @Override public void onDeleteSuccess() {
    // This only hides the rows, because the presenter has already written the cleared demo flag to
    // preferences.
    llName.setVisibility(View.GONE);
    llIP.setVisibility(View.GONE);
    tvDel.setVisibility(View.GONE);
    showToast("删除成功");
  }

  @Override public void closePage() {
    finish();
  }

  private void onDeleteConfirmed(DialogInterface dialogInterface, int i) {
    presenter.deleteDemo();
  }
}
