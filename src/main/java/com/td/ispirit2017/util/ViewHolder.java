/*
 * Lets a list adapter reuse row views. get either inflates a new row and stores the holder as the
 * row's tag, or recovers the holder from a recycled row, and getView caches each child lookup by
 * id.
 */
package com.td.ispirit2017.util;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

// Adapter 中 ViewHolder 的封装类
public class  ViewHolder {
    private final SparseArray<View> views;
    private final View convertView;

    private int position;

    // 通过构造函数构造一个持有者，同时包括其 view 映射，主要解决查找 findViewById 效率低问题
    private ViewHolder(Context context, ViewGroup parent, int layoutId, int position) {
        this.position = position;
        this.views = new SparseArray<>();
        convertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
        convertView.setTag(this);
    }

    // 获取一个持有者 若已经存在到直接返回 持有者到 convertView
    public static ViewHolder get(Context context, View convertView, ViewGroup parent, int layoutId, int position) {
        if (convertView == null) {
            return new ViewHolder(context, parent, layoutId, position);
        }
        // A recycled convertView must carry a ViewHolder tag or the cast fails; only position is
        // refreshed.
        ViewHolder holder = (ViewHolder) convertView.getTag();
        holder.position = position;
        return holder;
    }

    public <T extends View> T getView(int viewId) {
        View view = views.get(viewId);
        // An id that is not found stores null, so every later call for that id searches again.
        if (view == null) {
            view = convertView.findViewById(viewId);
            views.put(viewId, view);
        }
        // The cast is unchecked, so asking for the wrong view type fails where the caller assigns
        // the result.
        return (T) view;
    }

    public View getConvertView() {
        return convertView;
    }

}
