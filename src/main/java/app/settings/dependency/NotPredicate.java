/*
 * Maps a view-state listener to the inverse of its active state, through one shared instance that
 * holds no state.
 */
package app.settings.dependency;

import app.data.Mapper;
import app.ui.callbacks.ViewStateListener;

import java.io.Serializable;

public final class NotPredicate implements Mapper, Serializable {
    public static final NotPredicate INSTANCE = new NotPredicate();

    @Override
    public final Object apply(final Object object) {
        // The input must be a ViewStateListener; anything else throws ClassCastException.
        final ViewStateListener viewState = (ViewStateListener) object;
        final int defaultValue = MivaRaDependency.DEFAULT;
        return !viewState.isActive();
    }
}
