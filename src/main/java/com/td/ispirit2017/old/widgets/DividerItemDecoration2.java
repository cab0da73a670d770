/*
 * Draws the theme's listDivider drawable after every visible RecyclerView child, below each child
 * in vertical mode or to its right in horizontal mode. getItemOffsets reserves the same gap behind
 * every item, so the divider drawn in onDraw lands in space the layout has left free. The
 * constructor loads the drawable first and then validates the orientation.
 */
package com.td.ispirit2017.old.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class DividerItemDecoration2 extends RecyclerView.ItemDecoration {
	/**
	 * A one-entry attribute array, so index 0 of the TypedArray is the listDivider drawable.
	 */
	private static final int[] divider = new int[] {
			android.R.attr.listDivider
	};
	private final Drawable dividerDrawable;
	private int orientation;

	public DividerItemDecoration2(final Context context, final int orientation) {
		final TypedArray array = context.obtainStyledAttributes(divider);
		this.dividerDrawable = array.getDrawable(0);
		array.recycle();
		this.setOrientation(orientation);
	}

	private void setOrientation(final int orientation) {
		// Only the two LinearLayoutManager constants are accepted; any other value makes the
		// constructor throw.
		if ((orientation != LinearLayoutManager.HORIZONTAL) && (orientation !=
				LinearLayoutManager.VERTICAL)) {
			throw new IllegalArgumentException("invalid orientation");
		} else {
			this.orientation = orientation;
		}
	}

	@Override
	public void onDraw(final Canvas c, final RecyclerView parent) {
		if (this.orientation == LinearLayoutManager.VERTICAL) {
			this.drawVertical(c, parent);
		} else {
			this.drawHorizontal(c, parent);
		}
	}

	private void drawVertical(final Canvas c, final RecyclerView parent) {
		final int left = parent.getPaddingLeft();
		// The divider spans the parent's width inside its left and right padding.
		final int right = parent.getWidth() - (parent.getPaddingRight());
		final int childCount = parent.getChildCount();
		for (int i = 0; i < childCount; ++i) {
			final View child = parent.getChildAt(i);
			final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams)
					child.getLayoutParams();
			// The divider begins just past the child's bottom margin: a child bottom of 200 with
			// margin 8 and a drawable height of 2 gives a strip from 208 to 210.
			final int top = child.getBottom() + params.bottomMargin;
			final int bottom = top + (this.dividerDrawable.getIntrinsicHeight());
			this.dividerDrawable.setBounds(left, top, right, bottom);
			this.dividerDrawable.draw(c);
		}
	}

	private void drawHorizontal(final Canvas c, final RecyclerView parent) {
		final int top = parent.getPaddingTop();
		final int bottom = parent.getHeight() - (parent.getPaddingBottom());
		final int childCount = parent.getChildCount();
		for (int i = 0; i < childCount; ++i) {
			final View child = parent.getChildAt(i);
			final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams)
					child.getLayoutParams();
			final int left = child.getRight() + params.rightMargin;
			final int right = left + (this.dividerDrawable.getIntrinsicWidth());
			this.dividerDrawable.setBounds(left, top, right, bottom);
			this.dividerDrawable.draw(c);
		}
	}

	@Override
	public void getItemOffsets(
			final Rect outRect,
			final int itemPosition,
			final RecyclerView parent) {
		if (this.orientation == LinearLayoutManager.VERTICAL) {
			// Every item, the last one included, gets a gap equal to the drawable's intrinsic
			// size.
			outRect.set(0, 0, 0, this.dividerDrawable.getIntrinsicHeight());
		} else {
			outRect.set(0, 0, this.dividerDrawable.getIntrinsicWidth(), 0);
		}
	}
}
