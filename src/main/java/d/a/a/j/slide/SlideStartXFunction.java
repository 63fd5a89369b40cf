/*
 * Shifts by one view width toward the start side of the scene root's layout direction: minus the
 * width for left-to-right, plus it for right-to-left. A width of 200 at translationX 0 gives -200
 * in left-to-right.
 */
package d.a.a.j.slide;

import android.view.View;
import android.view.ViewGroup;

import app.data.BiMapper;

import java.io.Serializable;

public final class SlideStartXFunction implements BiMapper<ViewGroup, View, Float>, Serializable {

    public static final SlideStartXFunction INSTANCE = new SlideStartXFunction();

    @Override
    public final Float apply(final ViewGroup sceneRoot, final View view) {
        boolean isRtl = sceneRoot.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
        return isRtl
            ? view.getTranslationX() + view.getWidth()
            : view.getTranslationX() - view.getWidth();
    }
}
