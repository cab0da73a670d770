/*
 * Attaches the photo viewer and the download icon from source to the activity's fields on
 * construction and nulls them on unbind; a second unbind throws because the target reference is
 * cleared first.
 */
package com.td.ispirit2017.module;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.td.ispirit2017.R;
import com.td.ispirit2017.chat.weight.IconTextView;

import uk.co.senab.photoview.PhotoView;

public class PhotoActivity_ViewBinding implements Unbinder {
  private PhotoActivity target;

  @UiThread
  public PhotoActivity_ViewBinding(PhotoActivity target, View source) {
    this.target = target;

    target.photoView = Utils.findRequiredViewAsType(source, R.id.photo_img, "field 'photoView'", PhotoView.class);
    // The view at photo_down must be an IconTextView, or binding fails with an exception naming
    // itvDown.
    target.itvDown = Utils.findRequiredViewAsType(source, R.id.photo_down, "field 'itvDown'", IconTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PhotoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.photoView = null;
    target.itvDown = null;
  }
}
