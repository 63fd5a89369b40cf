/*
 * Adapts a no-argument function to ClickListener: each click runs the function and ignores the
 * clicked view.
 */
package app.text;

import android.view.View;

import kotlin.jvm.functions.Function0;

public final class ClickAdapter implements ClickListener {
    public final Function0 action;

    public ClickAdapter(Function0 action) {
        this.action = action;
    }

    @Override
    public final void onClick(View it) {
        this.action.invoke();
    }
}
