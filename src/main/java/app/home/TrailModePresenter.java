/*
 * Presents the trail navigation status on the home view: its visibility, its label and mode, and a
 * click action that switches the mode. Three TrailStateCallback listeners, one per source, react
 * to the feature flag, the mode and the suggestion flag, and each registration is paired with a
 * tracked removal. The click listener and the suggestion callback do not write the view; they
 * write the mode into the settings store. The click callback is registered on the view model and
 * removed by a tracked action when the presenter is disposed.
 */
package app.home;

import android.view.View;

import com.obsatro.gplay.navapp.nds.R;
import com.obsatro.navui.viewkit.NavHomeView;

import app.model.ModelWriter;
import app.model.StateHolder;
import app.ui.descriptor.string.ResourceStringDescriptor;
import app.ui.descriptor.string.StringDescriptor;
import app.screen.NavUtils;
import app.settings.PreferenceStore;
import app.settings.SettingsConstants.AutoEngageState;
import app.text.ClickListener;
import app.util.Action;
import kotlin.NoWhenBranchMatchedException;

public final class TrailModePresenter extends ModelPresenterBase<NavHomeView.HomeViewAttribute> {
    public final ModelWriter<NavHomeView.HomeViewAttribute> homeViewModel;
    public final StateHolder<Boolean> trailFeatureEnabledStateSource;
    public final StateHolder<AutoEngageState> trailModeStateSource;
    public final StateHolder<Boolean> trailSuggestionStateSource;
    public final PreferenceStore settings;
    public final StateHolder.StateListener visibilityUpdater;
    public final StateHolder.StateListener labelUpdater;
    public final StateHolder.StateListener suggestionUpdater;
    public final ClickListener trailModeClickListener;

    public TrailModePresenter(ModelWriter<NavHomeView.HomeViewAttribute> homeViewModel, StateHolder<Boolean> trailFeatureEnabledStateSource, StateHolder<AutoEngageState> trailModeStateSource, StateHolder<Boolean> trailSuggestionStateSource, PreferenceStore settings) {
        super(homeViewModel);
        this.homeViewModel = homeViewModel;
        this.trailFeatureEnabledStateSource = trailFeatureEnabledStateSource;
        this.trailModeStateSource = trailModeStateSource;
        this.trailSuggestionStateSource = trailSuggestionStateSource;
        this.settings = settings;
        // These kinds must match the branches in TrailStateCallback; any other value would make
        // its onChanged throw.
        this.visibilityUpdater = new TrailStateCallback(2, this);
        this.labelUpdater = new TrailStateCallback(0, this);
        this.suggestionUpdater = new TrailStateCallback(1, this);
        this.trailModeClickListener = new ClickListener() {
            @Override
            public final void onClick(View view) {
                AutoEngageState newEngageMode;
                // The click switches by ordinal: ordinal 0 writes DISENGAGED, and ordinals 1 and 2
                // both write ENGAGED. Any constant added to AutoEngageState later would make this
                // throw.
                int ordinal = TrailModePresenter.this.trailModeStateSource.value.ordinal();
                if (ordinal == 0) {
                    newEngageMode = AutoEngageState.DISENGAGED;
                } else if (ordinal == 1 || ordinal == 2) {
                    newEngageMode = AutoEngageState.ENGAGED;
                } else {
                    throw new NoWhenBranchMatchedException();
                }
                // Only the stored setting changes here; the click writes nothing to the view
                // model.
                NavUtils.putEnumSetting(TrailModePresenter.this.settings, "com.obsatro.navui.setting.trail_navigation_mode", newEngageMode, AutoEngageState.class);
            }
        };
        trailFeatureEnabledStateSource.listeners.add(this.visibilityUpdater);
        disposables.track(new ListenerRemover(trailFeatureEnabledStateSource, this.visibilityUpdater));
        trailModeStateSource.listeners.add(this.labelUpdater);
        disposables.track(new ListenerRemover(trailModeStateSource, this.labelUpdater));
        trailSuggestionStateSource.listeners.add(this.suggestionUpdater);
        disposables.track(new ListenerRemover(trailSuggestionStateSource, this.suggestionUpdater));
        // The listener is kept in a final field so the tracked removal below passes the same
        // object that was registered.
        homeViewModel.addModelCallback(NavHomeView.HomeViewAttribute.TRAIL_NAVIGATION_STATUS_CLICK_LISTENER, this.trailModeClickListener);
        disposables.track(new Action() {
            @Override
            public final void execute() {
                TrailModePresenter presenter = TrailModePresenter.this;
                presenter.homeViewModel.removeModelCallback(NavHomeView.HomeViewAttribute.TRAIL_NAVIGATION_STATUS_CLICK_LISTENER, presenter.trailModeClickListener);
            }
        });
    }

    /**
     * Maps the mode to its label resource by ordinal: 0 gives the "on" string, 1 the "off" string
     * and 2 the "available" string. This order must stay aligned with the ordinal checks in the
     * click handler.
     */
    public final StringDescriptor describeTrailMode(AutoEngageState state) {
        int ordinal = state.ordinal();
        if (ordinal == 0) {
            return new ResourceStringDescriptor(R.string.navui_home_screen_animation_trail_view_on);
        }
        if (ordinal == 1) {
            return new ResourceStringDescriptor(R.string.navui_home_screen_animation_trail_view_off);
        }
        if (ordinal == 2) {
            return new ResourceStringDescriptor(R.string.navui_home_screen_animation_trail_view_available);
        }
        throw new NoWhenBranchMatchedException();
    }
}
