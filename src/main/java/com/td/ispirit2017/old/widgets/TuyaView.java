/*
 * Keeps a fixed-size bitmap holding finished strokes and a Path for the stroke in progress. Touch
 * down starts the path, each move adds a smoothed curve segment, and touch up bakes the path into
 * the bitmap and resets it. onDraw shows the bitmap with the live path on top. clear repaints the
 * bitmap white and drops any unfinished stroke.
 */
package com.td.ispirit2017.old.widgets;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.MotionEvent;
import android.view.View;

/**
 * A drawing pad of a fixed size: finger strokes are drawn in black onto a white bitmap, which
 * getBitmap hands out as a copy (the caller may recycle it).
 */
public class TuyaView extends View {
    private final Bitmap bitmap;
    private final Canvas bitmapCanvas;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private float lastX;
    private float lastY;

    /**
     * Width and height are pixels and must be positive, since Bitmap.createBitmap rejects zero or
     * negative sizes.
     */
    public TuyaView(Context context, int width, int height) {
        super(context);
        bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmapCanvas = new Canvas(bitmap);
        bitmapCanvas.drawColor(Color.WHITE);
        paint.setColor(Color.BLACK);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeWidth(5 * context.getResources().getDisplayMetrics().density);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Parent constraints are ignored: the view is always exactly the bitmap's size.
        setMeasuredDimension(bitmap.getWidth(), bitmap.getHeight());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawBitmap(bitmap, 0, 0, null);
        canvas.drawPath(path, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                path.reset();
                path.moveTo(x, y);
                break;
            case MotionEvent.ACTION_MOVE:
                // The previous point is the control point and the midpoint to the new point is the
                // end. Example: from (10, 10) to (20, 30), the curve ends at (15, 20).
                path.quadTo(lastX, lastY, (x + lastX) / 2, (y + lastY) / 2);
                break;
            case MotionEvent.ACTION_UP:
                // Closes the gap from the last midpoint to the lift point before the stroke is
                // drawn permanently into the bitmap.
                path.lineTo(x, y);
                bitmapCanvas.drawPath(path, paint);
                path.reset();
                break;
            default:
                // Other actions, such as cancel, are not handled: the path stays unbaked and lastX
                // and lastY are unchanged.
                return false;
        }
        // Kept after each handled event as the control point for the next move.
        lastX = x;
        lastY = y;
        invalidate();
        return true;
    }

    public Bitmap getBitmap() {
        // An immutable copy, so later strokes or clear do not alter the returned image.
        return bitmap.copy(Bitmap.Config.ARGB_8888, false);
    }

    public void clear() {
        path.reset();
        bitmapCanvas.drawColor(Color.WHITE);
        invalidate();
    }
}
