/*
 * Button whose two constructors both load iconfont.ttf from assets and set it as the typeface, so
 * text on it is drawn with glyphs from that font.
 */
package com.td.ispirit2017.old.widgets;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.Button;

/**
 * 自定义按钮
 * 用统一字体图标设置按钮Text, 字体为 assets 下的 iconfont.ttf
 */
public class IconButton extends Button {
    private final Context context;

    public IconButton(Context context) {  // 在代码中直接使用
        super(context);
        this.context = context;
        loadIconFont();
    }

    public IconButton(Context context, AttributeSet attrs) { // 在 xml 文件里使用
        super(context, attrs);
        this.context = context;
        loadIconFont();
    }

    /**
     * A missing or unreadable asset is caught and printed, and the button keeps its default
     * typeface.
     */
    private void loadIconFont() {
        try {
            Typeface typeface = Typeface.createFromAsset(context.getAssets(), "iconfont.ttf");
            setTypeface(typeface);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
