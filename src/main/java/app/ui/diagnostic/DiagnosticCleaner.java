/*
 * Tears down the view that DiagnosticPresenter inflated: it clears the text, detaches the view
 * from the container, hides the container and drops the presenter's reference to the view.
 */
package app.ui.diagnostic;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.util.Action;

/**
 * Action that cleans the content of the diagnostic view along with the diagnostic view itself.
 */
public final class DiagnosticCleaner implements Action {

    public final DiagnosticPresenter owner;
    public final ViewGroup container;

    public DiagnosticCleaner(DiagnosticPresenter owner, ViewGroup viewContainer) {
        this.owner = owner;
        this.container = viewContainer;
    }

    @Override
    public final void execute() {
        final TextView diagnosticView = owner.diagnosticView;
        if (null != diagnosticView) {
            diagnosticView.setText(null);
        }
        container.removeView(owner.diagnosticView);
        container.setVisibility(View.GONE);
        // Setting this back to null lets the next non-empty refreshView inflate a fresh view.
        owner.diagnosticView = null;
    }
}
