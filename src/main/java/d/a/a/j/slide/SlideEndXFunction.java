/*
 * Shifts by one view width toward the end side of the scene root's layout direction: plus the
 * width for left-to-right, minus it for right-to-left. From translationX 0, a width of 200 gives
 * 200 or -200.
 */
package d.a.a.j.slide;

import android.view.View;
import android.view.ViewGroup;

import app.data.BiMapper;

import java.io.Serializable;

public final class SlideEndXFunction implements BiMapper<ViewGroup, View, Float>, Serializable {

    public static final SlideEndXFunction INSTANCE = new SlideEndXFunction();

    @Override
    public final Float apply(final ViewGroup sceneRoot, final View view) {
        boolean isRtl = sceneRoot.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
        return isRtl
            ? view.getTranslationX() - view.getWidth()
            : view.getTranslationX() + view.getWidth();
    }
}
