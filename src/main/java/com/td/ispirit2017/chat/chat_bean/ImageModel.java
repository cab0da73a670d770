/*
 * Plain holder for one emoji tab entry: label, icon and selected flag.
 */
package com.td.ispirit2017.chat.chat_bean;

import android.graphics.drawable.Drawable;

public class ImageModel {
    public String flag = null;
    public Drawable icon = null;
    public boolean isSelected = false;
}
