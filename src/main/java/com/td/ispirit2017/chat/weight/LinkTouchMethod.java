/*
 * A text movement method that hit-tests touches against ClickableSpans in a TextView. On
 * ACTION_DOWN over a link it selects that span and stamps the time; on ACTION_UP over a link
 * within 500 ms it calls the first span's onClick. Touches off a link clear the selection, and
 * other actions go to LinkMovementMethod. A single shared instance comes from getInstance, so
 * lastClickTime is shared by every TextView that uses it.
 */
package com.td.ispirit2017.chat.weight;

import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.widget.TextView;

/**
 * 处理富文本中可点击链接的触摸事件
 */

public class LinkTouchMethod extends LinkMovementMethod {
    /**
     * Created lazily by getInstance and then reused.
     */
    private static LinkTouchMethod instance;
    /**
     * Time of the last ACTION_DOWN on a link, used to measure press length.
     */
    private long lastClickTime;

    /**
     * 富文本ACTION_UP的时候处理对应的事件
     *
     * @param widget
     * @param buffer
     * @param event
     * @return
     */
    @Override
    public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {


        int action = event.getAction();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_DOWN) {
            // Converts screen-local touch coordinates to text-layout coordinates. For example,
            // x=50 with 10 px left padding and scrollX 0 becomes 40.
            int x = (int) event.getX();
            int y = (int) event.getY();
            // 换算成控件内容区的坐标
            x -= widget.getTotalPaddingLeft();
            y -= widget.getTotalPaddingTop();

            // 偏移量(一个文本显示不下)
            x += widget.getScrollX();
            y += widget.getScrollY();

            Layout layout = widget.getLayout();
            int line = layout.getLineForVertical(y);
            // Maps the point to the line under it, then to the character offset in that line.
            int off = layout.getOffsetForHorizontal(line, x);
            // 获取触摸位置上的可点击span
            ClickableSpan[] link = buffer.getSpans(off, off, ClickableSpan.class);
            // If spans overlap at that offset, only the first returned one is used.
            if (link.length != 0) {
                if (action == MotionEvent.ACTION_UP) {
                    // 按下后500ms内抬起才视为点击
                    if (System.currentTimeMillis() - lastClickTime < 500) {
                        link[0].onClick(widget);
                    }
                } else if (action == MotionEvent.ACTION_DOWN) {
                    // 让buffer这个事件的当前选择区域是改事件的内容区域
                    Selection.setSelection(buffer,
                            buffer.getSpanStart(link[0]),
                            buffer.getSpanEnd(link[0]));
                    lastClickTime = System.currentTimeMillis();
                }
                // 当前的事件是自己来处理的
                return true;
            } else {
                // Touches off a link drop any leftover link highlight before normal handling.
                Selection.removeSelection(buffer);
            }
        }
        // 常规的处理
        return super.onTouchEvent(widget, buffer, event);
    }

    /**
     * Returns the same instance on every call, creating it on the first.
     */
    public static LinkTouchMethod getInstance() {
        if (instance == null) {
            instance = new LinkTouchMethod();
        }
        return instance;
    }
}
