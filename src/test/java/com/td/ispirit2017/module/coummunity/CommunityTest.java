/*
 * Tests the community square end to end against the OA fixture logged in as lisi. The post screen
 * must refuse empty text before anything is sent. It then posts text with two gallery pictures,
 * and the square tab must show the post first with both pictures. The test then upvotes it, opens
 * the picture preview, comments through a second post screen and reads that comment back on the
 * details screen. Asynchronous loads are waited on with OaFixture.waitFor, and the views are laid
 * out again before rows are read.
 */
package com.td.ispirit2017.module.coummunity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.td.ispirit2017.R;
import com.td.ispirit2017.module.organizational.OaFixture;
import com.td.ispirit2017.module.previewimage.PreViewImageActivity;
import com.td.ispirit2017.old.controller.activity.CommunityDetailsActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/** Post with two pictures, see it first in the square, upvote, comment, preview a picture. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CommunityTest {
    private OaFixture oa;

    @Before
    public void setUp() throws Exception {
        // tearDown stops this fixture after each test.
        oa = OaFixture.login("lisi", "123456");
    }

    @After
    public void tearDown() {
        oa.stop();
    }

    /**
     * Opens the post screen for type "1" with the given action; the explicit package and class
     * name make the intent resolve to NewCommunityActivity.
     */
    private Activity newPost(String action) {
        Intent intent = new Intent().setClassName("com.td.ispirit2017", NewCommunityActivity.class.getName());
        intent.putExtra("type", "1");
        intent.putExtra("action", action);
        return Robolectric.buildActivity(NewCommunityActivity.class, intent).setup().get();
    }

    @Test
    public void postUpvoteCommentAndPreview() throws Exception {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        DynamicFragment square = new DynamicFragment();
        // commitNow attaches the fragment at once so its views exist for the tab switch below.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, square).commitNow();

        // an empty post is refused before anything is sent
        Activity empty = newPost("new");
        empty.findViewById(R.id.on_send).performClick();
        assertEquals("输入内容不能为空！", ShadowToast.getTextOfLatestToast());
        // The refused post keeps its screen open.
        assertTrue(!empty.isFinishing());

        Activity post = newPost("new");
        ((EditText) post.findViewById(R.id.new_community_content)).setText("周报已提交");
        // the "add" cell opens the gallery; two pictures are picked there
        OaFixture.layout(post);
        RecyclerView cells = (RecyclerView) post.findViewById(R.id.new_community_noScrollgridview);
        cells.getChildAt(0).findViewById(R.id.item_grida_image).performClick();
        OaFixture.pickInGallery(post, 2);
        post.findViewById(R.id.on_send).performClick();
        // Sending finishes the screen only after the server has accepted the post.
        OaFixture.waitFor(post::isFinishing);

        // the square tab shows the new post first, with both pictures
        square.onTabSelected(((android.support.design.widget.TabLayout) square.getView().findViewById(R.id.id_tablayout)).getTabAt(1));
        RecyclerView feed = (RecyclerView) square.getChildFragmentManager().getFragments().get(1).getView().findViewById(R.id.recycler_view);
        // The feed is polled until a row with the new text exists, and that row is then expected
        // first.
        OaFixture.waitFor(() -> OaFixture.row(host, feed, "周报已提交") != null);
        View top = feed.getChildAt(0);
        assertTrue(OaFixture.hasText(top, "周报已提交"));
        GridView grid = (GridView) top.findViewById(R.id.item_community_gridView);
        assertEquals(2, grid.getAdapter().getCount());

        top.findViewById(R.id.item_community_upvote).performClick();
        // The upvote rebinds the row, so the count is read from the re-laid child 0 and not from
        // the older view.
        OaFixture.layout(host);
        assertEquals("(1)", ((TextView) feed.getChildAt(0).findViewById(R.id.item_community_upvote_count)).getText().toString());

        // Tapping picture 1 opens the preview with the URLs of both pictures.
        grid.performItemClick(grid.getAdapter().getView(1, null, grid), 1, 1);
        Intent preview = shadowOf(host).getNextStartedActivity();
        assertEquals(PreViewImageActivity.class.getName(), preview.getComponent().getClassName());
        assertEquals(2, preview.getStringArrayExtra("urls").length);

        feed.getChildAt(0).findViewById(R.id.item_community_comment).performClick();
        Intent commentIntent = shadowOf(host).getNextStartedActivity();
        // The comment button starts the same post screen, with the intent extras selecting comment
        // mode.
        Activity comment = Robolectric.buildActivity(NewCommunityActivity.class, commentIntent).setup().get();
        ((EditText) comment.findViewById(R.id.new_community_content)).setText("收到");
        comment.findViewById(R.id.on_send).performClick();
        OaFixture.waitFor(comment::isFinishing);

        feed.getChildAt(0).performClick();
        Activity details = Robolectric.buildActivity(CommunityDetailsActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        View comments = details.findViewById(R.id.community_details_lv_details);
        // The details list is laid out on every poll so its rows exist when the text is searched.
        OaFixture.waitFor(() -> comments.getVisibility() == View.VISIBLE && OaFixture.hasText(layoutList(details, comments), "收到"));
    }

    /**
     * Lays the activity out and returns the same view, so a layout pass can run inside a waitFor
     * condition.
     */
    private static View layoutList(Activity a, View list) {
        OaFixture.layout(a);
        return list;
    }
}
