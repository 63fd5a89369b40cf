/*
 * When performed, calls every click listener registered in the drive button's model under
 * CLICK_LISTENER, passing the button's own view as the clicked view.
 */
package app.navui.binding;

import com.obsatro.navui.controlport.NavProgressButton;
import com.obsatro.navui.sigviewkit.SigSuggestionConfirmationView;

import app.text.ClickListener;
import app.ui.nip.Action;

import java.util.Iterator;

/**
 * Simulates clicking on the drive button of a {@link SigSuggestionConfirmationView} by notifying all click
 * listeners of that button.
 */
public final class SuggestionConfirmClickDispatcher implements Action {

    public final SigSuggestionConfirmationView view;

    public SuggestionConfirmClickDispatcher(SigSuggestionConfirmationView view) {
        this.view = view;
    }

    @Override
    public final void perform() {
        final Iterator iterator = view.driveButton.getModel().getModelCallbacks(NavProgressButton.Attribute.CLICK_LISTENER).iterator();
        while (iterator.hasNext()) {
            // Listeners run in iteration order, and an empty collection does nothing. An entry
            // that is not a ClickListener throws ClassCastException.
            final ClickListener clickListener = (ClickListener) iterator.next();
            clickListener.onClick(view.driveButton.getView());
        }
    }
}
