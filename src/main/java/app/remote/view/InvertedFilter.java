/*
 * Maps a ViewStateListener to the Boolean opposite of its isActive(); a singleton used by
 * RemoteViewHost.hasHostConfig.
 */
package app.remote.view;

import app.ui.callbacks.ViewStateListener;
import app.data.Mapper;

import java.io.Serializable;

public final class InvertedFilter implements Mapper, Serializable {
    public static final InvertedFilter INSTANCE = new InvertedFilter();

    @Override
    public final Object apply(Object viewStateListener) {
        return !((ViewStateListener) viewStateListener).isActive();
    }
}
