/*
 * Rebuilds the stacked road view's candidate list from the CANDIDATE_INFO_LIST property on every
 * model change. The container and the focusable set are cleared first. Then one candidate view is
 * created per info, and its model is filled with the title, image URI, shared shield type, road
 * type icon and selection state, with a click listener attached. An empty list leaves both
 * cleared.
 */
package app.navui.binding;

import com.obsatro.navui.core.Model;
import com.obsatro.navui.sigviewkit.SigStackedRoadCandidateView;
import com.obsatro.navui.sigviewkit.SigStackedRoadView;
import com.obsatro.navui.viewkit.stackedroad.NavStackedRoadView;

import d.a.a.v3.shield.PrilaRiaField;
import d.a.a.v3.shield.SelectionState;
import d.a.a.v3.shield.ShieldType;

import java.util.List;

public final class StackedRoadCandidateBinder implements Model.Listener {

    public final SigStackedRoadView view;

    public StackedRoadCandidateBinder(SigStackedRoadView view) {
        this.view = view;
    }

    @Override
    public void onChanged() {
        SigStackedRoadView view = this.view;
        List candidateInfos = (List) view.model.getObject(NavStackedRoadView.Property.CANDIDATE_INFO_LIST);
        // Clearing both first keeps views from earlier changes from piling up.
        view.listContainer.removeAllViews();
        view.focusableViews.clear();
        for (Object o : candidateInfos) {
            NavStackedRoadView.CandidateInfo info = (NavStackedRoadView.CandidateInfo) o;
            SigStackedRoadCandidateView candidateView = new SigStackedRoadCandidateView(view.viewContext, view.context, null);
            // Read once per candidate, but the value is the same for every candidate.
            ShieldType shieldType = (ShieldType) view.model.getEnum(NavStackedRoadView.Property.SHIELD_TYPE);
            Model<PrilaRiaField> model = candidateView.getModel();
            model.putCharSequence(PrilaRiaField.NAME, info.title.resolve(view.context));
            model.putString(PrilaRiaField.SPEEDLIMIT_VALUE, info.imageUri);
            model.putEnum(PrilaRiaField.SHIELD_TYPE, shieldType);
            model.putEnum(PrilaRiaField.ROAD_TYPE_ICON, info.shieldInfo);
            // Each listener gets this candidate's own info, so a click is tied to the candidate it
            // came from.
            model.addModelCallback(PrilaRiaField.CLICK_LISTENER, new StackedRoadClickListener2(view, info));
            if (!info.selected) {
                model.putEnum(PrilaRiaField.STATE, SelectionState.UNSELECTED);
            } else {
                model.putEnum(PrilaRiaField.STATE, SelectionState.SELECTED);
            }
            // The root view goes into the layout, while the inner container is what joins the
            // focusable set.
            view.listContainer.addView(candidateView.rootView);
            view.focusableViews.addView(candidateView.container);
        }
    }
}
