/*
 * Offset that moves the view's top to the scene root's bottom when its parent shares the root's
 * coordinates. For a root 800 tall and a view 100 tall with bottom 500, it gives 400.
 */
package d.a.a.j.slide;

import android.view.View;
import android.view.ViewGroup;

import app.data.BiMapper;

import java.io.Serializable;

public final class SlideDownYFunction implements BiMapper<ViewGroup, View, Float>, Serializable {

    public static final SlideDownYFunction INSTANCE = new SlideDownYFunction();

    @Override
    public final Float apply(final ViewGroup sceneRoot, final View view) {
        return view.getTranslationY() + (sceneRoot.getHeight() + view.getHeight() - view.getBottom());
    }
}
