/*
 * Derives the home view's record indicator visibility from its record status, writes it back into
 * the same model, then runs the view's transitions.
 */
package app.navui.binding;

import com.obsatro.navui.core.Model;
import com.obsatro.navui.sigviewkit.SigHomeView;
import com.obsatro.navui.viewkit.NavHomeView;

import app.navview.Visibility2;

public final class HomeRecordIndicatorBinder implements Model.Listener {
    public final SigHomeView view;

    public HomeRecordIndicatorBinder(SigHomeView view) {
        super();
        this.view = view;
    }

    @Override
    public void onChanged() {
        final SigHomeView view = this.view;
        // Boolean.TRUE.equals treats a null or absent status as not recording, which gives GONE.
        final boolean recording = Boolean.TRUE.equals(view.model.getBoolean(NavHomeView.HomeViewAttribute.RECORD_STATUS));
        view.model.putEnum(NavHomeView.HomeViewAttribute.RECORD_INDICATOR_VISIBILITY, recording ? Visibility2.VISIBLE : Visibility2.GONE);
        // Called after the write, so the indicator visibility is already updated when the
        // transitions run.
        view.transitionAnimator.runTransitions();
    }
}
