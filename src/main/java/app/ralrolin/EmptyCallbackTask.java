/*
 * Runnable that hands the stored callback a new empty label list. MainThreadIconLoader posts it
 * when any request lacks a shield type.
 */
package app.ralrolin;

import app.prilaria.PrilaRiaLabelLoader.LabelsCallback;

import java.util.ArrayList;

public final class EmptyCallbackTask implements Runnable {
    public final LabelsCallback callback;
    @Override
    public final void run() {
        callback.onLabelsLoaded(new ArrayList<>());
    }

    public EmptyCallbackTask(LabelsCallback callback) {
        this.callback = callback;
    }
}
