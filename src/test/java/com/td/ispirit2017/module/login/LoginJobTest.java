/*
 * Tests server-address settings, login and password change against a fresh in-process OA server.
 * setUp clears the static preference caches and ButterKnife's click gate, starts the server and
 * sets the login_config flag first to true. Most tests store the server as saved address ip1 and
 * log in through loginAs. Login runs asynchronously, so the tests wait on OaLogin.await until a
 * next activity is queued or the progress dialog is replaced. Server-side effects are read back
 * from the server's store, such as a device binding.
 */
package com.td.ispirit2017.module.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;

import com.td.ispirit2017.R;
import com.td.ispirit2017.cache.DbManager;
import com.td.ispirit2017.module.main.MainActivity;
import com.td.ispirit2017.module.network.NetWorkAddressActivity;
import com.td.ispirit2017.old.controller.OaLogin;
import com.td.ispirit2017.util.LoginPrefs;
import com.td.ispirit2017.util.SystemConfigPrefs;

import java.util.Map;

import oaserver.OaServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** Server-address settings, login and password change, against the OA stand-in. */
@RunWith(RobolectricTestRunner.class)
public class LoginJobTest {
    private OaServer oa;
    /**
     * The same login_config file the app reads, so the tests can seed and check saved addresses
     * and flags.
     */
    private SharedPreferences loginConfig;

    @Before
    public void setUp() throws Exception {
        // the preference helpers keep the first test's preferences in a static field
        ReflectionHelpers.setStaticField(LoginPrefs.class, "prefs", null);
        ReflectionHelpers.setStaticField(SystemConfigPrefs.class, "prefs", null);
        // ButterKnife re-enables clicks through a post to the previous test's main looper
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
        // Port 0 lets the server take a free port, so oa.address() changes from test to test.
        oa = OaServer.start(0);
        loginConfig = RuntimeEnvironment.getApplication().getSharedPreferences("login_config", Context.MODE_PRIVATE);
        // Every test starts with first set to true; the fresh-install test sets it back to false.
        loginConfig.edit().putBoolean("first", true).apply();
    }

    @After
    public void tearDown() {
        oa.stop();
    }


