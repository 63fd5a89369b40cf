/*
 * Bundles a source reference with a view-state handler that runs startAction on success and
 * stopAction on failure. The handler reads the fields through ActionHolder.this when it fires, so
 * it sees the values assigned after it is created.
 */
package app.nav.ui;

import app.ui.callbacks.ViewStateListener;
import app.data.Result2;

public class ActionHolder {

    public final Result2<ViewStateListener> sourceRef;

    public final ViewStateListener.ViewStateHandler listener;

    public final Runnable startAction;

    public final Runnable stopAction;

    /**
     * Note the parameter order: stopAction comes before startAction.
     */
    public ActionHolder(Result2<ViewStateListener> result, Runnable stopAction, Runnable startAction) {

        this.listener = new ViewStateListener.ViewStateHandler() {

            @Override
            public void onSuccess() {
                // A null startAction makes success a no-op.
                if (ActionHolder.this.startAction != null) {
                    ActionHolder.this.startAction.run();
                }
            }

            @Override
            public void onFailure() {
                ActionHolder.this.stopAction.run();
            }
        };
        this.sourceRef = result;
        this.stopAction = stopAction;
        this.startAction = startAction;
    }
}
