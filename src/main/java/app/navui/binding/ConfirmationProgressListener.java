/*
 * Reacts to list selection in a suggestion confirmation view: choosing any item other than the
 * first modifies the view and fills its drive button's progress.
 */
package app.navui.binding;

import com.obsatro.navui.sigviewkit.SigSuggestionConfirmationView;

import app.navview.ListSelectionListener;

import java.util.Objects;

public final class ConfirmationProgressListener implements ListSelectionListener {

    public final SigSuggestionConfirmationView view;

    public ConfirmationProgressListener(SigSuggestionConfirmationView view) {
        this.view = view;
    }

    @Override
    public void onItemSelected(int position) {
        SigSuggestionConfirmationView view = this.view;
        Objects.requireNonNull(view);
        // Position 0 leaves the view untouched; position 2, for example, calls modify and sets
        // progress to 100.
        if (position != 0) {
            view.modify();
            view.driveButton.setProgressLevel(100);
        }
    }
}
