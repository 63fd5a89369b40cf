/*
 * Screen that lists road types the user can avoid on the current route, one switch item per type,
 * plus a single directive that applies the changes. populateView builds the labels and items, and
 * it drops the ETC transponder-only toll item unless a setting turns it on. applyRouteAvoidances
 * reads the current route: it checks items whose avoidance is AVOID and disables items that are
 * neither on the route nor avoided. Each click compares the checked items with selectedRoadTypes
 * to enable or disable the directive, and onItemUpdated writes the new choices into copied route
 * options for UpdateRouteTask. Throughout, list position i stands for roadTypeForIndex(i), so
 * labels, adapter items and the ordinal switches must keep that order.
 */
package app.screens;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;

import com.obsatro.gplay.navapp.nds.R;
import com.obsatro.navui.appkit.NorteFenTypeScreen;
import com.obsatro.navui.appkit.HomeScreen;
import com.obsatro.navui.controlport.NavList;
import com.obsatro.navui.controlport.NavListItem;
import com.obsatro.navui.core.Model;
import com.obsatro.navui.taskkit.route.CurrentRouteTask;
import com.obsatro.navui.taskkit.route.UpdateRouteTask;
import com.obsatro.navui.viewkit.NavButtonBarView;
import com.obsatro.navui.viewkit.NavListView;

import app.core.TaskContext;
import app.core.value.PositionSample;
import app.core.value.RouteRequest;
import app.core.value.RouteTask;
import app.context.ModelHolder;
import d.a.a.route.menu.Menu;
import d.a.a.route.menu.MenuItem;
import app.navview.ButtonBarFilters;
import app.navview.ViewWrapper;
import app.route.plan.RouteSummary;
import app.settings.PreferenceStore;
import app.text.ListViewBinder;
import app.text.ScrollListener;
import app.util.ActionStats;
import app.util.AnalyticsEvent;
import app.util.DebugFlags;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;

public class NorteFenTypeScreen2 extends ScreenBase implements NorteFenTypeScreen, ScrollListener, CurrentRouteTask.RouteResultListener {

	/**
	 * Maps a list position to the road type it controls; positions 0 to 6 are valid and any other
	 * throws. Every loop in this class relies on it, so a label array with more than seven entries
	 * makes populateView throw.
	 */
	public static PositionSample.RoadType roadTypeForIndex(final int i) {
		switch (i) {
			case 0:
				return PositionSample.RoadType.FERRY;
			case 1:
				return PositionSample.RoadType.TOLL_ROAD;
			case 2:
				return PositionSample.RoadType.UNPAVED;
			case 3:
				return PositionSample.RoadType.HOV;
			case 4:
				return PositionSample.RoadType.FREEWAY;
			case 5:
				return PositionSample.RoadType.TUNNEL;
			case 6:
				return PositionSample.RoadType.ETC_TRANSPONDER_ONLY_TOLL_ROAD;
			default:
				throw new IllegalArgumentException("Unknown index for getRoadType");
		}
	}

	/**
	 * Road types that the current route's options mark as AVOID, rebuilt by applyRouteAvoidances.
	 * It is the baseline updateSelectionState compares against to decide whether the user changed
	 * anything.
	 */
	public final List<PositionSample.RoadType> selectedRoadTypes;
	/**
	 * Labels of the list items that are shown.
	 */
	public final java.util.List<String> roadTypeLabels;

	/**
	 * The button bar model.
	 */
	public final Model<NavButtonBarView.ButtonBarProperty> buttonBarModel;

	/**
	 * The action to enable/disable current avoid road type.
	 */
	public MenuItem norteFenTypeDirective;

	/**
	 * The task that receives the changed avoid road types.
	 */
	public UpdateRouteTask updateRouteTask;

	/**
	 * The current route task from which this screen reads the current route avoid road type.
	 */
	public CurrentRouteTask currentRouteTask;

	/**
	 * True if the screen should pop itself off the stack upon route avoid road type having been updated.
	 */
	public boolean popScreenOnFinish;

	/**
	 * Read only in populateView, for the flag that shows or hides the ETC transponder-only toll
	 * item.
	 */
	public final PreferenceStore settingsStore;

	/**
	 * Created in populateView and set to null in execute. Item i matches roadTypeLabels index i
	 * and roadTypeForIndex(i).
	 */
	public ListItemAdapter<NavListItemType> listAdapter;


