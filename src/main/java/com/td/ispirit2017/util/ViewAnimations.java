package com.td.ispirit2017.util;

import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

/**
 * Animations for showing and hiding parts of a form.
 */
public class ViewAnimations {

    /**
     * A 300 ms fade out, for a view that is being hidden.
     */
    public static Animation createAnimation() {
        AlphaAnimation animation = new AlphaAnimation(1.0f, 0.0f);
        animation.setDuration(300);
        return animation;
    }
}
