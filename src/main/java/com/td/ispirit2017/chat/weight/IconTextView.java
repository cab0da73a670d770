/*
 * A text view that draws its text in the bundled iconfont.ttf asset, so icon glyphs can be written
 * as characters. Both constructors apply the font through FontCache. FontCache loads each asset
 * typeface once and reuses it from a static table keyed by file name.
 */
package com.td.ispirit2017.chat.weight;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.Hashtable;

public class IconTextView extends AppCompatTextView {
    public IconTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        FontCache.applyDefaultFont(this,context,attrs);
    }
    public IconTextView(Context context) {
        super(context);
        FontCache.applyDefaultFont(this,context,null);
    }
    public static class FontCache {

        /**
         * A synchronized table shared by all instances for the life of the process.
         */
        private static Hashtable<String, Typeface> typefaceCache = new Hashtable<String, Typeface>();

        static void applyDefaultFont(TextView textView, Context context, AttributeSet attrs){
            // attrs is ignored, so every instance gets the same icon font.
            applyFont(textView,"iconfont.ttf", context);
        }

        static void applyFont(final TextView textView, String fontName, Context context) {
            if(fontName == null) {
                return;
            }
            Typeface customFont = null;
            customFont = getTypeface(fontName,context);
            if (customFont != null) {
                textView.setTypeface(customFont);
            }

        }

        public static Typeface getTypeface(String fontName,Context context) {
            Typeface tf = typefaceCache.get(fontName);
            // A font that fails to load is not cached. Each later call retries, and the view keeps
            // its default typeface.
            if(tf == null) {
                try {
                    tf = Typeface.createFromAsset(context.getAssets(), fontName);
                }
                catch (Exception e) {
                    return null;
                }
                typefaceCache.put(fontName, tf);
            }
            return tf;
        }
    }
}
