/*
 * Gives a ClickableSpan press feedback. On touch down it finds the span under the finger, selects
 * its text and lays a background-color span over it. On touch up it fires that span's onClick and
 * removes the highlight, and other events that are not moves also drop the highlight. Every event
 * is then passed to Touch.onTouchEvent so the text still scrolls.
 */
package com.td.ispirit2017.old.widgets.community.link;

import android.content.Context;
import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.Spanned;
import android.text.method.BaseMovementMethod;
import android.text.method.Touch;
import android.text.style.BackgroundColorSpan;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.widget.TextView;

import com.td.ispirit2017.R;

/**
 * Highlight pressed ClickableSpans.
 */
public class PressHighlightMovementMethod extends BaseMovementMethod {
    public final String tag = PressHighlightMovementMethod.class.getSimpleName();
    /**
     * Spans found under the last touch down; the up handler reads this array, so a down must come
     * first.
     */
    private ClickableSpan[] link;

    private final int highlightColor;

    private final int clearColor;

    private boolean touchEnabled = true;

    /**
     * Kept so that the exact span added on down can be removed later.
     */
    private BackgroundColorSpan bgSpan;

    public PressHighlightMovementMethod(int highlightColor, Context context) {
        this.highlightColor = highlightColor;
        this.clearColor = context.getResources().getColor(R.color.transparent);
    }

    private void setTouchEnabled(boolean touchEnabled) {
        this.touchEnabled = touchEnabled;
    }

    @Override
    public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
        int action = event.getAction();

            if (action == MotionEvent.ACTION_DOWN) {
            int x = (int) event.getX();
            int y = (int) event.getY();

            // Maps view coordinates to layout coordinates. For example, a touch at (50, 30) with
            // left and top padding of 10 and 5 and a vertical scroll of 20 gives layout point (40,
            // 45).
            x -= widget.getTotalPaddingLeft();
            y -= widget.getTotalPaddingTop();

            x += widget.getScrollX();
            y += widget.getScrollY();

            Layout layout = widget.getLayout();
            int line = layout.getLineForVertical(y);
            int off = layout.getOffsetForHorizontal(line, x);
            // A zero-width range at off returns every ClickableSpan covering that character.
            link = buffer.getSpans(off, off, ClickableSpan.class);
            if (link.length > 0) {
                setTouchEnabled(false);
                Selection.setSelection(buffer, buffer.getSpanStart(link[0]), buffer.getSpanEnd(link[0]));
                bgSpan = new BackgroundColorSpan(this.highlightColor);
                buffer.setSpan(bgSpan, buffer.getSpanStart(link[0]), buffer.getSpanEnd(link[0]),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else {
                setTouchEnabled(true);
                widget.setBackgroundColor(this.clearColor);
            }
        } else if (action == MotionEvent.ACTION_UP) {
            if (link.length > 0) {
                // Only the first span found at the offset is fired.
                link[0].onClick(widget);
                // 清除按下时设置的高亮背景
                if (bgSpan != null) {
                    buffer.removeSpan(bgSpan);
                }
            }

            Selection.removeSelection(buffer);
            widget.setBackgroundResource(R.color.transparent);
        }
        else if(action != MotionEvent.ACTION_MOVE){
            //清除高亮
            if(bgSpan != null){
                // Events other than down, up and move, such as cancel, end here, so a press that
                // ends without lifting loses its highlight without a click.
                buffer.removeSpan(bgSpan);
            }
            widget.setBackgroundResource(R.color.transparent);
        }
        // The result tells the TextView whether the scroll handling consumed the event.
        return Touch.onTouchEvent(widget, buffer, event);
    }
}