	/**
	 * Default constructor.
	 *
	 * @param appContext of screen.
	 */
	public NorteFenTypeScreen2(final AppContext appContext) {
		super(appContext, NavListView.class, NavListView.ListAttribute.class);
		selectedRoadTypes = new ArrayList<>();
		roadTypeLabels = new ArrayList<>();

		final Model<NavListView.ListAttribute> listModel = this.model3;
		listModel.putStringResource(NavListView.ListAttribute.TITLE, R.string.navui_avoid_on_this_route);

		// The button bar filter model is derived from the list model, and the directive adapter
		// registered on it drives this screen's directives.
		buttonBarModel = ButtonBarFilters.createFilterModel(listModel);
		registerDirectiveAdapter(new ButtonBarDataAdapter(buttonBarModel));

		settingsStore = appContext.getSystemPort().getSettings("com.obsatro.navui.settings");
	}

	@Override
	public void restoreState(final Bundle inState) {
		super.restoreState(inState);

		// Re-registers the list callback after state is restored, so clicks and scrolls reach this
		// screen again.
		model3.addModelCallback(NavListView.ListAttribute.LIST_CALLBACK, this);
	}

	@Override
	public void populateView(final Context context, final ViewWrapper viewWrapper) {
		final NavListView view = (NavListView) viewWrapper;
		view.setSelectionMode(NavList.SelectionMode.MULTIPLE);
		view.setButtonBarFilterModel(buttonBarModel);

		listAdapter = new ListItemAdapter<>(context);
		final Model<NavListView.ListAttribute> listModel = this.model3;
		listModel.putObject(NavListView.ListAttribute.LIST_ADAPTER, listAdapter);
		listModel.addModelCallback(NavListView.ListAttribute.LIST_CALLBACK, this);

		final Resources resources = getViewContext().getResources();

		// Only the ETC item can be skipped, and it sits at index 6. Skipping it shortens the list
		// from the end, so the remaining positions still match roadTypeForIndex.
		final String[] labels = resources.getStringArray(R.array.navui_routeplanning_avoid_options);
		roadTypeLabels.clear();

		// Only show ETC/transponder-only toll roads if the visibility setting is on.
		final PreferenceStore pm = settingsStore;
		final boolean showEtcTransponderOnly = pm.getBoolean(
				"com.obsatro.navui.setting.feature.avoid_etc_transponder_only_toll_roads_visibility", false);

		// iterate over all possible items and add ones for the roadTypeLabels
		for (int i = 0; i < labels.length; i++) {
			if (roadTypeForIndex(i) != PositionSample.RoadType.ETC_TRANSPONDER_ONLY_TOLL_ROAD
					|| showEtcTransponderOnly) {
				roadTypeLabels.add(labels[i]);
			}
		}

		for (int i = 0; i < roadTypeLabels.size(); i++) {
			// One switch-button item is made per visible label, in label order, which keeps
			// adapter positions aligned with roadTypeLabels.
			final ModelHolder<NavListItem.Attribute> listItem = new NavListItemType(host.getViewKit().getControlContext());
			final Model<NavListItem.Attribute> itemModel = listItem.getModel();
			itemModel.putEnum(NavListItem.Attribute.TYPE, NavListItem.Type.SWITCH_BUTTON);
			itemModel.putStaticStringAsDescriptor(NavListItem.Attribute.PRIMARY_TEXT, roadTypeLabels.get(i));
			((ArrayAdapter) listAdapter).add(listItem);
		}

		final Bundle arguments = getArguments();
		// If the argument is absent, popScreenOnFinish keeps whatever value it already had.
		if (arguments != null) {
			if (arguments.containsKey("POP_SCREEN_ON_FINISH")) {
				popScreenOnFinish = arguments.getBoolean("POP_SCREEN_ON_FINISH");
			}
		}

		// currentRouteTask is null until prepareTaskContext runs; in that case prepareTaskContext
		// applies the avoidances itself once the route is known.
		if (currentRouteTask != null) {
			final RouteTask routeTask = currentRouteTask.getRouteData();
			if (routeTask != null) {
				applyRouteAvoidances(routeTask);
			}
		}
	}

	/**
	 * Sets the directive's enabled state to whether any checked switch differs from
	 * selectedRoadTypes. For example, if the route avoids TOLL_ROAD and the user unchecks position
	 * 1, get(1) is false while contains is true, so the directive is enabled. It schedules an
	 * update only when the enabled state actually flips.
	 */
	public void updateSelectionState() {
		final SparseBooleanArray listSelection = ((NavListView) requireView()).getSelectedItemPositions();
		boolean modified = false;

		final int size = roadTypeLabels.size();
		for (int i = 0; i < size; i++) {
			if (listSelection.get(i) != selectedRoadTypes.contains(roadTypeForIndex(i))) {
				modified = true;
				break;
			}
		}

		// norteFenTypeDirective is set in onCreateDirectives2, so this method must not run before
		// directives exist.
		if (norteFenTypeDirective.isEnabled() != modified) {
			norteFenTypeDirective.setEnabled(modified);
			scheduleUpdate();
		}
	}

