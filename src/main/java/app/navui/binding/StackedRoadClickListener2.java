/*
 * Click listener that makes every candidate container in the stacked road list non-clickable and
 * then forwards the click to the chosen candidate's own listener.
 */
package app.navui.binding;

import android.view.View;

import app.text.ClickListener;
import com.obsatro.gplay.navapp.nds.R;
import com.obsatro.navui.sigviewkit.SigStackedRoadView;
import com.obsatro.navui.viewkit.stackedroad.NavStackedRoadView;

public final class StackedRoadClickListener2 implements ClickListener {

    public final SigStackedRoadView view;
    public final NavStackedRoadView.CandidateInfo clickListener;


    public StackedRoadClickListener2(SigStackedRoadView view, NavStackedRoadView.CandidateInfo clickListener) {
        this.view = view;
        this.clickListener = clickListener;
    }

    @Override
    public void onClick(View v) {
        SigStackedRoadView view = this.view;
        NavStackedRoadView.CandidateInfo candidate = this.clickListener;
        for (int i = 0; i < view.listContainer.getChildCount(); i++) {
            // Each child must contain the candidate container id; a child without it yields null
            // and throws at setClickable.
            View candidateListItemView =
                view.listContainer.getChildAt(i).findViewById(R.id.navui_stackedRoadCandidateContainer);
            candidateListItemView.setClickable(false);
        }
        // The forward comes after the loop, so further taps on any candidate are no longer treated
        // as clicks while this one is handled.
        candidate.clickListener.onClick(v);
    }
}
