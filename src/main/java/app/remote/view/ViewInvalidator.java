/*
 * Invalidates the held view on every emitted value, ignoring the value; AttachSubscriber uses it
 * for periodic redraws.
 */
package app.remote.view;

import android.view.View;

public final class ViewInvalidator implements io.reactivex.functions.Consumer {
    public final View view;

    public ViewInvalidator(View view) {
        this.view = view;
    }

    @Override
    public final void accept(Object o) {
        this.view.invalidate();
    }
}