	/**
	 * Needs listAdapter and the view to exist, because it disables and checks items by position.
	 * selectedRoadTypes is cleared first, so it reflects only this route.
	 */
	public void applyRouteAvoidances(final RouteTask routeTask) {
		final RouteSummary routeSummary = (RouteSummary) routeTask.getGuidance();
		final EnumSet<PositionSample.RoadType> roadTypes = routeSummary.roadTypes;
		final RouteRequest request = routeTask.getRouteOptions();
		final RouteRequest.RouteOptions options = request.getSettings();
		selectedRoadTypes.clear();

		final int size = roadTypeLabels.size();
		for (int i = 0; i < size; i++) {
			boolean roadTypesHaveItem = false;
			boolean listItemSelected = false;
			final Iterable<PositionSample.RoadType> routeTypes;
			// Position 0 covers both FERRY and CAR_SHUTTLE_TRAIN. Each other position covers a
			// single road type.
			switch (i) {
				case 0:
					routeTypes = EnumSet.of(PositionSample.RoadType.FERRY, PositionSample.RoadType.CAR_SHUTTLE_TRAIN);
					break;
				case 1:
					routeTypes = EnumSet.of(PositionSample.RoadType.TOLL_ROAD);
					break;
				case 2:
					routeTypes = EnumSet.of(PositionSample.RoadType.UNPAVED);
					break;
				case 3:
					routeTypes = EnumSet.of(PositionSample.RoadType.HOV);
					break;
				case 4:
					routeTypes = EnumSet.of(PositionSample.RoadType.FREEWAY);
					break;
				case 5:
					routeTypes = EnumSet.of(PositionSample.RoadType.TUNNEL);
					break;
				case 6:
					routeTypes = EnumSet.of(PositionSample.RoadType.ETC_TRANSPONDER_ONLY_TOLL_ROAD);
					break;
				default:
					throw new IllegalArgumentException("Unknown index for getRoadTypes");
			}
			for (final PositionSample.RoadType routeType : routeTypes) {
				// Becomes true once any covered type appears in the route summary's road types,
				// and then stays true for the rest of this position.
				if (roadTypesHaveItem || roadTypes.contains(routeType)) {
					roadTypesHaveItem = true;
				}

				final RouteRequest.RouteOptions.Avoidance avoidance;
				// cases are RoadType ordinals
				switch (routeType.ordinal()) {
					case 1:
						avoidance = options.getMotorwayPreference();
						break;
					case 2:
					case 3:
						avoidance = options.getCarpoolPreference();
						break;
					case 4:
						avoidance = options.getTunnelPreference();
						break;
					case 5:
						avoidance = options.getPedestrianPreference();
						break;
					case 6:
						avoidance = options.getBorderPreference();
						break;
					case 9:
						avoidance = options.getDirtRoadPreference();
						break;
					case 13:
						avoidance = options.getTollPreference();
						break;
					default:
						throw new IllegalArgumentException("Unknown RoadType for getNorteFenTypeLevel");
				}
				// Every covered type set to AVOID is added to selectedRoadTypes. For position 0,
				// that can be FERRY, CAR_SHUTTLE_TRAIN, or both.
				if (avoidance == RouteRequest.RouteOptions.Avoidance.AVOID) {
					selectedRoadTypes.add(routeType);
					listItemSelected = true;
				}
			}
			// An item is disabled only when the route has none of its types and none of them is
			// avoided, so an avoided type stays changeable even when the route does not use it.
			if (!roadTypesHaveItem && !listItemSelected) {
				final NavListItemType listItem = listAdapter.getItem(i);
				listItem.getModel().putEnum(NavListItem.Attribute.STATE, NavListItem.State.DISABLED);
				listAdapter.setItemEnabled(i, false);
			}
			((NavListView) requireView()).setItemSelected(i, listItemSelected);
		}
	}

    /**
     * Detaches the adapter and filter model from the view before the base class runs its own step,
     * then drops every listener on the button bar model. With roadTypeLabels empty, later loops
     * over its size do nothing until populateView refills it.
     */
    @Override
    public void execute() {
        ((NavListView) requireView()).setButtonBarFilterModel(null);
        model3.putObject(NavListView.ListAttribute.LIST_ADAPTER, null);
        listAdapter = null;
        roadTypeLabels.clear();

        super.execute();
        buttonBarModel.removeAllModelChangedListeners();
    }

    @Override
    public void onCreateDirectives2(final Menu defaultMenu) {
        super.onCreateDirectives2(defaultMenu);

        // Replaces the default menu's entries with the ones defined for this screen; the avoid
        // directive is then fetched from the rebuilt menu.
        host.getOptions().replace(R.xml.avoid_road_type_screen_directives_definition, defaultMenu);

        norteFenTypeDirective = defaultMenu.getItemAt(R.id.navui_directive_avoid_road_type_id);

        // Brings the new directive's enabled state in line with the current selection straight
        // away.
        updateSelectionState();
    }

