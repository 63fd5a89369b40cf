/*
 * Contract for attaching views and switching them between pan and resize modes, with lock control
 * and mode listeners.
 */
package app.model;

import android.view.View;

public interface ViewManipulator {

    public interface ModeListener {
        void onChanged(boolean enabled);
    }

    public enum ViewMode {
        UNSPECIFIED,
        PAN,
        RESIZE
    }

    void addListener(ModeListener modeListener);

    void attachView(View view);

    boolean canPan();

    boolean canResize();

    ViewMode changeMode(ViewMode viewMode);

    void detachView(View view);

    boolean isAttached();

    void removeListener(ModeListener modeListener);

    void setLocked(boolean locked);
}
