/*
 * Consumer that, given a collection of click listeners, calls each one with the same stored view,
 * as if that view had been clicked.
 */
package app.navui.binding;

import android.view.View;

import com.obsatro.navui.sigviewkit.SigPanelGridItemView;

import app.data.ValueConsumer;
import app.text.ClickListener;

import java.util.Collection;

public final class ViewClickNotifier implements ValueConsumer {
    public final View clickedView;

    public ViewClickNotifier(View view) {
        this.clickedView = view;
    }

    @Override // app.data.ValueConsumer
    public final void accept(Object listeners) {
        View view = this.clickedView;
        // Listeners run in the collection's iteration order, and an empty collection notifies no
        // one.
        for (ClickListener clickListener : (Collection<ClickListener>) listeners) {
            int i = SigPanelGridItemView.defaultValue;
            clickListener.onClick(view);
        }
    }
}
