/*
 * Starts the person picker as the new-group menu would, with the logged-in user preselected
 * through the chooseusers extra. The test picks one more person and confirms. OaFixture supplies
 * the login and the user's id and is stopped after the test. The result is read from the
 * activity's shadow, with ids and names returned as comma-terminated strings and the preselected
 * user first.
 */
package com.td.ispirit2017.old.controller.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.td.ispirit2017.R;
import com.td.ispirit2017.model.entity.User;
import com.td.ispirit2017.module.organizational.OaFixture;

import java.util.ArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/** The "start a chat" person picker returns the chosen users to its caller. */
@RunWith(RobolectricTestRunner.class)
public class PickerTest {
    private OaFixture oa;

    @Before
    public void setUp() throws Exception {
        oa = OaFixture.login("zhangsan", "123456");
    }

    @After
    public void tearDown() {
        oa.stop();
    }

    @Test
    public void pickerReturnsChosenUsers() {
        // as the main screen's "new_group" menu starts it: the user himself preselected
        Intent start = new Intent(Intent.ACTION_VIEW).setClassName("com.td.ispirit2017", PremissionWhiteChooseAllPersonActivity.class.getName());
        ArrayList<User> self = new ArrayList<>();
        self.add(new User(oa.uid, "张三"));
        start.putExtra("chooseusers", self);
        start.putExtra("actionbar_title", "发起聊天");
        Activity picker = Robolectric.buildActivity(PremissionWhiteChooseAllPersonActivity.class, start).setup().get();
        RecyclerView list = (RecyclerView) picker.findViewById(R.id.choose_all_person_rlv);
        OaFixture.clickText(picker, list, "李四", R.id.choose_user_onclick);
        picker.findViewById(R.id.choose_all_person_ok).performClick();

        ShadowActivity shadow = shadowOf(picker);
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        // Each id and each name is followed by a comma, including the last one.
        assertEquals(oa.uid + ",3,", shadow.getResultIntent().getStringExtra("chooseuser"));
        assertEquals("张三,李四,", shadow.getResultIntent().getStringExtra("chooseuserstr"));
    }
}
