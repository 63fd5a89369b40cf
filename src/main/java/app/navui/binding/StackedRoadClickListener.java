/*
 * Forwards a click on a stacked road candidate view to every callback registered under
 * CLICK_LISTENER in its model, passing the clicked view along.
 */
package app.navui.binding;

import android.view.View;

import com.obsatro.navui.core.Model;
import com.obsatro.navui.sigviewkit.SigStackedRoadCandidateView;

import d.a.a.v3.shield.PrilaRiaField;
import app.text.ClickListener;

import java.util.Iterator;

public final class StackedRoadClickListener implements View.OnClickListener {

    public final SigStackedRoadCandidateView candidateView;

    public StackedRoadClickListener(SigStackedRoadCandidateView candidateView) {
        this.candidateView = candidateView;
    }

    @Override
    public void onClick(View v) {
        Model<PrilaRiaField> model = candidateView.model;
        // With no model the click is dropped; with no registered callbacks the loop does nothing.
        if (model != null) {
            for (Iterator iterator = model.getModelCallbacks(PrilaRiaField.CLICK_LISTENER).iterator(); iterator.hasNext();) {
                ClickListener callback = (ClickListener) iterator.next();
                callback.onClick(v);
            }
        }
    }
}
