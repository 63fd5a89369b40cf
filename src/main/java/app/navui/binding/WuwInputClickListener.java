/*
 * Forwards a click by calling onHearItClicked on every WuwInputListener registered in the view's
 * model under LISTENER; the clicked View argument is ignored.
 */
package app.navui.binding;

import android.view.View;

import com.obsatro.navui.sigviewkit.SigWuwInputView;
import com.obsatro.navui.viewkit.NavWuwInputView;

import app.text.ClickListener;

import java.util.Iterator;

/**
 * Click listener for the whole view.
 */
public final class WuwInputClickListener implements ClickListener {
    public final SigWuwInputView view;

    public WuwInputClickListener(final SigWuwInputView view) {
        this.view = view;
    }

    @Override
    public final void onClick(final View v) {
        final Iterator iterator = view.model.getModelCallbacks(NavWuwInputView.WuwInputProperty.LISTENER).iterator();
        // With no registered listeners, the click has no effect. Each entry is cast, so one of
        // another type throws ClassCastException.
        while (iterator.hasNext()) {
            ((NavWuwInputView.WuwInputListener) iterator.next()).onHearItClicked();
        }
    }
}
