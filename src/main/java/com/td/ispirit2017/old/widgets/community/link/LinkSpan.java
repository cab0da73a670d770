/*
 * Base span for in-text links: it draws linked text in a fixed resource color with no underline or
 * shadow, and leaves onClick for each subclass to supply with the action for its link.
 */
package com.td.ispirit2017.old.widgets.community.link;

import android.content.Context;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.td.ispirit2017.R;

public abstract class LinkSpan extends ClickableSpan implements View.OnClickListener {
    private final int linkColor;

    public LinkSpan(Context context) {
        this.linkColor = context.getResources().getColor(R.color.color_8290AF);
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // Applied after the default link style so these settings override its color and underline.
        super.updateDrawState(ds);
        ds.setColor(linkColor);
        ds.setUnderlineText(false);
        ds.clearShadowLayer();
    }
}
