package app.maps.ui;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * Runs a callback through a scheduler, allowing only one pending run at a time.
 */
public final class ThrottledAction {

    /** Callback currently scheduled. */
    public boolean scheduled;

    /** The callback to run. */
    public final Function0<Unit> callback;

    /** Throttled callback scheduling action. */
    public ThrottledAction(Function0<Unit> callback) {
        super();
        this.callback = callback;
    }

    /**
     * Calls made while a run is pending are dropped, not queued. The flag clears only after the
     * callback returns.
     */
    public final void schedule(Function1<? super Function0<Unit>, Unit> scheduler) {
        if (!scheduled) {

            scheduled = true;
            final class ScheduledCallback extends Lambda<Unit> implements Function0<Unit> {
                @Override
                public Unit invoke() {
                    // If the callback throws, scheduled stays true and every later schedule() call
                    // is ignored.
                    callback.invoke();
                    scheduled = false;
                    return Unit.INSTANCE;
                }

                ScheduledCallback() {
                    super(0);
                }
            }

            scheduler.invoke(new ScheduledCallback());
        }
    }
}
