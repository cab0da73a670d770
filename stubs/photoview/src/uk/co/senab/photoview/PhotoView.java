// Stand-in for chrisbanes PhotoView 1.x (uk.co.senab.photoview.PhotoView), which Maven Central does
// not serve. The same zoomable ImageView as the 2.x stand-in under its old package name.
package uk.co.senab.photoview;

import android.content.Context;
import android.util.AttributeSet;

public class PhotoView extends com.github.chrisbanes.photoview.PhotoView {
    public PhotoView(Context context) {
        super(context);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PhotoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
