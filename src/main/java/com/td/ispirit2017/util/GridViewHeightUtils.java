/*
 * Sets a GridView's height to the sum of its row heights, assuming three columns, so that every
 * row shows without the grid scrolling.
 */
package com.td.ispirit2017.util;

import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListAdapter;

public final class GridViewHeightUtils {

    public static void fitHeightToItems(GridView gridView) {
        //获取Grid绑定的Adapter
        ListAdapter adapter = gridView.getAdapter();
        if (adapter == null) return;

        int totalHeight = 0;
        // The loop steps by three, so only the first item of each row is measured; with 7 items it
        // reads i = 0, 3, 6, which is three rows.
        for (int i = 0; i < adapter.getCount(); i += 3) {
            View listItem = adapter.getView(i, null, gridView);
            listItem.measure(0, 0);  //计算子项View 的宽高
            totalHeight += listItem.getMeasuredHeight();  //按每行3项，累加每行首项的高度
        }
        //listView的Layout参数（即整个GridView的参数）
        ViewGroup.LayoutParams params = gridView.getLayoutParams();
        params.height = totalHeight;

        ((ViewGroup.MarginLayoutParams) params).setMargins(-5,0,-5,0);//GridView的边距
        gridView.setLayoutParams(params);
    }


}
