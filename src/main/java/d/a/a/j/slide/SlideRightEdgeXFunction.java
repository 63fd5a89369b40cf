/*
 * Offset of one view width to the right, whatever the layout direction: a view 200 wide at
 * translationX 10 gives 210.
 */
package d.a.a.j.slide;

import android.view.View;
import android.view.ViewGroup;

import app.data.BiMapper;

import java.io.Serializable;

public final class SlideRightEdgeXFunction implements BiMapper<ViewGroup, View, Float>, Serializable {

    public static final SlideRightEdgeXFunction INSTANCE = new SlideRightEdgeXFunction();

    @Override
    public final Float apply(final ViewGroup sceneRoot, final View view) {
        return view.getTranslationX() + view.getWidth();
    }
}
