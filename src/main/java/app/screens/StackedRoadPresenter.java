/*
 * Lets the user choose between stacked roads, the map match candidates at the current position.
 * prepareTaskContext starts the candidate loader and registers the candidate listener. It also
 * picks a road shield style from the last position and creates the speed formatter. On the first
 * delivery the listener removes itself and builds one CandidateInfo per candidate, with name,
 * speed limit, road type and click listener. It stores the list in reverse order and marks the
 * screen ready, which isEnabled requires. releaseTasks stops the loader, and onDestroy clears the
 * click callback and the list.
 */
package app.screens;

import android.os.Bundle;

import com.obsatro.gplay.navapp.nds.R;
import com.obsatro.navui.appkit.StackedRoadScreen;
import com.obsatro.navui.core.Model;
import com.obsatro.navui.taskkit.currentposition.CurrentPositionTask;
import com.obsatro.navui.viewkit.stackedroad.NavStackedRoadView;

import app.core.InterfaceInfo;
import app.core.TaskContext;
import app.nav.ui.MapMatchCandidateManager;
import d.a.a.v3.shield.RoadType;
import d.a.a.v3.shield.ShieldType;
import route.overview.ButtonModes;
import d.a.a.route.viewstate.ViewState;
import app.screen.NavUtils;
import app.navigation.guidance.DistanceSpeedSettings;
import app.settings.PreferenceStore;
import app.text.ClickListener;
import app.ui.descriptor.string.ResourceStringDescriptor;
import app.ui.descriptor.string.StaticStringDescriptor;
import app.ui.descriptor.string.StringDescriptor;
import app.util.ActionStats;
import app.util.AnalyticsEvent;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class StackedRoadPresenter extends ScreenBase<NavStackedRoadView, NavStackedRoadView.Property> implements StackedRoadScreen {
    /**
     * The same instance is added in restoreState and removed in onDestroy, so the removal matches.
     */
    public final ClickListener clickListener = new RefreshClickListener(this);
    public final MapMatchCandidateManager.CandidatesListener candidateListener = new MapMatchCandidateManager.CandidatesListener() {
        @Override
        public void onCandidatesChanged(List<InterfaceInfo> list) {
            ArrayList arrayList = new ArrayList<>();
            // The listener removes itself first, so only the first list delivered is shown.
            StackedRoadPresenter.this.stackedRoadLoader.listeners.remove(this);
            int i = 0;
            for (InterfaceInfo mapMatchCandidate : list) {
                InterfaceInfo.FunctionalRoadClass roadClass = mapMatchCandidate.getFunctionalClass();
                // Only MOTORWAY and MAJOR_ROAD_OF_HIGH_IMPORTANCE count as highway; every other
                // class, including null, is non-highway.
                RoadType roadType = roadClass != InterfaceInfo.FunctionalRoadClass.MOTORWAY && roadClass != InterfaceInfo.FunctionalRoadClass.MAJOR_ROAD_OF_HIGH_IMPORTANCE
                        ? RoadType.NON_HIGHWAY_ROAD : RoadType.HIGHWAY_ROAD;
                // A null or empty name shows the unnamed-road resource.
                StringDescriptor staticStringDescriptor = NavUtils.isNullOrEmptyText(mapMatchCandidate.getName()) ? new ResourceStringDescriptor(R.string.navui_unnamed_road) : new StaticStringDescriptor(mapMatchCandidate.getName());
                // Speed limits come in km/h; 50 km/h becomes 50000 m/h before conversion to display
                // units.
                int distance = StackedRoadPresenter.this.distanceFormatter.toDisplaySpeedLimit(mapMatchCandidate.getSpeedLimit() * 1000);
                // i == 0 flags the first candidate in the delivered order.
                arrayList.add(new NavStackedRoadView.CandidateInfo(i == 0, staticStringDescriptor, String.valueOf(distance), roadType, new StackedRoadCandidateClickListener(StackedRoadPresenter.this, mapMatchCandidate)));
                i++;
            }
            // After reversing, A, B, C becomes C, B, A, and the flagged candidate A ends up last.
            Collections.reverse(arrayList);
            StackedRoadPresenter.this.model3.putObject(NavStackedRoadView.Property.CANDIDATE_INFO_LIST, arrayList);
            StackedRoadPresenter presenter = StackedRoadPresenter.this;
            // Set even when the list is empty, so isEnabled then depends only on the base class.
            presenter.candidatesReady = true;
            presenter.notifyListener();
        }
    };
    public final MapMatchCandidateManager stackedRoadLoader;
    /**
     * Assigned in prepareTaskContext, not in the constructor.
     */
    @SuppressFBWarnings("NP_NONNULL_FIELD_NOT_INITIALIZED_IN_CONSTRUCTOR")
    public DistanceSpeedSettings distanceFormatter;
    /**
     * Becomes true on the first candidate delivery and is never reset in this class.
     */
    public boolean candidatesReady;

    public StackedRoadPresenter(AppContext appContext) {
        super(appContext, NavStackedRoadView.class, NavStackedRoadView.Property.class);
        this.stackedRoadLoader = new MapMatchCandidateManager(appContext);
    }

    @Override
    public void addOption(ViewState viewState) {
        // The map button is hidden on this screen.
        ViewState.State state = ViewState.State.GONE;
        ((ButtonModes) viewState).mapButtonMode = state;
    }

    @Override
    public void restoreState(Bundle bundle) {
        super.restoreState(bundle);
        Model<NavStackedRoadView.Property> model = this.model3;
        model.putStringResource(NavStackedRoadView.Property.TITLE, R.string.navui_stackedroads_choose);
        model.addModelCallback(NavStackedRoadView.Property.CLICK_LISTENER, this.clickListener);
    }

    @Override
    public void prepareTaskContext(TaskContext taskContext) {
        this.stackedRoadLoader.start();
        this.stackedRoadLoader.listeners.add(this.candidateListener);
        PreferenceStore selected = host.getSystemPort().getSettings("com.obsatro.navui.settings");
        CurrentPositionTask currentPositionTask = taskContext.getService(CurrentPositionTask.class);
        // Shield style depends on the country of the last known position
        ShieldType shieldType = ShieldType.NORMAL;
        // Only the ordinal decides: 39 gives CANADA, 180, 234 or 240 give USA, anything else
        // NORMAL.
        int ordinal = currentPositionTask.getLastPosition().getSourceKind().ordinal();
        if (ordinal != 39) {
            if (ordinal == 180 || ordinal == 234 || ordinal == 240) {
                shieldType = ShieldType.USA;
            }
        } else {
            shieldType = ShieldType.CANADA;
        }
        // The position task is needed only for this one read and is released at once.
        currentPositionTask.release();
        this.model3.putEnum(NavStackedRoadView.Property.SHIELD_TYPE, shieldType);
        // Created here, so candidates delivered before prepareTaskContext would meet a null formatter.
        this.distanceFormatter = new DistanceSpeedSettings(selected);
    }

    @Override
    public void releaseTasks() {
        // Stops the loader started in prepareTaskContext.
        this.stackedRoadLoader.stop();
    }

    @Override
    public boolean isEnabled() {
        // The screen stays disabled until candidates have arrived, whatever the base class says.
        return this.candidatesReady && super.isEnabled();
    }

    @Override
    public void getStorage() {
        super.getStorage();
        if (ActionStats.loggingEnabled) {
            ActionStats.recordEvent(AnalyticsEvent.STACKED_ROADSCREEN_LOADED);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Model<NavStackedRoadView.Property> model = this.model3;
        // The list is cleared so the view keeps no CandidateInfo or click listener after destroy.
        model.removeModelCallback(NavStackedRoadView.Property.CLICK_LISTENER, this.clickListener);
        model.putObject(NavStackedRoadView.Property.CANDIDATE_INFO_LIST, null);
    }

    @Override
    public void onStart() {
        // Both getStorage and this method record the loaded event when logging is on.
        getStorage();
        if (ActionStats.loggingEnabled) {
            ActionStats.recordEvent(AnalyticsEvent.STACKED_ROADSCREEN_LOADED);
        }
    }
}
