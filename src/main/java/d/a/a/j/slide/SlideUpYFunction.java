/*
 * Offset that lifts the view until its bottom edge sits at its parent's top: with bottom 300 and
 * translationY 0 it gives -300.
 */
package d.a.a.j.slide;

import android.view.View;
import android.view.ViewGroup;

import app.data.BiMapper;

import java.io.Serializable;

public final class SlideUpYFunction implements BiMapper<ViewGroup, View, Float>, Serializable {

    public static final SlideUpYFunction INSTANCE = new SlideUpYFunction();

    @Override
    public final Float apply(final ViewGroup sceneRoot, final View view) {
        return view.getTranslationY() - view.getBottom();
    }
}
