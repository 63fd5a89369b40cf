package app.hearing.visualcue;

import android.view.View;
import android.view.animation.Animation;

/**
 * What a HideViewAction works on: the view it hides and the view that then plays the hide
 * animation.
 */
public final class HideViewContext {
    public final View view;
    public final View animatedView;
    public final Animation hideAnimation;

    public HideViewContext(View view, View animatedView, Animation hideAnimation) {
        this.view = view;
        this.animatedView = animatedView;
        this.hideAnimation = hideAnimation;
    }
}
