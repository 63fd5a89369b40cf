package app.util;

import android.graphics.Outline;
import android.view.View;
import android.view.ViewOutlineProvider;

/**
 * The background's outline with an alpha that the slide and fade transitions animate.
 */
public class OutlineProvider extends ViewOutlineProvider {

    public float alpha = 1f;

    @Override
    public void getOutline(View view, Outline outline) {
        ViewOutlineProvider.BACKGROUND.getOutline(view, outline);
        outline.setAlpha(this.alpha);
    }
}
