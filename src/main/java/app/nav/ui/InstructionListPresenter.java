/*
 * Builds the route instruction list shown during navigation. rebuildList resets the running state,
 * sets the title, adds a current-location or departure row, then asks the route task for
 * instructions page by page through InstructionsFetchCallback, which keeps requesting the next
 * page until the task reports it has finished. addInstructionItem turns each kept instruction into
 * a distance row followed by an instruction row, while straight steps and exit steps are folded
 * into the distance of a later row. The route progress listener decides when to rebuild, and
 * releaseTasks detaches the listeners. Offsets, accumulated distances and pending flags are shared
 * between these callbacks and reset on each rebuild.
 */
package app.nav.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.Pair;

import com.obsatro.gplay.navapp.nds.R;
import com.obsatro.navui.controlport.NavListItem;
import com.obsatro.navui.core.Model;
import com.obsatro.navui.taskkit.currentposition.CurrentPositionTask;
import com.obsatro.navui.taskkit.route.CurrentRouteTask;
import com.obsatro.navui.viewkit.NavListInstructionsItemView;
import com.obsatro.navui.viewkit.NavListView;

import app.context.AppContext;
import app.core.Location2;
import app.core.value.LaneGuidance2;
import app.core.value.PositionSample;
import app.core.value.RouteInstruction;
import app.core.value.RouteRequest;
import app.core.value.RouteTask;
import app.guidance.instruction2.DriveSide;
import app.guidance.instruction2.InstructionType;
import app.guidance.instruction2.JunctionType;
import app.screens.InstructionsListBinder;
import app.screens.ListItemAdapter;
import app.screens.NavTextUtils;
import app.navigation.guidance.InstructionResourceMap;
import app.navigation.guidance.InstructionResources;
import app.prilaria.TelriRex;
import app.prilaria.PrilaRiaPresenter;
import app.screen.NavUtils;
import app.settings.PreferenceStore.PreferenceChangeListener;
import app.support.Log2;
import app.tasks.CurrentRouteTaskImpl.WaypointDistance;
import app.text.quantity.QuantityDescriptor;
import app.ui.descriptor.string.ConcatenatingStringDescriptor;
import app.ui.descriptor.string.ResourceStringDescriptor;
import app.ui.descriptor.string.StaticStringDescriptor;
import app.ui.descriptor.string.StringDescriptor;
import app.util.ActionStats;
import app.util.AnalyticsEvent;
import app.util.CountryCodes;
import app.util.DebugFlags;
import app.util.DistanceFormatter;
import app.util.DistanceUnitFormatter;

import java.util.ArrayList;
import java.util.List;

/**
 * Extends DistanceFormatController, which supplies routeTask, positionTask, settings, appContext,
 * viewHost, useImperialUnits and distanceFormatter used throughout.
 */
public class InstructionListPresenter extends DistanceFormatController {

    /**
     * Keeps track of changes to the current route task's route.
     */
    public static final class RouteChangeWatcher implements CurrentRouteTask.RouteResultListener {
        /**
         * Set when a result delivers a different route; onRoutePosition reads it, clears it and
         * rebuilds the list.
         */
        public boolean routeChanged;

        public RouteTask route;

        public RouteChangeWatcher(RouteTask route) {
            this.route = route;
        }

        @Override
        public void onResult(RouteTask route) {
            // Compared by identity, so a route is treated as changed only when a new RouteTask
            // object arrives; re-delivering the same instance changes nothing.
            if (route != this.route) {
                this.route = route;

                this.routeChanged = true;
            }
        }
    }

    /**
     * Receives one page of instructions at a time. The instruction field is the anchor for
     * requesting the next page, and because it is an inner class each page updates the presenter's
     * running offsets and pending exit.
     */
    public class InstructionsFetchCallback implements CurrentRouteTask.RouteChangeListener {

        public RouteInstruction instruction;

        public InstructionsFetchCallback(RouteInstruction instruction) {
            this.instruction = instruction;
        }

