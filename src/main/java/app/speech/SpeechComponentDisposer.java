/*
 * Undo step for SpeechComponentInitializer: execute removes the controller's result listener from
 * the ActivityResultHost it was added to, so results stop reaching that controller.
 */
package app.speech;

import app.reporting.ActivityResultHost;
import app.util.Action;

public final class SpeechComponentDisposer implements Action {

    public final ActivityResultHost $component;
	public final SpeechComponentInitializer componentInit;

    public SpeechComponentDisposer(final ActivityResultHost $component, final SpeechComponentInitializer componentInit) {
        this.$component = $component;
        this.componentInit = componentInit;
    }

    @Override
    public final void execute() {
		// The listener is reached through the initializer's controller, so it is the same one the
		// initializer registered.
		this.$component.removeResultListener(this.componentInit.$receiver.resultListener);
    }
}
