/*
 * Binds the annotated view fields of SearchMapActivity from a root view and clears them again; the
 * constructor fills every field and unbind nulls the same fields.
 */
package com.td.ispirit2017.module.map;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.amap.api.maps.MapView;
import com.td.ispirit2017.R;
import com.td.ispirit2017.chat.weight.IconTextView;

public class SearchMapActivity_ViewBinding implements Unbinder {
	private SearchMapActivity target;

	@UiThread
	public SearchMapActivity_ViewBinding(SearchMapActivity target, View source) {
		this.target = target;

		target.mapView = Utils.findRequiredViewAsType(source, R.id.gd_map, "field 'mapView'", MapView.class);
		target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_address, "field 'mRecyclerView'", RecyclerView.class);
		target.mSend = Utils.findRequiredViewAsType(source, R.id.btn_send, "field 'mSend'", IconTextView.class);
		target.mSearch = Utils.findRequiredViewAsType(source, R.id.btn_search, "field 'mSearch'", IconTextView.class);
		target.listLoading = Utils.findRequiredViewAsType(source, R.id.list_loading, "field 'listLoading'", ProgressBar.class);
		target.mMainToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mMainToolbar'", Toolbar.class);
		target.img_datou = Utils.findRequiredViewAsType(source, R.id.img_datou, "field 'img_datou'", ImageView.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		SearchMapActivity target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.mapView = null;
		target.mRecyclerView = null;
		target.mSend = null;
		target.mSearch = null;
		target.listLoading = null;
		target.mMainToolbar = null;
		target.img_datou = null;
	}
}
