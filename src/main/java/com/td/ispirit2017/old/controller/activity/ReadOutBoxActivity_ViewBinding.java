/*
 * Connects ReadOutBoxActivity's view fields and handlers to its layout. The constructor looks up
 * each id in source, casts the view into the matching activity field, and sends taps to the single
 * onClick or, for the two grids, to onItemClick. unbind later nulls every field and detaches every
 * listener. The layout must already be inside source when the constructor runs, and unbind may be
 * called only once per binding. All click listeners lead to the same onClick, so the activity must
 * tell the views apart by their id.
 */
package com.td.ispirit2017.old.controller.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.td.ispirit2017.R;
import com.td.ispirit2017.chat.weight.IconTextView;

/**
 * Butter Knife binding for the sent-mail reader, written after the class's @BindView, @OnClick and
 * @OnItemClick annotations. Each lookup throws if its view is missing from the layout.
 */
public class ReadOutBoxActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound. unbind sets it to null, which is how a second unbind is detected.
   */
  private ReadOutBoxActivity target;

  /**
   * Each view that received a listener is kept here so unbind can detach it. Views bound only to a
   * field need no entry.
   */
  private View viewOnSend;
  private View viewReadOutboxUser1;
  private View viewReadOutboxUser2;
  private View viewReadOutboxUser3;
  private View viewReadEmailArrowDown;
  private View viewReadEmailArrowUp;
  private View viewReadOutboxUser11;
  private View viewReadOutboxUser12;
  private View viewReadOutboxUser13;
  private View viewReadOutboxSMore;
  private View viewReadOutboxCMore;
  private View viewFeReply;
  private View itemViewReadOutboxCgv;
  private View itemViewReadOutboxSgv;

  /**
   * Runs on the UI thread. Lookups happen in a fixed order, so a missing id throws partway
   * through, leaving the earlier fields of target already assigned.
   */
  @UiThread
  public ReadOutBoxActivity_ViewBinding(final ReadOutBoxActivity target, View source) {
    this.target = target;

    // One local is reused for each lookup. The description string passed with every lookup names
    // the field and method and ends up in the exception message when the id is absent.
    View view;
    // on_send goes into forward as an IconTextView; castView throws if the view found there has
    // another class.
    view = Utils.findRequiredView(source, R.id.on_send, "field 'forward' and method 'onClick'");
    target.forward = Utils.castView(view, R.id.on_send, "field 'forward'", IconTextView.class);
    viewOnSend = view;
    // The debouncing listener drops further taps until the main thread has re-enabled it after the
    // previous one, so a quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The three To views here and the three Cc views (read_outbox_user11 to 13) all call the same
    // onClick. The handler can distinguish them only by v.getId().
    view = Utils.findRequiredView(source, R.id.read_outbox_user1, "field 'tvToUser1' and method 'onClick'");
    target.tvToUser1 = Utils.castView(view, R.id.read_outbox_user1, "field 'tvToUser1'", TextView.class);
    viewReadOutboxUser1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.read_outbox_user2, "field 'tvToUser2' and method 'onClick'");
    target.tvToUser2 = Utils.castView(view, R.id.read_outbox_user2, "field 'tvToUser2'", TextView.class);
    viewReadOutboxUser2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.read_outbox_user3, "field 'tvToUser3' and method 'onClick'");
    target.tvToUser3 = Utils.castView(view, R.id.read_outbox_user3, "field 'tvToUser3'", TextView.class);
    viewReadOutboxUser3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.read_email_arrow_down, "field 'imgArrowDown' and method 'onClick'");
    target.imgArrowDown = Utils.castView(view, R.id.read_email_arrow_down, "field 'imgArrowDown'", ImageView.class);
    viewReadEmailArrowDown = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // read_email_arrow_up gets a listener but no field. The activity reaches it only through the
    // View handed to onClick.
    view = Utils.findRequiredView(source, R.id.read_email_arrow_up, "method 'onClick'");
    viewReadEmailArrowUp = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.read_outbox_user11, "field 'tvCUser1' and method 'onClick'");
    target.tvCUser1 = Utils.castView(view, R.id.read_outbox_user11, "field 'tvCUser1'", TextView.class);
    viewReadOutboxUser11 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.read_outbox_user12, "field 'tvCUser2' and method 'onClick'");
    target.tvCUser2 = Utils.castView(view, R.id.read_outbox_user12, "field 'tvCUser2'", TextView.class);
    viewReadOutboxUser12 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.read_outbox_user13, "field 'tvCUser3' and method 'onClick'");
    target.tvCUser3 = Utils.castView(view, R.id.read_outbox_user13, "field 'tvCUser3'", TextView.class);
    viewReadOutboxUser13 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Both "more" views are bound to a field and also forward taps to onClick, like the user rows.
    view = Utils.findRequiredView(source, R.id.read_outbox_s_more, "field 'tvMore' and method 'onClick'");
    target.tvMore = Utils.castView(view, R.id.read_outbox_s_more, "field 'tvMore'", TextView.class);
    viewReadOutboxSMore = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.read_outbox_c_more, "field 'tvCMore' and method 'onClick'");
    target.tvCMore = Utils.castView(view, R.id.read_outbox_c_more, "field 'tvCMore'", TextView.class);
    viewReadOutboxCMore = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // fe_reply, like the up arrow, is bound for clicks only and has no field.
    view = Utils.findRequiredView(source, R.id.fe_reply, "method 'onClick'");
    viewFeReply = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The grids get item-click listeners through a cast to AdapterView instead of click listeners.
    // Both forward parent, item view, position and id unchanged to the one onItemClick, so the
    // handler must check parent to know which grid was tapped.
    view = Utils.findRequiredView(source, R.id.read_outbox_cgv, "field 'ccGrid' and method 'onItemClick'");
    target.ccGrid = Utils.castView(view, R.id.read_outbox_cgv, "field 'ccGrid'", GridView.class);
    itemViewReadOutboxCgv = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
        target.onItemClick(parent, itemView, position, id);
      }
    });
    view = Utils.findRequiredView(source, R.id.read_outbox_sgv, "field 'toGrid' and method 'onItemClick'");
    target.toGrid = Utils.castView(view, R.id.read_outbox_sgv, "field 'toGrid'", GridView.class);
    itemViewReadOutboxSgv = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
        target.onItemClick(parent, itemView, position, id);
      }
    });
    // The remaining views are bound without listeners. findRequiredViewAsType does the lookup and
    // the class check in one call, while target.view takes read_outbox_line_gone as a plain View
    // with no cast.
    target.tv_titile = Utils.findRequiredViewAsType(source, R.id.funtion, "field 'tv_titile'", TextView.class);
    target.view = Utils.findRequiredView(source, R.id.read_outbox_line_gone, "field 'view'");
    target.tvSubject = Utils.findRequiredViewAsType(source, R.id.read_outbox_subject, "field 'tvSubject'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.read_outbox_time, "field 'tvTime'", TextView.class);
    target.tvSShenLue = Utils.findRequiredViewAsType(source, R.id.read_outbox_s_shenlue, "field 'tvSShenLue'", TextView.class);
    target.tvCShenLue = Utils.findRequiredViewAsType(source, R.id.read_outbox_c_shenlue, "field 'tvCShenLue'", TextView.class);
    target.ccLayout = Utils.findRequiredViewAsType(source, R.id.read_outbox_cll, "field 'ccLayout'", LinearLayout.class);
    target.webView = Utils.findRequiredViewAsType(source, R.id.read_outbox_webview, "field 'webView'", WebView.class);
  }

  /**
   * Releases the binding: first this.target, then every bound field of the activity, then every
   * listener, so neither the views nor the listeners keep the activity reachable.
   */
  @Override
  @CallSuper
  public void unbind() {
    ReadOutBoxActivity target = this.target;
    // A second call finds target already null and throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so that the check above fails on any later call.
    this.target = null;

    // After this, any activity code that still runs sees null for each bound view.
    target.tv_titile = null;
    target.forward = null;
    target.view = null;
    target.imgArrowDown = null;
    target.tvSubject = null;
    target.tvTime = null;
    target.tvToUser1 = null;
    target.tvToUser2 = null;
    target.tvToUser3 = null;
    target.toGrid = null;
    target.tvSShenLue = null;
    target.tvMore = null;
    target.tvCUser1 = null;
    target.tvCUser2 = null;
    target.tvCUser3 = null;
    target.tvCShenLue = null;
    target.tvCMore = null;
    target.ccLayout = null;
    target.ccGrid = null;
    target.webView = null;

    // Each listener is removed before its reference is dropped, since the anonymous listeners
    // capture target.
    viewOnSend.setOnClickListener(null);
    viewOnSend = null;
    viewReadOutboxUser1.setOnClickListener(null);
    viewReadOutboxUser1 = null;
    viewReadOutboxUser2.setOnClickListener(null);
    viewReadOutboxUser2 = null;
    viewReadOutboxUser3.setOnClickListener(null);
    viewReadOutboxUser3 = null;
    viewReadEmailArrowDown.setOnClickListener(null);
    viewReadEmailArrowDown = null;
    viewReadEmailArrowUp.setOnClickListener(null);
    viewReadEmailArrowUp = null;
    viewReadOutboxUser11.setOnClickListener(null);
    viewReadOutboxUser11 = null;
    viewReadOutboxUser12.setOnClickListener(null);
    viewReadOutboxUser12 = null;
    viewReadOutboxUser13.setOnClickListener(null);
    viewReadOutboxUser13 = null;
    viewReadOutboxSMore.setOnClickListener(null);
    viewReadOutboxSMore = null;
    viewReadOutboxCMore.setOnClickListener(null);
    viewReadOutboxCMore = null;
    viewFeReply.setOnClickListener(null);
    viewFeReply = null;
    ((AdapterView<?>) itemViewReadOutboxCgv).setOnItemClickListener(null);
    // Item-click listeners are removed through the same AdapterView cast that was used when
    // binding.
    itemViewReadOutboxCgv = null;
    ((AdapterView<?>) itemViewReadOutboxSgv).setOnItemClickListener(null);
    itemViewReadOutboxSgv = null;
  }
}
