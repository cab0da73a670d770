/*
 * Connects a ReadEmailActivity to the views of its layout using Butterknife's Unbinder contract.
 * The constructor finds each required view, stores it in the matching activity field, and on
 * thirteen of them installs a debounced click listener that calls the activity's single onClick.
 * Those thirteen views are also kept in this object, because unbind must detach their listeners
 * after clearing the activity's fields. unbind may run only once.
 */
package com.td.ispirit2017.old.controller.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.td.ispirit2017.R;
import com.td.ispirit2017.chat.weight.IconTextView;

public class ReadEmailActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind; null here marks the bindings as already
   * released.
   */
  private ReadEmailActivity target;

  /**
   * Each of these View fields keeps a view that has a listener, purely so unbind can remove it.
   */
  private View sendUserView;

  private View toUser1View;

  private View toUser2View;

  private View toUser3View;

  private View toMoreView;

  private View ccUser1View;

  private View ccUser2View;

  private View ccUser3View;

  private View ccMoreView;

  private View onSendView;

  private View arrowDownView;

  private View arrowUpView;

  private View rawIdView;

  /**
   * Must run on the main thread; any missing id, or a view of the wrong type, throws, and binding
   * stops at that point.
   */
  @UiThread
  public ReadEmailActivity_ViewBinding(final ReadEmailActivity target, View source) {
    this.target = target;

    View view;
    // The quoted text only names the field in the error raised when the view is absent or has the
    // wrong type.
    target.webView = Utils.findRequiredViewAsType(source, R.id.read_email_webview, "field 'webView'", WebView.class);
    target.tvSubject = Utils.findRequiredViewAsType(source, R.id.read_email_subject, "field 'tvSubject'", TextView.class);
    // Views that need both a field and a click handler are found once as plain Views, then cast
    // for the field, so the same instance gets the listener.
    view = Utils.findRequiredView(source, R.id.read_email_send_user, "field 'tvFromUser' and method 'onClick'");
    target.tvFromUser = Utils.castView(view, R.id.read_email_send_user, "field 'tvFromUser'", TextView.class);
    sendUserView = view;
    // The debouncing listener ignores further clicks until the main thread runs its posted
    // re-enable, so a fast double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Every bound view calls the same onClick, which must tell them apart by v.getId().
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.read_email_user1, "field 'tvToUser1' and method 'onClick'");
    target.tvToUser1 = Utils.castView(view, R.id.read_email_user1, "field 'tvToUser1'", TextView.class);
    toUser1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.read_email_user2, "field 'tvToUser2' and method 'onClick'");
    target.tvToUser2 = Utils.castView(view, R.id.read_email_user2, "field 'tvToUser2'", TextView.class);
    toUser2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.read_email_user3, "field 'tvToUser3' and method 'onClick'");
    target.tvToUser3 = Utils.castView(view, R.id.read_email_user3, "field 'tvToUser3'", TextView.class);
    toUser3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The to-list "more" view is read_email_s_more; the cc-list one further down is
    // read_email_c_more.
    view = Utils.findRequiredView(source, R.id.read_email_s_more, "field 'tvMore' and method 'onClick'");
    target.tvMore = Utils.castView(view, R.id.read_email_s_more, "field 'tvMore'", TextView.class);
    toMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The three cc recipient views use ids read_email_user11 to user13, while the field names run
    // tvCUser1 to tvCUser3.
    view = Utils.findRequiredView(source, R.id.read_email_user11, "field 'tvCUser1' and method 'onClick'");
    target.tvCUser1 = Utils.castView(view, R.id.read_email_user11, "field 'tvCUser1'", TextView.class);
    ccUser1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.read_email_user12, "field 'tvCUser2' and method 'onClick'");
    target.tvCUser2 = Utils.castView(view, R.id.read_email_user12, "field 'tvCUser2'", TextView.class);
    ccUser2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.read_email_user13, "field 'tvCUser3' and method 'onClick'");
    target.tvCUser3 = Utils.castView(view, R.id.read_email_user13, "field 'tvCUser3'", TextView.class);
    ccUser3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.read_email_c_more, "field 'tvCMore' and method 'onClick'");
    target.tvCMore = Utils.castView(view, R.id.read_email_c_more, "field 'tvCMore'", TextView.class);
    ccMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // These views get fields only, no listener, so unbind just nulls them.
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.read_email_time, "field 'tvTime'", TextView.class);
    target.tvSShenLue = Utils.findRequiredViewAsType(source, R.id.read_email_s_shenlue, "field 'tvSShenLue'", TextView.class);
    target.tvCShenLue = Utils.findRequiredViewAsType(source, R.id.read_email_c_shenlue, "field 'tvCShenLue'", TextView.class);
    target.ccLayout = Utils.findRequiredViewAsType(source, R.id.read_email_cll, "field 'ccLayout'", LinearLayout.class);
    // Stored as a plain View with no cast, since any view type is accepted.
    target.view = Utils.findRequiredView(source, R.id.read_email_line_gone, "field 'view'");
    target.toGrid = Utils.findRequiredViewAsType(source, R.id.read_email_sgv, "field 'toGrid'", GridView.class);
    target.ccGrid = Utils.findRequiredViewAsType(source, R.id.read_email_cgv, "field 'ccGrid'", GridView.class);
    // on_send has to be an IconTextView, otherwise the cast throws.
    view = Utils.findRequiredView(source, R.id.on_send, "field 'on_send' and method 'onClick'");
    target.on_send = Utils.castView(view, R.id.on_send, "field 'on_send'", IconTextView.class);
    onSendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.read_email_arrow_down, "field 'arrowDown' and method 'onClick'");
    target.arrowDown = Utils.castView(view, R.id.read_email_arrow_down, "field 'arrowDown'", ImageView.class);
    arrowDownView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tv_sub = Utils.findRequiredViewAsType(source, R.id.funtion, "field 'tv_sub'", TextView.class);
    // The up arrow and back views get listeners but no activity field, so only this object keeps a
    // reference to them.
    view = Utils.findRequiredView(source, R.id.read_email_arrow_up, "method 'onClick'");
    arrowUpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.back, "method 'onClick'");
    // The back view is kept under the name rawIdView.
    rawIdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  /**
   * Calling this a second time throws IllegalStateException because target is already null.
   */
  @Override
  @CallSuper
  public void unbind() {
    ReadEmailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the views are released, so a later call fails fast instead of
    // repeating the work.
    this.target = null;

    // All 21 fields set in the constructor are nulled, so the activity stops holding the views.
    target.webView = null;
    target.tvSubject = null;
    target.tvFromUser = null;
    target.tvToUser1 = null;
    target.tvToUser2 = null;
    target.tvToUser3 = null;
    target.tvMore = null;
    target.tvCUser1 = null;
    target.tvCUser2 = null;
    target.tvCUser3 = null;
    target.tvCMore = null;
    target.tvTime = null;
    target.tvSShenLue = null;
    target.tvCShenLue = null;
    target.ccLayout = null;
    target.view = null;
    target.toGrid = null;
    target.ccGrid = null;
    target.on_send = null;
    target.arrowDown = null;
    target.tv_sub = null;

    // Each anonymous listener captured target, so removing it from the view drops the last link
    // from the view back to the activity.
    sendUserView.setOnClickListener(null);
    sendUserView = null;
    toUser1View.setOnClickListener(null);
    toUser1View = null;
    toUser2View.setOnClickListener(null);
    toUser2View = null;
    toUser3View.setOnClickListener(null);
    toUser3View = null;
    toMoreView.setOnClickListener(null);
    toMoreView = null;
    ccUser1View.setOnClickListener(null);
    ccUser1View = null;
    ccUser2View.setOnClickListener(null);
    ccUser2View = null;
    ccUser3View.setOnClickListener(null);
    ccUser3View = null;
    ccMoreView.setOnClickListener(null);
    ccMoreView = null;
    onSendView.setOnClickListener(null);
    onSendView = null;
    arrowDownView.setOnClickListener(null);
    arrowDownView = null;
    arrowUpView.setOnClickListener(null);
    arrowUpView = null;
    rawIdView.setOnClickListener(null);
    rawIdView = null;
  }
}
