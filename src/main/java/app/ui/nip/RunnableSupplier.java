package app.ui.nip;

import app.data.LazySupplier;

/**
 * A {@link LazySupplier} that runs the action and returns {@code true}.
 */
public final class RunnableSupplier implements LazySupplier<Boolean> {

    public final Runnable action;

    /**
     * Always returns true, so as a pre-draw callback it never cancels the current frame.
     */
    @Override
    public final Boolean get() {
        this.action.run();
        return true;
    }

    public RunnableSupplier(final Runnable action) {
        super();
        this.action = action;
    }
}
