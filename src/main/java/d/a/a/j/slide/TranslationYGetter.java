/*
 * Returns the view's current translationY unchanged, so that axis stays still during LEFT, RIGHT,
 * START and END slides.
 */
package d.a.a.j.slide;

import android.view.View;
import android.view.ViewGroup;

import app.data.BiMapper;

import java.io.Serializable;

public final class TranslationYGetter implements BiMapper<ViewGroup, View, Float>, Serializable {

    public static final TranslationYGetter INSTANCE = new TranslationYGetter();

    @Override
    public final Float apply(final ViewGroup sceneRoot, final View view) {
        return view.getTranslationY();
    }
}
