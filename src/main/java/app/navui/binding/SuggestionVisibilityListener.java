/*
 * On each model change, hides the address label of a suggestion confirmation view when its text is
 * null or empty and shows it otherwise.
 */
package app.navui.binding;

import android.view.View;

import com.obsatro.navui.core.Model;
import com.obsatro.navui.sigviewkit.SigSuggestionConfirmationView;

import app.screen.NavUtils;

/**
 * Hides the address label while its text is empty.
 */
public final class SuggestionVisibilityListener
        implements Model.Listener {
    public final SigSuggestionConfirmationView confirmationView;

    @Override
    public final void onChanged() {
        SigSuggestionConfirmationView confirmationView = this.confirmationView;

        // The label's current text is checked rather than the model, so the label must already
        // show the new text when this runs.
        final boolean isNullOrEmpty = NavUtils.isNullOrEmptyText(confirmationView.addressLabel.getText());
        NavUtils.setVisibilityIfChanged(confirmationView.addressLabel.getView(), isNullOrEmpty ? View.GONE : View.VISIBLE);
    }

    public SuggestionVisibilityListener(SigSuggestionConfirmationView confirmationView) {
        this.confirmationView = confirmationView;
    }
}