    @Override
    public void prepareTaskContext(final TaskContext taskContext) {
        // With no route data yet, the screen only refreshes. Otherwise it subscribes for route
        // results and applies the current avoidances; onPause removes the listener.
        updateRouteTask = taskContext.getService(UpdateRouteTask.class);
        currentRouteTask = taskContext.getService(CurrentRouteTask.class);
        final RouteTask routeData = currentRouteTask.getRouteData();
        if (routeData == null) {
            final boolean loggingEnabled = DebugFlags.loggingEnabled;
            refresh();
        } else {
            currentRouteTask.addRouteListener(this);
            applyRouteAvoidances(routeData);
        }
    }

    @Override
    public void onItemUpdated(final MenuItem item) {
        // Only the avoid directive triggers this work; updates from other items are ignored.
        if (item == norteFenTypeDirective) {
            final RouteTask routeTask = currentRouteTask.getRouteData();
            if (routeTask != null) {
                final RouteRequest request = routeTask.getRouteOptions();
                // The position loop modifies the object returned by copy() rather than the route's
                // own settings object, and only that copy is handed to UpdateRouteTask.
                final RouteRequest.RouteOptions options = request.getSettings().copy();
                final SparseBooleanArray listSelection = ((NavListView) requireView()).getSelectedItemPositions();

                final int size = roadTypeLabels.size();
                for (int i = 0; i < size; i++) {
                    // A checked position becomes AVOID and an unchecked one becomes DISABLED. For
                    // example, with positions 0 and 1 checked and 2 to 5 unchecked, the first two
                    // preferences are set to AVOID and the rest to DISABLED.
                    final RouteRequest.RouteOptions.Avoidance avoidance = listSelection.get(i) ? RouteRequest.RouteOptions.Avoidance.AVOID : RouteRequest.RouteOptions.Avoidance.DISABLED;
                    // cases are RoadType ordinals
                    switch (roadTypeForIndex(i).ordinal()) {
                        case 1:
                            options.setMotorwayPreference(avoidance);
                            break;
                        case 2:
                            options.setCarpoolPreference(avoidance);
                            break;
                        case 4:
                            options.setTunnelPreference(avoidance);
                            break;
                        case 5:
                            options.setPedestrianPreference(avoidance);
                            break;
                        case 6:
                            options.setBorderPreference(avoidance);
                            break;
                        case 9:
                            options.setDirtRoadPreference(avoidance);
                            break;
                        case 13:
                            options.setTollPreference(avoidance);
                            break;
                        default:
                            throw new IllegalArgumentException("Unknown RoadType for setNorteFenTypeLevel");
                    }
                }

                updateRouteTask.setRouteResult(options);

                request.reset();

                // When popScreenOnFinish is false, the screen navigates to the home screen with
                // NO_HISTORY and returns without refreshing. When it is true, the code falls
                // through to refresh().
                if (!popScreenOnFinish) {
                    final Intent intent = new Intent(HomeScreen.class.getSimpleName());
                    intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                    getTaskContextBus().startIntent(intent);
                    return;
                }
            }
            refresh();
        }
    }

    @Override
    public void onResult(final RouteTask routeTask) {
        // A non-null result is ignored; only a lost route triggers a refresh.
        if (routeTask == null) {
            refresh();
        }
    }

    @Override
    public void onPause() {
        // The null checks cover pausing before prepareTaskContext has fetched the services. The
        // listener removal pairs with the addRouteListener call in prepareTaskContext.
        if (currentRouteTask != null) {
            currentRouteTask.removeRouteListener(this);
            currentRouteTask.execute();
        }
        if (updateRouteTask != null) {
            updateRouteTask.execute();
        }
    }

    @Override
    public void getStorage() {
        super.getStorage();

        // The screen-shown event is recorded only when ActionStats logging is on.
        if (ActionStats.loggingEnabled) {
            ActionStats.recordEvent(AnalyticsEvent.AVOID_ROAD_TYPESCREEN_SHOWN);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Removes the list callback registered in restoreState and populateView, so a destroyed
        // screen no longer receives list events.
        model3.removeModelCallback(NavListView.ListAttribute.LIST_CALLBACK, this);
    }

    @Override
    public void onItemClicked(final View view, final Object item, final int position) {
        // Every click re-checks whether the selection differs from the route, so the directive is
        // enabled only while there is something to apply.
        updateSelectionState();
    }

    @Override
    public void onScrollStateChanged(final AbsListView absListView, final ScrollListener.ListScrollState listScrollState) {
        ListViewBinder.bind(this, absListView, listScrollState);
    }
}
