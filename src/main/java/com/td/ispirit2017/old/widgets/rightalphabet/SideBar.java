/*
 * A vertical index strip of 27 labels on which touching a label reports it and highlights it.
 * Drawing splits the view height into one equal slot per entry of letters. Touch maps the finger's
 * height onto the same slots. The shared field choose links the two: touch handling sets it and
 * calls invalidate, and onDraw colours that slot. A TextView given through setTextView shows the
 * current label while the finger is down and is hidden on release.
 */
package com.td.ispirit2017.old.widgets.rightalphabet;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

/**
 * Letter index on the right of a sorted list. Touching a letter reports it to the listener and
 * shows it in the given TextView while the finger is down.
 */
public class SideBar extends View {
    /**
     * The index order here is both the drawing order from top to bottom and the order the touch
     * height maps onto, so adding an entry shrinks every slot.
     */
    public static final String[] letters = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K",
            "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};

    private OnTouchingLetterChangedListener onTouchingLetterChangedListener;
    /**
     * Index of the highlighted label, or -1 when no finger is down; onDraw reads it to pick the
     * highlight colour.
     */
    private int choose = -1;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private TextView textDialog;

    public SideBar(Context context) {
        super(context);
    }

    public SideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SideBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setTextView(TextView textDialog) {
        this.textDialog = textDialog;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int height = getHeight();
        int width = getWidth();
        // Integer division, so on a 540 px view each slot is 20 px; any remainder is left empty at
        // the bottom.
        int singleHeight = height / letters.length;
        paint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
        for (int i = 0; i < letters.length; i++) {
            paint.setColor(i == choose ? Color.parseColor("#3399ff") : Color.GRAY);
            float xPos = width / 2f - paint.measureText(letters[i]) / 2f;
            // The baseline sits at the bottom of slot i, so with 20 px slots the first label is
            // drawn at y 20 and the last at y 540.
            float yPos = singleHeight * i + singleHeight;
            canvas.drawText(letters[i], xPos, yPos, paint);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        final int action = event.getAction();
        final int oldChoose = choose;
        // the touched letter is the share of the height the finger is at
        final int c = (int) (event.getY() / getHeight() * letters.length);
        // Release or cancel only clears the highlight and hides the dialog; the listener is not
        // told.
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            choose = -1;
            invalidate();
            if (textDialog != null) {
                textDialog.setVisibility(View.INVISIBLE);
            }
        } else if (oldChoose != c && c >= 0 && c < letters.length) {
            if (onTouchingLetterChangedListener != null) {
                onTouchingLetterChangedListener.onTouchingLetterChanged(letters[c]);
            }
            if (textDialog != null) {
                textDialog.setText(letters[c]);
                textDialog.setVisibility(View.VISIBLE);
            }
            choose = c;
            invalidate();
        }
        // Returning true from dispatch takes every event of the gesture, so the rest of the
        // gesture keeps arriving here.
        return true;
    }

    public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener onTouchingLetterChangedListener) {
        this.onTouchingLetterChangedListener = onTouchingLetterChangedListener;
    }

    public interface OnTouchingLetterChangedListener {
        void onTouchingLetterChanged(String s);
    }
}
