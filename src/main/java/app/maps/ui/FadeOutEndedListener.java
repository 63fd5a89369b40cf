package app.maps.ui;

import app.text.ControlHelpersKt;
import app.text.LifecycleListener;

/**
 * Dismisses the progress screen once the fade-out animation of its progress view has ended.
 */
public final class FadeOutEndedListener implements LifecycleListener {
    public final MapProgressScreen screen;

    public FadeOutEndedListener(final MapProgressScreen screen) {
        this.screen = screen;
    }

    @Override
    public void onEnter() {
        screen.scheduleDismiss();
    }

    @Override
    public void onExit() { ControlHelpersKt.onDetach(this); }

    @Override
    public void onReset() { ControlHelpersKt.onRecycle(this); }
}
