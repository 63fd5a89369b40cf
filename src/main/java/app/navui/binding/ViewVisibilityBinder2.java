/*
 * Applies one fixed visibility value to each view it is given, through setVisibilityIfChanged.
 */
package app.navui.binding;

import android.view.View;

import app.data.ValueConsumer;
import app.navview.Visibility2;
import app.screen.NavUtils;

public class ViewVisibilityBinder2 implements ValueConsumer<View> {
    public final Visibility2 visibilityState;

    public ViewVisibilityBinder2(final Visibility2 visibilityState) {
        this.visibilityState = visibilityState;
    }

    @Override
    public void accept(View view) {
        NavUtils.setVisibilityIfChanged(view, visibilityState.value);
    }
}
