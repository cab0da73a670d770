/*
 * Lets the logged-in user change their password. Each of the three password fields has an eye
 * button that switches the field between masked and plain text. Submit passes the server address,
 * session, uid and the three trimmed entries to PasswordUpdater. The outcome arrives later as a
 * TextHolder event on the EventBus: its "msg" is shown as a toast, and status 1 reopens
 * LoginActivity with action "changePwd" and closes this screen. Registration happens in initViews
 * and is removed in onDestroy, so events are delivered only while the screen exists.
 */
package com.td.ispirit2017.module.login;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.text.Editable;
import android.text.Selection;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.td.ispirit2017.R;
import com.td.ispirit2017.base.BaseApplication;
import com.td.ispirit2017.base.BaseWaterMarkActivity;
import com.td.ispirit2017.event.TextHolder;
import com.td.ispirit2017.util.ToastUtils;
import com.td.ispirit2017.util.chat.SoftInputHelper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ChangePwdActivity extends BaseWaterMarkActivity implements View.OnTouchListener {

    @BindView(R.id.edit_old_pwd)
    EditText oldPwd;//原密码
    @BindView(R.id.edit_new_pwd)
    EditText newPwd;//新密码
    @BindView(R.id.edit_two_new_pwd)
    EditText aginNewPwd;//再输入新密码
    /**
     * The current login uid as a String. It is filled in initViews and sent with every submit.
     */
    String userId;
    @BindView(R.id.change_input_layout)
    View changeInput;
    /**
     * For each eye button, tag "1" means its field is masked and "0" means it shows plain text.
     * The layout must give each button a starting tag, because onClick calls getTag().toString()
     * without a null check.
     */
    @BindView(R.id.btn_bz1)
    ImageView btn_bz1;
    @BindView(R.id.btn_bz2)
    ImageView btn_bz2;
    @BindView(R.id.btn_bz3)
    ImageView btn_bz3;

    @BindView(R.id.title_content)
    TextView mTextView;//TitleBar Title

    @Override
    protected int getLayoutId() {
        return R.layout.activity_change_pwd;
    }

    @Override
    protected void initViews() {
        EventBus.getDefault().register(this);
        // Concatenating with "" gives the login uid as a String.
        userId = BaseApplication.CURRECT_UID + "";
        changeInput.setOnTouchListener(this);
        mTextView.setVisibility(View.VISIBLE);
        mTextView.setText(R.string.up_pwd);
    }


    @OnClick({R.id.btn_bz1, R.id.btn_bz2, R.id.btn_bz3, R.id.btn_onSubmit})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_bz1:
                // If the tag is "1", the field is masked: show the text and set the tag to "0".
                // Otherwise mask it again and set the tag back to "1". The same flip is repeated
                // below for the other two fields.
                if ("1".equals(btn_bz1.getTag().toString())) {
                    //显示密码
                    oldPwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    btn_bz1.setTag("0");
                    btn_bz1.setImageResource(R.mipmap.z_y);
                } else {
                    //隐藏密码  设置成密文模式(默认)
                    oldPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    btn_bz1.setTag("1");
                    btn_bz1.setImageResource(R.mipmap.b_y);
                }
                // Swapping the transformation method can move the caret. Selecting at the text
                // length puts it back after the last character, so the user can keep typing at the
                // end.
                Editable e = oldPwd.getText();
                Selection.setSelection(e, e.length());
                break;
            case R.id.btn_bz2:
                if ("1".equals(btn_bz2.getTag().toString())) {
                    //显示密码
                    newPwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    btn_bz2.setTag("0");
                    btn_bz2.setImageResource(R.mipmap.z_y);
                } else {
                    //隐藏密码  设置成密文模式(默认)
                    newPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    btn_bz2.setTag("1");
                    btn_bz2.setImageResource(R.mipmap.b_y);
                }
                Editable ed = newPwd.getText();
                Selection.setSelection(ed, ed.length());
                break;
            case R.id.btn_bz3:
                if ("1".equals(btn_bz3.getTag().toString())) {
                    //显示密码
                    aginNewPwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    btn_bz3.setTag("0");
                    btn_bz3.setImageResource(R.mipmap.z_y);
                } else {
                    //隐藏密码  设置成密文模式(默认)
                    aginNewPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    btn_bz3.setTag("1");
                    btn_bz3.setImageResource(R.mipmap.b_y);
                }
                Editable edi = aginNewPwd.getText();
                Selection.setSelection(edi, edi.length());
                break;
            case R.id.btn_onSubmit:
                // All three entries are trimmed, so spaces the user typed at either end are not
                // sent. Server address and session come from stored settings under "network_ip"
                // and "psession".
                new PasswordUpdater().changePassword(
                        getSetting("network_ip"),
                        getSetting("psession"),
                        userId,
                        oldPwd.getText().toString().trim(),
                        newPwd.getText().toString().trim(),
                        aginNewPwd.getText().toString().trim());
                break;
            default:
                break;
        }

    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Any touch on the input area only closes the soft keyboard. Returning true consumes the
        // event, so nothing underneath reacts to it.
        SoftInputHelper.getInstance(this).hideKeyboardInWindow();
        return true;
    }

    /**
     * MAIN mode makes the toast and the navigation run on the UI thread, whichever thread posted
     * the event. Example: {"status":1,"msg":"..."} shows the message and goes to login. A missing
     * or other status makes getIntValue return something other than 1, so the message is shown and
     * the screen stays open.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMainEvent(TextHolder event) {
        JSONObject object = JSON.parseObject(event.getText());
        String msg = object.getString("msg");
        ToastUtils.showToast(msg, 1000);
        int status = object.getIntValue("status");
        if (status == 1) {
            Intent intent = new Intent(this, LoginActivity.class);
            // LoginActivity passes this "action" extra to presenter.startLogin.
            intent.putExtra("action", "changePwd");
            startActivity(intent);
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
