/*
 * Returns the view's current translationX unchanged, so that axis stays still during a slide; TOP
 * and BOTTOM use it.
 */
package d.a.a.j.slide;

import android.view.View;
import android.view.ViewGroup;

import app.data.BiMapper;

import java.io.Serializable;

public final class TranslationXGetter implements BiMapper<ViewGroup, View, Float>, Serializable {

    public static final TranslationXGetter INSTANCE = new TranslationXGetter();

    @Override
    public final Float apply(final ViewGroup sceneRoot, final View view) {
        return view.getTranslationX();
    }
}
