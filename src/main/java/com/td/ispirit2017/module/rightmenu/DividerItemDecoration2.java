/*
 * Draws a horizontal divider under every visible child of a RecyclerView, plus one more across the
 * top of the first attached child, using the theme's list divider drawable. The constructor loads
 * the drawable once. getItemOffsets reserves the drawable's intrinsic height below each item, and
 * onDraw paints into that gap. Both do nothing when no drawable was found.
 */
package com.td.ispirit2017.module.rightmenu;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;

public class DividerItemDecoration2 extends RecyclerView.ItemDecoration {
    /**
     * The single theme attribute looked up in the constructor; its drawable is read back at index
     * 0.
     */
    private static final int[] ATTRS = new int[]{android.R.attr.listDivider};
    private Drawable divider;
    private final Rect mBounds = new Rect();

    /**
     * Default divider will be used
     */
    public DividerItemDecoration2(Context context) {
        TypedArray styledAttributes = context.obtainStyledAttributes(ATTRS);
        divider = styledAttributes.getDrawable(0);
        if (divider == null) {
            Log.w("DividerItem", "@android:attr/listDivider was not set in the theme used for this " +
                    "DividerItemDecoration. Please set that attribute all call setDrawable()");
        }
        // Recycled once the drawable has been read, as TypedArray requires.
        styledAttributes.recycle();
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // With no layout manager there are no laid-out children, and with no drawable there is
        // nothing to paint, so both cases draw nothing.
        if (parent.getLayoutManager() == null || divider == null) {
            return;
        }
        drawVertical(c, parent);
    }


    private void drawVertical(Canvas canvas, RecyclerView parent) {
        canvas.save();
        final int left;
        final int right;

        // When the list clips to its padding, dividers span only the padded width and the canvas
        // is clipped to the padded area, so they stay where children are visible.
        if (parent.getClipToPadding()) {
            left = parent.getPaddingLeft();
            right = parent.getWidth() - parent.getPaddingRight();
            canvas.clipRect(left, parent.getPaddingTop(), right,
                    parent.getHeight() - parent.getPaddingBottom());
        } else {
            left = 0;
            right = parent.getWidth();
        }



        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            // These bounds include decoration offsets and margins, so mBounds.bottom is the bottom
            // of the reserved gap, and adding translationY keeps the divider with an item while it
            // moves; for a 2px divider and a bottom of 300, the divider covers 298 to 300.
            parent.getDecoratedBoundsWithMargins(child, mBounds);
            final int bottom = mBounds.bottom + Math.round(child.getTranslationY());
            //分割线位于item底部，向上占一个分割线高度
            final int top = bottom - divider.getIntrinsicHeight();
            //绘制第一个item顶部分割线
            if(i==0){
                // Index 0 is the first attached child, not necessarily adapter position 0; this
                // extra divider is placed at x 0, y 0 of the canvas, the top edge of the list.
                divider.setBounds(0,0,right,divider.getIntrinsicHeight());
                divider.draw(canvas);
            }
            divider.setBounds(left, top, right, bottom);
            divider.draw(canvas);
        }

        // Pairs with the save at the start and undoes the clip for later drawing.
        canvas.restore();
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // A missing drawable reserves no space, so items sit directly against each other.
        if (divider == null) {
            outRect.set(0, 0, 0, 0);
            return;
        }
        //顶部不留偏移，底部留出分割线高度
        outRect.set(0, 0, 0, divider.getIntrinsicHeight());
    }



}