    /**
     * Fills both fields and submits; the result comes later, so callers wait on the returned
     * activity.
     */
    private LoginActivity loginAs(String user, String password) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.login_username)).setText(user);
        ((EditText) login.findViewById(R.id.login_password)).setText(password);
        login.findViewById(R.id.login_submit).performClick();
        return login;
    }

    @Test
    public void serverAddressIsSavedThroughTheSettingsScreenAndShownOnLogin() {
        // a fresh install offers only the demo server
        loginConfig.edit().putBoolean("first", false).apply();
        LoginActivity fresh = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // With first set to false, the submit button shows the demo-server label.
        assertEquals(fresh.getString(R.string.test_oa), ((TextView) fresh.findViewById(R.id.login_submit)).getText().toString());

        NetWorkAddressActivity settings = Robolectric.buildActivity(NetWorkAddressActivity.class).setup().get();
        ((EditText) settings.findViewById(R.id.network_address_name1)).setText("本机OA");
        ((EditText) settings.findViewById(R.id.network_address_ip1)).setText(oa.address());
        // A valid address closes the settings screen and is stored as ip1.
        settings.findViewById(R.id.on_send).performClick();
        assertTrue(settings.isFinishing());
        assertEquals(oa.address(), loginConfig.getString("ip1", ""));

        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertEquals("本机OA", ((TextView) login.findViewById(R.id.login_address)).getText().toString());
        TextView submit = login.findViewById(R.id.login_submit);
        assertEquals("登录", submit.getText().toString());
        // the list holds the saved server, then the demo
        login.findViewById(R.id.login_address).performClick();
        // Item 0 is the saved server and item 1 the demo, so choosing 1 switches the button to the
        // online-trial label and choosing 0 switches it back.
        Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        assertEquals(login.getString(R.string.login_online_try), submit.getText().toString());
        login.findViewById(R.id.login_address).performClick();
        Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        assertEquals("登录", submit.getText().toString());
    }

    @Test
    public void noSavedServerAndTheDemoHiddenStillOpensTheLoginScreen() {
        // No ip1 is stored and the demo is hidden, so the address field is expected to be empty
        // rather than the screen failing.
        loginConfig.edit().putBoolean("default_network_show", false).apply();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertEquals("", ((TextView) login.findViewById(R.id.login_address)).getText().toString());
    }

    @Test
    public void anAddressThatIsNoUrlIsRefusedAndNotSaved() {
        NetWorkAddressActivity settings = Robolectric.buildActivity(NetWorkAddressActivity.class).setup().get();
        ((EditText) settings.findViewById(R.id.network_address_ip1)).setText("not an address");
        settings.findViewById(R.id.on_send).performClick();
        // An invalid entry keeps the screen open and leaves ip1 at its default of "".
        assertFalse(settings.isFinishing());
        assertEquals("", loginConfig.getString("ip1", ""));
    }

    @Test
    public void loginOpensTheMainScreenAndFillsTheOrganisation() throws Exception {
        loginConfig.edit().putString("ip1", oa.address()).putString("name1", "本机OA").apply();
        LoginActivity login = loginAs("admin", "admin123");
        // peek leaves the intent queued; the get on the next line removes it.
        OaLogin.await(() -> Shadows.shadowOf(login).peekNextStartedActivity() != null);
        Intent next = Shadows.shadowOf(login).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(login.isFinishing());
        assertNotNull(SystemConfigPrefs.getString(login, "psession"));
        // More than one user in the local database shows that the organisation was loaded after
        // login.
        assertTrue(DbManager.getInstance().getAllUsers().size() > 1);
    }

    @Test
    public void aWrongPasswordShowsTheServersReasonAndStays() throws Exception {
        loginConfig.edit().putString("ip1", oa.address()).apply();
        LoginActivity login = loginAs("admin", "wrong");
        // The login shows a progress dialog first, so the wait ends once a different dialog has
        // replaced it.
        OaLogin.await(() -> !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog));
        assertEquals("登录失败", Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
        // A failed login starts no activity and keeps the login screen open.
        assertNull(Shadows.shadowOf(login).getNextStartedActivity());
        assertFalse(login.isFinishing());
    }

    @Test
    public void anUnboundDeviceIsAskedToBindAndTheServerRecordsIt() throws Exception {
        loginConfig.edit().putString("ip1", oa.address()).apply();
        LoginActivity login = loginAs("wangwu", "123456");
        OaLogin.await(() -> !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog));
        AlertDialog bind = ShadowAlertDialog.getLatestAlertDialog();
        // The negative button is the one that binds the device.
        bind.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        // The user's row is looked up by user_id, and the await polls that row's device_bound
        // value.
        Map<String, Object> wangwu = oa.store().rows("users").stream()
                .filter(u -> "wangwu".equals(u.get("user_id"))).findFirst().get();
        OaLogin.await(() -> Boolean.TRUE.equals(wangwu.get("device_bound")));
    }

    @Test
    public void aChangedPasswordGoesBackToLoginAndTheNewOneWorks() throws Exception {
        loginConfig.edit().putString("ip1", oa.address()).apply();
        LoginActivity login = loginAs("zhangsan", "123456");
        OaLogin.await(() -> Shadows.shadowOf(login).peekNextStartedActivity() != null);
        // The main screen's intent is taken off the queue so it is not mistaken for a later one.
        Shadows.shadowOf(login).getNextStartedActivity();

        Activity change = Robolectric.buildActivity(ChangePwdActivity.class).setup().get();
        ((EditText) change.findViewById(R.id.edit_old_pwd)).setText("123456");
        ((EditText) change.findViewById(R.id.edit_new_pwd)).setText("654321");
        ((EditText) change.findViewById(R.id.edit_two_new_pwd)).setText("654321");
        // A successful change must return to the login screen, with the action extra set to
        // changePwd.
        change.findViewById(R.id.btn_onSubmit).performClick();
        OaLogin.await(() -> Shadows.shadowOf(change).peekNextStartedActivity() != null);
        Intent back = Shadows.shadowOf(change).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), back.getComponent().getClassName());
        assertEquals("changePwd", back.getStringExtra("action"));

        // A second login with the new password must again start an activity.
        LoginActivity again = loginAs("zhangsan", "654321");
        OaLogin.await(() -> Shadows.shadowOf(again).peekNextStartedActivity() != null);
    }

    @Test
    public void anEmptyUserNameIsRefusedBeforeSending() {
        loginConfig.edit().putString("ip1", oa.address()).apply();
        // A single space counts as an empty user name.
        LoginActivity login = loginAs(" ", "x");
        assertEquals("请输入用户名", ShadowToast.getTextOfLatestToast());
        // No progress dialog means no login request was sent.
        assertFalse(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog);
    }

    @Test
    public void rememberedPasswordWithAutoLoginLogsInOnTheNextStart() throws Exception {
        loginConfig.edit().putString("ip1", oa.address()).apply();
        LoginActivity first = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((CheckBox) first.findViewById(R.id.login_save_password)).setChecked(true);
        ((CheckBox) first.findViewById(R.id.login_auto_login)).setChecked(true);
        ((EditText) first.findViewById(R.id.login_username)).setText("admin");
        ((EditText) first.findViewById(R.id.login_password)).setText("admin123");
        first.findViewById(R.id.login_submit).performClick();
        // Saving the password with auto-login checked stores what the next start needs.
        OaLogin.await(() -> Shadows.shadowOf(first).peekNextStartedActivity() != null);

        LoginActivity next = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The second launch gets no input and must still open the main screen by itself.
        OaLogin.await(() -> Shadows.shadowOf(next).peekNextStartedActivity() != null);
        assertEquals(MainActivity.class.getName(), Shadows.shadowOf(next).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aNewerVersionOnTheServerShowsTheUpgradePrompt() throws Exception {
        // A version code far above the app's own makes the server report a newer version.
        oa.store().settings().put("latest_version_code", 999999);
        loginConfig.edit().putString("ip1", oa.address()).apply();
        LoginActivity login = loginAs("admin", "admin123");
        OaLogin.await(() -> !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog));
        // The prompt's message must be the app's own lower-version string.
        assertEquals(login.getString(R.string.localversion_lower),
                Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    @Test
    public void aServerThatForcesAChangeOpensTheChangeScreenWhoseErrorsKeepItOpen() throws Exception {
        loginConfig.edit().putString("ip1", oa.address()).apply();
        LoginActivity login = loginAs("zhaoliu", "123456");
        OaLogin.await(() -> Shadows.shadowOf(login).peekNextStartedActivity() != null);
        // This user's login must open the change-password screen instead of the main screen.
        assertEquals(ChangePwdActivity.class.getName(), Shadows.shadowOf(login).getNextStartedActivity().getComponent().getClassName());

        Activity change = Robolectric.buildActivity(ChangePwdActivity.class).setup().get();
        ((EditText) change.findViewById(R.id.edit_old_pwd)).setText("123456");
        ((EditText) change.findViewById(R.id.edit_new_pwd)).setText("654321");
        ((EditText) change.findViewById(R.id.edit_two_new_pwd)).setText("654322");
        change.findViewById(R.id.btn_onSubmit).performClick();
        OaLogin.await(() -> "两次输入的新密码不一致".equals(ShadowToast.getTextOfLatestToast()));
        ((EditText) change.findViewById(R.id.edit_old_pwd)).setText("bad");
        change.findViewById(R.id.btn_onSubmit).performClick();
        OaLogin.await(() -> "原密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(change.isFinishing());
    }
}
