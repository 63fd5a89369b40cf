/*
 * Passes a click on a decision point to every click listener registered in its model. The
 * listeners receive the decision point view, not the Android view that was clicked.
 */
package app.navui.binding;

import android.view.View;

import com.obsatro.navui.sigviewkit.SigDecisionPointView;
import com.obsatro.navui.viewkit.NavDecisionPointView;

import app.text.ClickListener;

import java.util.Iterator;

public class DecisionPointClickDispatcher implements View.OnClickListener {

    public final SigDecisionPointView decisionPointView;

    public DecisionPointClickDispatcher(SigDecisionPointView sigDecisionPointView) {
        this.decisionPointView = sigDecisionPointView;
    }

    @Override
    public void onClick(View view) {
        // The callbacks are read from the model on each click, so listeners added or removed later
        // take effect. An empty list does nothing.
        for (Iterator iterator = this.decisionPointView.getModel().getModelCallbacks(NavDecisionPointView.DecisionPointAttribute.CLICK_LISTENER).iterator(); iterator.hasNext();) {
            ClickListener listener = (ClickListener) iterator.next();
            listener.onClick(this.decisionPointView);
        }
    }
}
