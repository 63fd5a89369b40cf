/*
 * One listener class that TrailModePresenter uses for three jobs, picked by the kind fixed at
 * construction. The presenter is passed as an untyped target and cast on each notification, so the
 * target must be a TrailModePresenter. Each branch reads the presenter's current source values,
 * not any event data.
 */
package app.home;

import com.obsatro.navui.viewkit.NavHomeView;

import app.model.ModelWriter;
import app.model.StateHolder;
import app.navview.Visibility2;
import app.screen.NavUtils;
import app.settings.SettingsConstants.AutoEngageState;

public final class TrailStateCallback implements StateHolder.StateListener {
    public final int kind;
    public final Object target;

    // kind 0 updates the status label, 1 applies the trail suggestion, 2 updates the status visibility
    @Override
    public final void onChanged() {
        int kind = this.kind;
        if (kind == 0) {
            TrailModePresenter trailModePresenter = (TrailModePresenter) this.target;
            ModelWriter clientView = trailModePresenter.homeViewModel;
            NavHomeView.HomeViewAttribute homeViewAttribute = NavHomeView.HomeViewAttribute.TRAIL_NAVIGATION_STATUS_LABEL;
            // The label and the mode attribute come from the same mode source, so they describe
            // the same state.
            AutoEngageState state = trailModePresenter.trailModeStateSource.value;
            clientView.putStringDescriptor(homeViewAttribute, trailModePresenter.describeTrailMode(state));
            clientView.putEnum(NavHomeView.HomeViewAttribute.TRAIL_NAVIGATION_STATUS_MODE, ((TrailModePresenter) this.target).trailModeStateSource.value);
        } else if (kind == 1) {
            // The stored mode moves to SUGGEST_TO_ENGAGE only when the feature is enabled, a
            // suggestion is pending and the mode is DISENGAGED. Once the mode has left DISENGAGED,
            // repeated notifications write nothing.
            Boolean featureEnabled = ((TrailModePresenter) this.target).trailFeatureEnabledStateSource.value;
            if (featureEnabled.booleanValue()) {
                Boolean suggestionPending = ((TrailModePresenter) this.target).trailSuggestionStateSource.value;
                if (suggestionPending.booleanValue()) {
                    TrailModePresenter trailModePresenter = (TrailModePresenter) this.target;
                    if (trailModePresenter.trailModeStateSource.value == AutoEngageState.DISENGAGED) {
                        NavUtils.putEnumSetting(trailModePresenter.settings, "com.obsatro.navui.setting.trail_navigation_mode", AutoEngageState.SUGGEST_TO_ENGAGE, AutoEngageState.class);
                    }
                }
            }
        } else if (kind == 2) {
            TrailModePresenter trailModePresenter = (TrailModePresenter) this.target;
            ModelWriter homeViewModel = trailModePresenter.homeViewModel;
            NavHomeView.HomeViewAttribute visibilityAttribute = NavHomeView.HomeViewAttribute.TRAIL_NAVIGATION_STATUS_VISIBILITY;
            Boolean statusFeatureEnabled = trailModePresenter.trailFeatureEnabledStateSource.value;
            // True gives VISIBLE and false gives GONE; a null flag throws when it is unboxed.
            homeViewModel.putEnum(visibilityAttribute, statusFeatureEnabled.booleanValue() ? Visibility2.VISIBLE : Visibility2.GONE);
        } else {
            throw null;
        }
    }

    public TrailStateCallback(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }
}