        @Override
        public void onRoutesChanged(final List<RouteInstruction> instructions, final boolean finished) {
            // Results that arrive after the route task is gone are dropped without touching the
            // list.
            if (InstructionListPresenter.this.routeTask == null) {
                return;
            }
            // rebuildList sets this flag when a previous fetch is still running. The stale page is
            // swallowed, and because no next page is requested here the old paging chain ends.
            if (skipNextFetch) {
                skipNextFetch = false;
                return;
            }
            final boolean displaySideRoads = settings.getBoolean("com.obsatro.navui.setting.feature.display_side_roads", false);
            for (final RouteInstruction instructionItem : instructions) {
                // The instruction's offset along the route (getRouteOffset gives its turn angle).
                int routeOffset = instructionItem.getDistanceToNext();
                // Offsets are rebased on the value captured when the list was rebuilt and clamped
                // at zero. Example: start 500, value 1200 gives 700; with lastRouteOffset 300 the
                // gap is 400.
                routeOffset -= startRouteDistance;
                if (routeOffset < 0) {
                    routeOffset = 0;
                }
                final int distance = routeOffset - lastRouteOffset;
                // Updated for every instruction, even those that are skipped or held back, so each
                // gap is measured only from the previous instruction.
                lastRouteOffset = routeOffset;

                final InstructionType instructionType = NavTextUtils.getInstructionType(instructionItem, useImperialUnits, distance, false, displaySideRoads);
                final boolean exitType = NavTextUtils.isExitType(instructionType);

                // Exit instructions are not added directly: their gaps add up in
                // accumulatedDistance and only the latest is held in pendingInstruction. Example:
                // exits with gaps 200 and 150, then a turn with gap 100, give one turn row with
                // distance 450.
                if (exitType) {
                    if (pendingInstruction == null) {
                        accumulatedDistance = distance;
                    } else {
                        accumulatedDistance += distance;
                    }
                    pendingInstruction = instructionItem;
                } else if (distance >= 0) {
                    addInstructionItem(instructionItem, distance + accumulatedDistance, false, displaySideRoads);
                    accumulatedDistance = 0;
                    pendingInstruction = null;
                }
            }

            // If there are more pages, the next request is anchored on the last instruction of
            // this page, or on the previous anchor when the page is empty. The same callback is
            // passed again so paging continues.
            if (!finished) {
                if (!instructions.isEmpty()) {
                    this.instruction = instructions.get(instructions.size() - 1);
                }
                final RouteInstruction nextTarget = routeTask.findSegment(this.instruction);
                routeTask.requestRoute(nextTarget, 10, this);
            } else {
                // On the last page, an exit still being held is added with its accumulated
                // distance; a null pending instruction is ignored by addInstructionItem. Clearing
                // instructionsPending stops the next rebuild from skipping a page.
                addInstructionItem(pendingInstruction, accumulatedDistance, false, displaySideRoads);
                pendingInstruction = null;
                instructionsPending = false;
                if (ActionStats.loggingEnabled) {
                    ActionStats.recordEvent(AnalyticsEvent.INSTRUCTIONS_FETCHED);
                }
            }
            // Refreshed after every page, so the list fills in step by step rather than all at
            // once.
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Taken from the theme kit in the constructor and handed to every instruction row binder.
     */
    public final PrilaRiaPresenter guidanceService;

    public Model<NavListView.ListAttribute> listModel;

    public ListItemAdapter<InstructionsListBinder> adapter;

    public boolean routeStarted;

    /**
     * True from the start of rebuildList until the last page is handled; rebuildList uses it to
     * decide whether a stale page must be skipped.
     */
    public boolean instructionsPending;

    /**
     * Rebased offset of the previous instruction processed; the gap to the next one is measured
     * from it.
     */
    public int lastRouteOffset;

    public int listOffset;

    public RouteChangeWatcher routeChangeWatcher;

    /**
     * Distance of steps that got no row of their own, carried into the next row that does get one.
     */
    public int pendingDistance;

    /**
     * Latest exit instruction still waiting to be shown, or null.
     */
    public RouteInstruction pendingInstruction;

    /**
     * Sum of the gaps of held-back exit instructions, added to the next row's distance.
     */
    public int accumulatedDistance;

    /**
     * getRouteCount value captured when the list is rebuilt; every instruction value is rebased by
     * subtracting it.
     */
    public int startRouteDistance;

    /**
     * When set, the title becomes the avoid-part-of-route text and distance rows, the departure
     * row, waypoint approach rows and arrival rows are shown as disabled.
     */
    public boolean simplifiedMode;

    public boolean skipNextFetch;

    public final CurrentPositionTask.SnapshotListener positionListener = new PositionListener(this);

    public final PreferenceChangeListener distanceSettingListener = new SettingChangeRelay(this);

    public final CurrentRouteTask.RouteProgressListener routeListener = new CurrentRouteTask.RouteProgressListener() {

        @Override
        public void onProgress(int remainingDistanceMeters) {
            // no implementation.
        }

        // Rebuilds only when the watcher reports a new route, or before the route has started once
        // the route tag first has a location. Without a watcher it does nothing.
        @Override
        public void onRoutePosition(RouteInstruction instruction, int offset) {
            if (DebugFlags.DEBUG_UI) {
                final String message = "onNextInstruction = " + instruction;
            }
            if (routeChangeWatcher != null) {
                final boolean routeChanged = routeChangeWatcher.routeChanged;
                // Cleared when read, so one route change causes exactly one rebuild.
                routeChangeWatcher.routeChanged = false;

                if (!routeChanged) {
                    boolean needsUpdate = false;
                    if (!routeStarted) {
                        boolean locationUpdate = false;
                        if (routeTask != null && routeTask.isRunning()) {
                            final CurrentRouteTask.RouteTag progressInfo = InstructionListPresenter.this.routeTask.getTag();
                            if (progressInfo != null) {
                                locationUpdate = ((WaypointDistance) progressInfo).location != null;
                                // Latches true once a location is present, so afterwards only
                                // route changes lead to a rebuild.
                                routeStarted = locationUpdate;
                            }
                        }
                        needsUpdate = locationUpdate;
                    }

                    if (!needsUpdate) {
                        return;
                    }
                }

                rebuildList();
            }
        }
    };

    public InstructionListPresenter(Context context, AppContext appContext) {
        super(context, appContext);

        this.guidanceService = appContext.getTheme().getKit(PrilaRiaPresenter.class);
    }

    /**
     * Listeners are detached only when both tasks are present, and this happens before
     * super.releaseTasks runs. Pending exit state is cleared so a later rebuild starts fresh.
     */
    @Override
    public void releaseTasks() {
        if (routeTask != null && positionTask != null) {
            settings.removeListener(distanceSettingListener, "com.obsatro.navui.setting.Distance");
            positionTask.removeSnapshotListener(positionListener);

            if (routeChangeWatcher != null) {
                routeTask.removeRouteListener(routeChangeWatcher);
            }
            routeTask.removeProgressListener(routeListener);
        }

        pendingInstruction = null;
        accumulatedDistance = 0;
        super.releaseTasks();
    }

    /**
     * Must run again whenever the route or its start changes. It drops the current rows, rebuilds
     * the title, adds the first row and starts a new paging chain.
     */
    public final void rebuildList() {
        if (instructionsPending) {
            // A fetch is still running; its next result is dropped.
            skipNextFetch = true;
        }
        instructionsPending = true;

        if (simplifiedMode) {
            listModel.putStringResource(NavListView.ListAttribute.TITLE, R.string.navui_avoid_part_of_route);
        } else {
            // Stays a single space when there is no active route request, so the title is the
            // route-to text followed by a blank.
            String destinationName = " ";
            final RouteRequest routeRequest = getActiveRouteInfo();
            if (routeRequest != null) {
                final Location2 endLocation = routeRequest.getEndLocation();
                final String endLocationName = NavUtils.getLocationName(endLocation, appContext.getString(R.string.navui_home_location), appContext.getString(R.string.navui_work_location));
                final StringBuilder destinationBuilder = Log2.newBuilder(" ");
                if (endLocationName != null) {
                    destinationBuilder.append(endLocationName);
                } else {
                    destinationBuilder.append(appContext.getString(R.string.navui_destination_unknown));
                }
                destinationName = destinationBuilder.toString();
            }

            listModel.putStringDescriptor(NavListView.ListAttribute.TITLE, new ConcatenatingStringDescriptor(
                    new ResourceStringDescriptor(R.string.navui_route_to),
                    new StaticStringDescriptor(destinationName)));
        }

        // Cleared even when no route is running, in which case the list stays empty apart from its
        // title.
        adapter.clear();
        if (routeTask != null && routeTask.isRunning()) {
            // Running state is reset before the first page is requested so the gaps start at zero
            // from this position.
            startRouteDistance = routeTask.getRouteCount();
            listOffset = 0;
            lastRouteOffset = 0;
            accumulatedDistance = 0;
            pendingInstruction = null;
            final CurrentRouteTask.RouteTag progressInfo = routeTask.getTag();

            if (progressInfo != null) {
                routeStarted = true;
                if (((WaypointDistance) progressInfo).location != null
                        && ((WaypointDistance) progressInfo).location.getAnnouncement() != RouteInstruction.AnnouncementType.DEPARTURE) {
                    // The current instruction is not the departure: show it as the current location item.
                    final boolean displaySideRoads = settings.getBoolean("com.obsatro.navui.setting.feature.display_side_roads", false);
                    // Passing true with distance 0 makes addInstructionItem add a row with no
                    // distance line and the current-location text and icon.
                    addInstructionItem(((WaypointDistance) progressInfo).location, 0, true, displaySideRoads);
                } else {

                    // Departure: the current location item is built here.
                    final Pair<String, String> departureCurrentTitlePair = getDepartureCurrentTitlePair();
                    Drawable iconDrawable = null;
                    // The departure row is built directly, with no road shields and no distance
                    // row, and is never clickable.
                    final InstructionsListBinder modelHolder = new InstructionsListBinder(viewHost);

                    final Model<NavListInstructionsItemView.ListInstructionsItemAttribute> itemModel = modelHolder.getModel();
                    itemModel.putObject(NavListInstructionsItemView.ListInstructionsItemAttribute.PRIMARY_ROAD_SHIELD_DISPLAY_DATA, null);
                    itemModel.putObject(NavListInstructionsItemView.ListInstructionsItemAttribute.SECONDARY_ROAD_SHIELD_DISPLAY_DATA, null);
                    itemModel.putString(NavListInstructionsItemView.ListInstructionsItemAttribute.PRIMARY_TEXT, departureCurrentTitlePair.first);
                    itemModel.putStaticStringAsDescriptor(NavListInstructionsItemView.ListInstructionsItemAttribute.NEXT_ROAD_NAME, departureCurrentTitlePair.second);
                    iconDrawable = NavTextUtils.getIconDrawable(appContext, R.attr.navui_listInstructionCurrentLocationDrawable);
                    if (simplifiedMode) {
                        itemModel.putEnum(NavListInstructionsItemView.ListInstructionsItemAttribute.STATE, NavListItem.State.DISABLED);
                        iconDrawable.clearColorFilter();
                        itemModel.putObject(NavListInstructionsItemView.ListInstructionsItemAttribute.PRIMARY_ICON_DRAWABLE, iconDrawable);
                    } else {
                        itemModel.putObject(NavListInstructionsItemView.ListInstructionsItemAttribute.PRIMARY_ICON_DRAWABLE, iconDrawable);
                        itemModel.putEnum(NavListInstructionsItemView.ListInstructionsItemAttribute.STATE, NavListItem.State.ENABLED_NOT_CLICKABLE); // not clickable
                    }

                    adapter.add(modelHolder);
                }

                // Paging starts from the location held in the route info tag, using the same page
                // size as later requests.
                final CurrentRouteTask.RouteTag routeInfo = routeTask.getRouteInfo();
                if (routeInfo != null) {
                    final InstructionsFetchCallback fetchCallback = new InstructionsFetchCallback(((WaypointDistance) routeInfo).location);
                    if (routeTask != null) {
                        routeTask.requestRoute(fetchCallback.instruction, 10, fetchCallback);
                    }
                }
            }
        }
    }

    /**
     * Adds a distance row and an instruction row, or only adds the distance to pendingDistance
     * when the step gets no row. Null instructions and negative distances are ignored.
     */
    public final void addInstructionItem(final RouteInstruction instructionItem, int distance, final boolean currentLocationItem, final boolean displaySideRoads) {
        if (instructionItem == null) {
            return;
        }
        if (distance < 0) {
            return;
        }

        final DriveSide drivingSide = NavTextUtils.getDrivingSide(instructionItem);
        final JunctionType junctionType = NavTextUtils.getJunctionType(instructionItem);
        final InstructionType instructionType = NavTextUtils.getInstructionType(instructionItem, useImperialUnits, distance, false, displaySideRoads);

        final boolean sideTurn = NavTextUtils.isSideTurn(instructionItem);

        final PositionSample signpost = instructionItem.getSignpost();

        final LaneGuidance2 laneGuidance = instructionItem.getLaneGuidance();
        // Lane text counts only when the lane guidance has a directional label with text; it is
        // later used as a fallback label.
        boolean hasLanes = laneGuidance != null && NavUtils.hasText(laneGuidance.getDirectionalLabel());
        String locationName = "";
        if (instructionType != null) {
            if (NavTextUtils.isExitType(instructionType)) {
                final Location2 location = getDestinationLocation(instructionItem);
                if (location != null) {
                    locationName = NavUtils.formatLocationLabel(location);
                }
            } else {
                // These instruction types take their label from the waypoint location.
                boolean useWaypoint;
                // Matches on ordinal values, so reordering the InstructionType constants changes
                // which types take the waypoint label.
                switch (instructionType.ordinal()) {
                    case 12:
                    case 13:
                    case 14:
                        useWaypoint = true;
                        break;
                    default:
                        useWaypoint = false;
                        break;
                }
                if (useWaypoint) {
                    final Location2 location = getWaypointLocation(instructionItem);
                    if (location != null) {
                        locationName = NavUtils.formatLocationLabel(location);
                    }
                }
            }
        }

        TelriRex primaryPrilaRia = null;
        TelriRex secondaryPrilaRia = null;
        String signpostName = "";

        // The signpost is used only when no exit or waypoint label was found; otherwise shields
        // and signpost name stay empty.
        if (signpost != null && TextUtils.isEmpty(locationName)) {
            if (DebugFlags.DEBUG_SIGNPOSTS) {
                Log2.concat("signpost = ", signpost, ", laneGuidance = ", laneGuidance, ", street = ", instructionItem.getStreetName());
            }

            // trying exit type location name or unnamed intersection
            locationName = NavTextUtils.getStreetName(locationName, instructionItem);
            signpostName = signpost.getName();
            if (signpostName == null) {
                signpostName = "";
            }
            final PositionSample.RoadForm roadForm = signpost.getPrilaRiaInfo();
            String label;

            // Only the first two road shields are used, and only inside this signpost branch, so
            // steps without a signpost show no shields.
            final List<TelriRex> roadShields = instructionItem.getRoadShields();
            if (!roadShields.isEmpty()) {
                primaryPrilaRia = roadShields.get(0);

                if (roadShields.size() > 1) {
                    secondaryPrilaRia = roadShields.get(1);
                }
            }

            // Label order: the road form's familiar name, then the lane directional label; if
            // neither has text the street name found above stays.
            if (roadForm != null && NavUtils.hasText(roadForm.getFamiliarName())) {
                label = roadForm.getFamiliarName();
            } else if (hasLanes) {
                label = laneGuidance.getDirectionalLabel();
            } else {
                label = "";
            }
            if (NavUtils.hasText(label)) {
                locationName = label;
            }
        }

        InstructionResources instructionResources = null;
        // The current-location row gets no instruction icon or text here; they are set further
        // down instead.
        if (!currentLocationItem && instructionType != null) {
            instructionResources = InstructionResourceMap.resolve(appContext, drivingSide, junctionType, instructionType, sideTurn);
        }

        final int exitNumber = instructionItem.getExitNumber();
        // Decides whether this step gets its own row: always for the current-location row, and for
        // a step that is not STRAIGHT outside a roundabout or is at a roundabout with an exit
        // number above zero. Example: straight 300 then a turn 200 gives one turn row showing 500.
        boolean countDistance = currentLocationItem;

        if (!currentLocationItem) {
            boolean showStraight = false;
            boolean showRoundabout = false;
            if (!InstructionType.STRAIGHT.equals(instructionType) && !JunctionType.ROUNDABOUT.equals(junctionType)) {
                showStraight = true;
            }

            if (JunctionType.ROUNDABOUT.equals(junctionType) && exitNumber > 0) {
                showRoundabout = true;
            }
            if (showStraight || showRoundabout) {
                countDistance = true;
            }
        }

        if (countDistance) {
            // Folded distance from earlier steps is added to this row and then cleared.
            distance += pendingDistance;
            pendingDistance = 0;

            // Add an instruction item.
            final Pair exitTextPair = NavTextUtils.getExitTextPair(instructionItem, true);

            final ArrayList<TelriRex> shields = new ArrayList<>();
            if (primaryPrilaRia != null) {
                shields.add(primaryPrilaRia);
            }
            if (secondaryPrilaRia != null) {
                shields.add(secondaryPrilaRia);
            }
            final InstructionsListBinder holder = new InstructionsListBinder(viewHost, guidanceService, shields, new ModelHolderListener(this));
            final Model<NavListInstructionsItemView.ListInstructionsItemAttribute> itemModel = holder.getModel();
            final String exitText = appContext.getResources().getString(R.string.navui_nip_exit);
            final StringDescriptor roadNameDescriptor = NavTextUtils.getRoadNameDescriptor(locationName, laneGuidance, instructionItem.getAnnouncement());
            final String primaryShieldText = primaryPrilaRia != null ? primaryPrilaRia.text : "";
            final String secondaryShieldText = secondaryPrilaRia != null ? secondaryPrilaRia.text : "";
            StringDescriptor nextRoadName;
            // Next road name order: the road name descriptor, an empty text when only shields
            // exist, the signpost name, and finally an unnamed road text.
            if (TextUtils.isEmpty(primaryShieldText) && TextUtils.isEmpty(secondaryShieldText) && roadNameDescriptor == null) {
                if (!TextUtils.isEmpty(signpostName)) {
                    nextRoadName = new StaticStringDescriptor(signpostName);
                } else {
                    nextRoadName = null;
                }
            } else {
                nextRoadName = roadNameDescriptor == null ? new StaticStringDescriptor("") : roadNameDescriptor;
            }
            if (nextRoadName == null) {
                // Without a signpost the country counts as unknown, so the Japan-specific unnamed
                // road text is used only when a signpost reports Japan.
                if (NavUtils.isJapan(signpost != null ? signpost.getCountry().getSourceKind() : CountryCodes.CountryCode.COUNTRY_UNKNOWN)) {
                    nextRoadName = NavTextUtils.getUnnamedRoadDescriptor();
                } else {
                    nextRoadName = new ResourceStringDescriptor(R.string.navui_unnamed_road, new Object[0]);
                }
            }
            itemModel.putStringDescriptor(NavListInstructionsItemView.ListInstructionsItemAttribute.NEXT_ROAD_NAME, nextRoadName);
            itemModel.putString(NavListInstructionsItemView.ListInstructionsItemAttribute.EXIT_TEXT, exitText);
            if (instructionResources != null) {
                itemModel.putObject(NavListInstructionsItemView.ListInstructionsItemAttribute.PRIMARY_ICON_DRAWABLE, instructionResources.instructionDrawable.createDrawable(appContext));
                itemModel.putObject(NavListInstructionsItemView.ListInstructionsItemAttribute.FLIP_PRIMARY_ICON, instructionResources.flip);
                if (!TextUtils.isEmpty((CharSequence) exitTextPair.first)) {
                    itemModel.putString(NavListInstructionsItemView.ListInstructionsItemAttribute.EXIT_NUMBER, (String) exitTextPair.first);
                    itemModel.putObject(NavListInstructionsItemView.ListInstructionsItemAttribute.EXIT_DRAWABLE_TYPE, exitTextPair.second);
                }
                // With an exit number the instruction text gets a comma and the formatted exit
                // number appended, for example turn text followed by its exit.
                if (exitNumber > 0) {
                    itemModel.putString(NavListInstructionsItemView.ListInstructionsItemAttribute.PRIMARY_TEXT,
                            instructionResources.instructionText.resolve(appContext) + appContext.getString(R.string.navui_comma_and_space)
                                    + NavTextUtils.formatExitNumber(appContext, exitNumber));
                } else if (!TextUtils.isEmpty((CharSequence) exitTextPair.first)
                        && (InstructionType.BEAR_LEFT.equals(instructionType) || InstructionType.BEAR_RIGHT.equals(instructionType))) {
                    itemModel.putString(NavListInstructionsItemView.ListInstructionsItemAttribute.PRIMARY_TEXT,
                            NavTextUtils.getBearText(appContext, NavTextUtils.getBearDirection(instructionItem)));
                } else {
                    itemModel.putString(NavListInstructionsItemView.ListInstructionsItemAttribute.PRIMARY_TEXT, instructionResources.instructionText.resolve(appContext));
                }
            }

            // The distance sits in its own row placed before the instruction it leads to.
            final InstructionsListBinder distanceHolder = new InstructionsListBinder(viewHost);
            final Model<NavListInstructionsItemView.ListInstructionsItemAttribute> distanceModel = distanceHolder.getModel();
            if (!currentLocationItem) {
                final QuantityDescriptor quantityDescriptor = DistanceFormatter.describeDistance(new DistanceUnitFormatter(), distance, distanceFormatter, true, false, false);
                distanceModel.putString(NavListInstructionsItemView.ListInstructionsItemAttribute.PRIMARY_QUANTITY_VALUE, quantityDescriptor.value.resolve(appContext));
                distanceModel.putString(NavListInstructionsItemView.ListInstructionsItemAttribute.PRIMARY_QUANTITY_UNIT, quantityDescriptor.unit.resolve(appContext));
            } else {
                itemModel.putString(NavListInstructionsItemView.ListInstructionsItemAttribute.PRIMARY_TEXT, appContext.getString(R.string.navui_current_location));
                itemModel.putObject(NavListInstructionsItemView.ListInstructionsItemAttribute.PRIMARY_ICON_DRAWABLE,
                        NavTextUtils.getIconDrawable(appContext, R.attr.navui_listInstructionCurrentLocationDrawable));
            }
            if (simplifiedMode) {
                distanceModel.putEnum(NavListInstructionsItemView.ListInstructionsItemAttribute.STATE, NavListItem.State.DISABLED);
            }

            // No distance row comes before the first row of the list, and each distance row is
            // disabled so it cannot be selected.
            if (!adapter.isEmpty()) {
                adapter.add(distanceHolder);
                adapter.setItemEnabled(adapter.getCount() - 1, false);
            }
            // The row keeps its source instruction in its tag.
            holder.tag = instructionItem;
            adapter.add(holder);
            if (currentLocationItem) {
                holder.getModel().putEnum(NavListInstructionsItemView.ListInstructionsItemAttribute.STATE, NavListItem.State.ENABLED_NOT_CLICKABLE);
            }

            // In simplified mode, the current-location row and rows whose text matches the
            // waypoint approach or arrival strings are disabled with their icon color filter
            // cleared; other instruction rows are enabled.
            if (simplifiedMode) {
                final String waypointApproach = appContext.getString(R.string.navui_list_instructions_waypoint_approach);
                final String arrive = appContext.getString(R.string.navui_list_instructions_arrive);
                final String primaryTxt = instructionResources != null ? instructionResources.instructionText.resolve(appContext) : null;

                // waypoint approach item & destination disabled
                if (!currentLocationItem && !waypointApproach.equals(primaryTxt) && !arrive.equals(primaryTxt)) {
                    itemModel.putEnum(NavListInstructionsItemView.ListInstructionsItemAttribute.STATE, NavListItem.State.ENABLED);
                } else {
                    itemModel.putEnum(NavListInstructionsItemView.ListInstructionsItemAttribute.STATE, NavListItem.State.DISABLED);
                    if (instructionResources != null) {
                        final Drawable iconDrawable = instructionResources.instructionDrawable.createDrawable(appContext);
                        if (iconDrawable != null) {
                            iconDrawable.clearColorFilter();
                        }
                        itemModel.putObject(NavListInstructionsItemView.ListInstructionsItemAttribute.PRIMARY_ICON_DRAWABLE, iconDrawable);
                    }
                }
            }
        } else {
            pendingDistance += distance;
        }
    }

    /**
     * Primary text is the depart text unless the route is paused and is not an A-to-B request, in
     * which case it is the current-location text. Secondary is the current position name when
     * paused or saved, otherwise the start location name. Both stay null without a route task or
     * request.
     */
    private Pair<String, String> getDepartureCurrentTitlePair() {
        String primary = null;
        String secondary = null;
        if (routeTask == null) {
            return new Pair<String, String>(primary, secondary);
        }

        final RouteRequest routeRequest = getActiveRouteInfo();
        if (routeRequest != null) {
            final boolean paused = routeTask.isPaused();
            if (RouteRequest.RouteRequestKind.FROM_A_TO_B.equals(routeRequest.getRequestKind())) {
                primary = appContext.getString(R.string.navui_depart_location);
            } else if (paused) {
                primary = appContext.getString(R.string.navui_current_location);
            } else {
                primary = appContext.getString(R.string.navui_depart_location);
            }
            if (paused || routeRequest.isSaved()) {
                if (positionTask != null && positionTask.getPositionUpdate() != null) {
                    secondary = positionTask.getPositionUpdate().getName();
                }
            } else {
                final Location2 startLocation = routeRequest.getStartLocation();
                if (startLocation != null) {
                    secondary = NavUtils.getLocationName(startLocation, appContext.getString(R.string.navui_home_location), appContext.getString(R.string.navui_work_location));
                }
            }
        }

        return new Pair<String, String>(primary, secondary);
    }
}
