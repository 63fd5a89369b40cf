/*
 * Consumer that delivers a click on one fixed view to every click listener in the collection it is
 * given.
 */
package app.navui.binding;

import android.view.View;

import app.data.ValueConsumer;
import app.text.ClickListener;

import java.util.Collection;

public final class ViewClickBroadcaster implements ValueConsumer {
    public final View clickedView;

    public ViewClickBroadcaster(View view) {
        this.clickedView = view;
    }

    @Override // app.data.ValueConsumer
    public final void accept(Object listeners) {
        View view = this.clickedView;
        // The value must be a collection of ClickListener; an empty collection does nothing.
        for (ClickListener clickListener : (Collection<ClickListener>) listeners) {
            clickListener.onClick(view);
        }
    }
}
