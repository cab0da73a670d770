package com.td.ispirit2017.watermark;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.util.TypedValue;

/**
 * The watermark laid over screens: the text drawn at an angle on a tile that repeats across the
 * view. Built once after login from the server's watermark settings.
 */
public class WatermarkDrawable {

    public static class Builder {
        private String text = "";
        private String color = "#AEAEAE";
        private int angle;
        private float alpha = 1f;

        public Builder setText(String text) {
            this.text = text;
            return this;
        }

        /**
         * A colour such as "#AEAEAE"; one that can't be parsed leaves the grey default.
         */
        public Builder setColor(String color) {
            this.color = color;
            return this;
        }

        /**
         * Degrees the text is turned by, counter-clockwise.
         */
        public Builder setAngle(int angle) {
            this.angle = angle;
            return this;
        }

        /**
         * 0 (invisible) to 1 (opaque).
         */
        public Builder setAlpha(float alpha) {
            this.alpha = alpha;
            return this;
        }

        public BitmapDrawable build(Context context) {
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            int textColor;
            try {
                textColor = Color.parseColor(color);
            } catch (RuntimeException e) {
                textColor = Color.parseColor("#AEAEAE");
            }
            paint.setColor(textColor);
            paint.setAlpha(Math.round(Math.max(0f, Math.min(1f, alpha)) * 255));
            paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14,
                    context.getResources().getDisplayMetrics()));
            String content = TextUtils.isEmpty(text) ? " " : text;
            Rect bounds = new Rect();
            paint.getTextBounds(content, 0, content.length(), bounds);
            // Each tile holds one copy of the text with room around it, so the turned text of
            // neighbouring tiles doesn't touch.
            int side = (int) (Math.max(bounds.width(), bounds.height()) * 1.5f) + 1;
            Bitmap tile = Bitmap.createBitmap(side, side, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(tile);
            canvas.rotate(-angle, side / 2f, side / 2f);
            canvas.drawText(content, (side - bounds.width()) / 2f - bounds.left,
                    (side + bounds.height()) / 2f - bounds.bottom, paint);
            BitmapDrawable drawable = new BitmapDrawable(context.getResources(), tile);
            drawable.setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
            return drawable;
        }
    }
}
