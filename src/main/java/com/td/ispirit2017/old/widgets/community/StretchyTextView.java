/*
 * Shows text with clickable links that collapses to 4 lines behind a toggle row when it runs
 * longer. setContent sets the text, marks the view expanded (state 2) and clears layoutChecked.
 * The next onLayout then checks the line count once and, if it is over 4, posts ExpandToggle,
 * which flips between collapsed and expanded. Each click on the toggle row clears layoutChecked
 * again, so the next layout posts the toggle once more. For a 6-line text, setContent collapses it
 * to 4 lines with "显示全文"; a click shows all lines with "收起"; another click collapses it again.
 */
package com.td.ispirit2017.old.widgets.community;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.td.ispirit2017.R;
import com.td.ispirit2017.old.widgets.community.link.PressHighlightMovementMethod;

/**
 * description:可伸缩的带链接和高亮的TextView
 */

public class StretchyTextView extends LinearLayout implements View.OnClickListener {
    /**
     * Kept for building the link movement method in setContent.
     */
    private Context context;
    private TextView contentText, toggleText;
    private LinearLayout contentContainer;

    /**
     * Gates onLayout so the line check and toggle run once per setContent or click, not on every
     * layout pass; without it each pass would flip the state again.
     */
    private boolean layoutChecked = false;
    /**
     * Line count read one frame after setContent; onLayout checks it alongside the live count, and
     * either one above 4 triggers the toggle.
     */
    private int lineCount;
    /**
     * 展开状态标志
     * 0：内容不超过4行，不做任何折叠
     * 1：折叠状态
     * 2：展开状态
     */
    private int expandState;

    /**
     * One reused toggle instance; posting it runs the flip after the current layout pass has
     * finished.
     */
    private ExpandToggle toggleTask;

    public StretchyTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        LayoutInflater inflater = LayoutInflater.from(getContext());
        View parentView = inflater.inflate(R.layout.layout_magic_text, this);
        parentView.setPadding(0, 0, 0, 0);
        contentText = (TextView) parentView.findViewById(R.id.tv_stretchy_content);
        toggleText = (TextView) parentView.findViewById(R.id.tv_stretchy_bottom);
        contentContainer = (LinearLayout) parentView.findViewById(R.id.ll_stretchy_content);
        contentContainer.setOnClickListener(this);

        toggleTask = new ExpandToggle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (!layoutChecked) {
            layoutChecked = !layoutChecked;
            //判断内容是否大于4行
            if (lineCount > 4 || contentText.getLineCount() > 4) {
                // Posted rather than run directly so the line cap changes after this layout pass;
                // that change triggers another layout, which layoutChecked keeps from toggling
                // again.
                post(toggleTask);
            } else {
                expandState = 0;
                contentContainer.setVisibility(View.GONE);
                // Content fits in 4 lines here, so a 5-line cap never truncates it.
                contentText.setMaxLines(5);
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    @Override
    public void onClick(View view) {
        // Re-arms the one-shot check; the layout pass requested next posts the toggle.
        layoutChecked = false;
        requestLayout();
    }

    public void setContentTextColor(int color) {
        contentText.setTextColor(color);
    }

    public void setContentTextSize(float size) {
        contentText.setTextSize(size);
    }

    public final void setContent(CharSequence content) {
        contentText.setText(content);
        //TextView的行数只有在绘制完成之后才能计算出来
        post(new Runnable() {
            @Override
            public void run() {
                lineCount = contentText.getLineCount();
            }
        });
        // Makes the link spans clickable and highlights a pressed link in the accent color.
        contentText.setMovementMethod(new PressHighlightMovementMethod(getResources().getColor(R.color.colorAccent), context));
        // Starts from expanded so that the first toggle collapses new long content.
        expandState = 2;
        layoutChecked = false;
        requestLayout();
    }

    class ExpandToggle implements Runnable {

        @Override
        public void run() {
            //根据展开状态执行不同消息展开和折叠的动作
            if (expandState == 2) {
                // Expanded to collapsed: cap at 4 lines and show the toggle row with the expand
                // label.
                contentText.setMaxLines(4);
                contentContainer.setVisibility(VISIBLE);
                toggleText.setText("显示全文");
                expandState = 1;
            } else if (expandState == 1) {
                // Collapsed to expanded: remove the line cap. State 0 matches neither branch, so
                // short text is never toggled.
                contentText.setMaxLines(Integer.MAX_VALUE);
                contentContainer.setVisibility(VISIBLE);
                toggleText.setText("收起");
                expandState = 2;
            }
        }
    }
}
