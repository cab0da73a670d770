/*
 * Connects CommunityDetailsActivity's fields to the views in its layout and forwards item taps on
 * the comment list to its onItemClick; unbind reverses both.
 */
package com.td.ispirit2017.old.controller.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.td.ispirit2017.R;
import com.td.ispirit2017.old.widgets.MyListView;
import com.td.ispirit2017.old.widgets.NoScrollGridView;

public class CommunityDetailsActivity_ViewBinding implements Unbinder {
  private CommunityDetailsActivity target;

  /**
   * The comment list view, kept so unbind can remove its item click listener.
   */
  private View itemClickView;

  @UiThread
  public CommunityDetailsActivity_ViewBinding(CommunityDetailsActivity target, View source) {
    this.target = target;

    View view;
    // Every lookup throws if the id is missing from the layout or the view is not of the stated
    // type; the string names the field in that error.
    target.name = Utils.findRequiredViewAsType(source, R.id.community_details_name, "field 'name'", TextView.class);
    target.avator = Utils.findRequiredViewAsType(source, R.id.community_details_avator, "field 'avator'", ImageView.class);
    target.gridView = Utils.findRequiredViewAsType(source, R.id.community_details_gridView, "field 'gridView'", NoScrollGridView.class);
    target.link_layout = Utils.findRequiredViewAsType(source, R.id.community_details_link_layout, "field 'link_layout'", LinearLayout.class);
    target.content = Utils.findRequiredViewAsType(source, R.id.community_details_content, "field 'content'", TextView.class);
    target.create_at = Utils.findRequiredViewAsType(source, R.id.community_details_created_at, "field 'create_at'", TextView.class);
    // The comment list is looked up once and stored both as the field and as itemClickView. Its
    // item clicks are passed through unchanged, so the position is the one onItemClick uses to
    // index comments.
    view = Utils.findRequiredView(source, R.id.community_details_lv_details, "field 'lv_details' and method 'onItemClick'");
    target.lv_details = Utils.castView(view, R.id.community_details_lv_details, "field 'lv_details'", MyListView.class);
    itemClickView = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> p0, View p1, int p2, long p3) {
        target.onItemClick(p0, p1, p2, p3);
      }
    });
    target.upvote_count = Utils.findRequiredViewAsType(source, R.id.community_details_upvote_count, "field 'upvote_count'", TextView.class);
    target.comment_count = Utils.findRequiredViewAsType(source, R.id.community_details_comment_count, "field 'comment_count'", TextView.class);
  }

  /**
   * Nulls every bound field and removes the item listener; a second call throws
   * IllegalStateException because target was cleared on the first.
   */
  @Override
  @CallSuper
  public void unbind() {
    CommunityDetailsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.name = null;
    target.avator = null;
    target.gridView = null;
    target.link_layout = null;
    target.content = null;
    target.create_at = null;
    target.lv_details = null;
    target.upvote_count = null;
    target.comment_count = null;

    ((AdapterView<?>) itemClickView).setOnItemClickListener(null);
    itemClickView = null;
  }
}
