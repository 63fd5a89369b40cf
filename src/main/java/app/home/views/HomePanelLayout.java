/*
 * Builds the home screen's slide-in and bounds transitions, then connects the home model to the
 * panel presenters created alongside them. The constructor creates each presenter with a back
 * reference to this layout. It reads the orientation and two theme attributes once, then registers
 * five transitions whose view targets depend on those values. bindModel stores the model in every
 * presenter, hands each view a filtered model that maps the view's own property keys onto home
 * attributes, and registers change listeners that keep each piece's visibility or layout in step.
 * applyTransitionVisibility lets a caller toggle one view id's exclusion across all five
 * transitions at once.
 */
package app.home.views;

import android.content.Context;
import android.content.res.Configuration;
import android.view.Gravity;
import android.view.ViewGroup;

import androidx.transition.ChangeBounds;
import androidx.transition.Transition;

import com.obsatro.gplay.navapp.nds.R;
import com.obsatro.navui.controlport.NavButton;
import com.obsatro.navui.controlport.NavButton.ButtonProperty;
import com.obsatro.navui.core.FilterModel;
import com.obsatro.navui.core.Model;
import com.obsatro.navui.viewkit.NavHomeView.HomeViewAttribute;
import com.obsatro.navui.viewkit.NavJoinTrackRouteChoiceView;
import com.obsatro.navui.viewkit.NavLowEmissionZoneStatusView;
import com.obsatro.navui.viewkit.NavLowEmissionZoneStatusView.StatusKey;
import com.obsatro.navui.viewkit.NavRouteBarView;
import com.obsatro.navui.viewkit.NavRouteBarView.RouteBarProperty;
import com.obsatro.navui.viewkit.NavTrailNavigationStatusView;
import com.obsatro.navui.viewkit.NavTrailNavigationStatusView.TrailNavigationStatusProperty;

import app.passenger.home.BaseTransitionController;
import d.a.a.j.slide.SlideTransition;
import app.screen.NavUtils;
import app.model.FilterModel2;
import app.navui.binding.FunctionCallback;

/**
 * The transitions built here are added to the transitions collection inherited from
 * BaseTransitionController, which is typed on the home model that bindModel receives.
 */
public class HomePanelLayout extends BaseTransitionController<Model<HomeViewAttribute>> {

	/**
	 * Each presenter is built with the context and this layout. bindModel later assigns the same
	 * model to each one and wires up its view.
	 */
	public final MapControlsPanel nipPresenter;
	public final RouteBarPresenter routeBarPresenter;
	public final RouteBarHandle floatingPresenter;
	public final DriveButtonController driveButtonPresenter;
	public final JoinTrackRouteChoiceController joinTrackPresenter;
	public final LowEmissionZoneStatusController lowEmissionPresenter;
	public final TrailNavigationStatusController trailStatusPresenter;

	/**
	 * Each slide transition is built with the Gravity edge given here. The constructor then sets
	 * its duration and the view ids it targets.
	 */
	public final Transition nipTransition = new SlideTransition(Gravity.TOP);
	public final Transition leftCenterTransition = new SlideTransition(Gravity.LEFT);
	public final Transition speedBubbleTransition = new SlideTransition(Gravity.BOTTOM);
	public final Transition floatingButtonTransition = new SlideTransition(Gravity.RIGHT);

	/**
	 * ChangeBounds animates changes to its targets' size and position rather than sliding them in.
	 * Views whose placement changes inside the layout are added to it.
	 */
	public final ChangeBounds boundsTransition = new ChangeBounds();

	/**
	 * Read once in the constructor, so every target set chosen from it stays fixed for the life of
	 * this object.
	 */
	public final boolean portrait;
	/**
	 * Read with true as the fallback argument. It is only consulted together with portrait, when
	 * choosing which transition moves the animated panel container.
	 */
	public final boolean panelsEnabled;
	/**
	 * Shared by all five transitions. The attribute lookup passes 0 as its fallback argument.
	 */
	public final int slideInDuration;
	/**
	 * Last model passed to bindModel, which may be null.
	 */
	public Model<HomeViewAttribute> model;

	/**
	 * Presenters are created first, then the flags are read, then each transition is configured
	 * and added. The flags must be set before the target lists, because the conditional targets
	 * depend on them.
	 */
	public HomePanelLayout(Context context, ViewGroup parent) {
		super(parent);
		nipPresenter = new MapControlsPanel(context, this);
		routeBarPresenter = new RouteBarPresenter(context, this);
		floatingPresenter = new RouteBarHandle(context, this);
		driveButtonPresenter = new DriveButtonController(context, this);
		joinTrackPresenter = new JoinTrackRouteChoiceController(context, this);
		lowEmissionPresenter = new LowEmissionZoneStatusController(context, this);
		trailStatusPresenter = new TrailNavigationStatusController(context, this);

		// True only for ORIENTATION_PORTRAIT. Any other reported orientation, including undefined,
		// takes the landscape branches below.
		portrait = context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
		panelsEnabled = NavUtils.getAttrBoolean(context, R.attr.navui_homeScreenPanelsPortraitModeEnabled, true);
		slideInDuration = NavUtils.getAttrDataOrDefault(context, R.attr.navui_controlSlideInDuration, 0);

		// The nip container slides from the top. It is also a ChangeBounds target below, so it
		// carries both a slide and a bounds animation.
		nipTransition.setDuration(slideInDuration);
		nipTransition.addTarget(R.id.navui_nipContainer);
		transitions.add(nipTransition);

		speedBubbleTransition.setDuration(slideInDuration);
		speedBubbleTransition.addTarget(R.id.navui_speedBubbleRoot);
		// Exactly one slide transition targets the animated panel container. Portrait with panels
		// enabled uses this bottom slide. Landscape and portrait with panels disabled both use the
		// right slide. For example, portrait=true with panelsEnabled=false skips this branch and
		// matches the second check on the floating button transition.
		if (portrait && panelsEnabled) {
			speedBubbleTransition.addTarget(R.id.navui_animatedPanelContainer);
		}
		transitions.add(speedBubbleTransition);


		leftCenterTransition.setDuration(slideInDuration);
		leftCenterTransition.addTarget(R.id.navui_leftCenterContainer);
		transitions.add(leftCenterTransition);

		// The floating route options button and the record indicator slide from the right in every
		// configuration.
		floatingButtonTransition.setDuration(slideInDuration);
		floatingButtonTransition.addTarget(R.id.navui_floatingRouteOptionsButton);
		floatingButtonTransition.addTarget(R.id.navui_recordIndicator);
		// In landscape, the animated panel and junction image containers slide in from the right
		// together with the floating button.
		if (!portrait) {
			floatingButtonTransition.addTarget(R.id.navui_animatedPanelContainer);
			floatingButtonTransition.addTarget(R.id.navui_junctionImageViewContainer);
		}
		// In portrait with panels disabled, the animated panel container takes the right slide
		// instead of the bottom one, so it still has a slide transition.
		if (portrait && !panelsEnabled) {
			floatingButtonTransition.addTarget(R.id.navui_animatedPanelContainer);
		}
		transitions.add(floatingButtonTransition);

		// The three unconditional targets animate their bounds in both orientations. Portrait adds
		// five more, among them the left-center container and the speed bubble root, which
		// therefore carry a slide transition as well.
		boundsTransition.setDuration(slideInDuration);
		boundsTransition.addTarget(R.id.navui_mapScaleView);
		boundsTransition.addTarget(R.id.navui_nextInstructionContainer);
		boundsTransition.addTarget(R.id.navui_nipContainer);
		if (portrait) {
			boundsTransition.addTarget(R.id.navui_EndRouteMainMenuContainer);
			boundsTransition.addTarget(R.id.navui_leftCenterContainer);
			boundsTransition.addTarget(R.id.navui_zoomBar);
			boundsTransition.addTarget(R.id.navui_muteVolumeView);
			boundsTransition.addTarget(R.id.navui_speedBubbleRoot);
		}

		// Added last. The inherited collection receives the nip, speed bubble, left-center,
		// floating button and bounds transitions in that order.
		transitions.add(boundsTransition);
	}

	/**
	 * excludeTarget(id, flag) adds the id to a transition's exclusion list when flag is true and
	 * removes it when false. Here visible is passed as that flag to all five transitions, so they
	 * always agree on the id. Ids a transition does not target are still recorded in its list.
	 */
	public void applyTransitionVisibility(int id, boolean visible) {
		nipTransition.excludeTarget(id, visible);
		speedBubbleTransition.excludeTarget(id, visible);
		leftCenterTransition.excludeTarget(id, visible);
		floatingButtonTransition.excludeTarget(id, visible);
		boundsTransition.excludeTarget(id, visible);
	}

	/**
	 * Stores the model and pushes it into the presenters in a fixed order: map controls, route
	 * bar, floating handle, drive button, join-track choice, low emission status, trail status,
	 * then two listeners on this layout. Each presenter follows one pattern: assign the model,
	 * give its view a filtered model or null, and add change listeners only for a non-null model.
	 * Nothing here removes listeners added by an earlier call.
	 */
	@Override
	public void bindModel(Model<HomeViewAttribute> model) {
		this.model = model;
		// The map controls panel binds itself. The other presenters are wired inline below.
		nipPresenter.bindModel(model);
		// The route bar view gets a FilterModel keyed by RouteBarProperty, where each addFilter
		// pairs a route bar key with the home attribute it reads. A null model clears the view's
		// model instead. Most pairs share a name, but ROUTE_OPTIONS_LISTENER reads
		// ROUTE_OPTIONS_CLICK_LISTENER and LOW_RANGE_WARNING_VISIBLE reads
		// LOW_ENERGY_WARNING_VISIBLE, so renaming an attribute means checking the pairs by hand.
		routeBarPresenter.model = this.model;
		((NavRouteBarView) NavUtils.getInterface(routeBarPresenter.routeBar)).setModel(routeBarPresenter.model == null ? null : FilterModel.create(routeBarPresenter.model, RouteBarProperty.class)
				.addFilter(RouteBarProperty.WIDE_ROUTE_BAR, HomeViewAttribute.ROUTE_BAR_WIDE_ROUTE_BAR)
				.addFilter(RouteBarProperty.STATE, HomeViewAttribute.ROUTE_BAR_STATE)
				.addFilter(RouteBarProperty.ROUTE_PLANNING_PROGRESS_ICON, HomeViewAttribute.ROUTE_PLANNING_PROGRESS_ICON)
				.addFilter(RouteBarProperty.ROUTE_PLANNING_PROGRESS_LABEL, HomeViewAttribute.ROUTE_PLANNING_PROGRESS_LABEL)
				.addFilter(RouteBarProperty.ROUTE_PLANNING_PROGRESS_SECONDARY_LABEL, HomeViewAttribute.ROUTE_PLANNING_PROGRESS_SECONDARY_LABEL)
				.addFilter(RouteBarProperty.ROUTE_PLANNING_PROGRESS_SECONDARY_LABEL_VISIBILITY, HomeViewAttribute.ROUTE_PLANNING_PROGRESS_SECONDARY_LABEL_VISIBILITY)
				.addFilter(RouteBarProperty.VISUAL_STATE, HomeViewAttribute.ROUTE_BAR_VISUAL_STATE)
				.addFilter(RouteBarProperty.ROUTE_PREVIEW_MESSAGE, HomeViewAttribute.ROUTE_PREVIEW_MESSAGE)
				.addFilter(RouteBarProperty.ROUTE_PREVIEW_INTERACTION_LISTENER, HomeViewAttribute.ROUTE_PREVIEW_INTERACTION_LISTENER)
				.addFilter(RouteBarProperty.TIMELINE_ELEMENTS, HomeViewAttribute.TIMELINE_ELEMENTS)
				.addFilter(RouteBarProperty.TIMELINE_DISTANCE_STRINGS_PROVIDER, HomeViewAttribute.TIMELINE_DISTANCE_STRINGS_PROVIDER)
				.addFilter(RouteBarProperty.TIMELINE_LOW_RANGE_ASSIST_DATA, HomeViewAttribute.TIMELINE_LOW_RANGE_ASSIST_DATA)
				.addFilter(RouteBarProperty.REMAINING_RANGE_TEXT_VISIBLE, HomeViewAttribute.REMAINING_RANGE_TEXT_VISIBLE)
				.addFilter(RouteBarProperty.TIMELINE_ROUTE_OFFSET, HomeViewAttribute.TIMELINE_ROUTE_OFFSET)
				.addFilter(RouteBarProperty.ROUTE_TYPE, HomeViewAttribute.ROUTE_TYPE)
				.addFilter(RouteBarProperty.TIMELINE_NEXT_ELEMENT_DISTANCE_VALUE, HomeViewAttribute.TIMELINE_NEXT_ELEMENT_DISTANCE_VALUE)
				.addFilter(RouteBarProperty.TIMELINE_NEXT_ELEMENT_DISTANCE_UNIT, HomeViewAttribute.TIMELINE_NEXT_ELEMENT_DISTANCE_UNIT)
				.addFilter(RouteBarProperty.TIMELINE_MINUTES_TEXT, HomeViewAttribute.TIMELINE_MINUTES_TEXT)
				.addFilter(RouteBarProperty.TIMELINE_ELEMENT_CLICK_LISTENER, HomeViewAttribute.TIMELINE_ELEMENT_CLICK_LISTENER)
				.addFilter(RouteBarProperty.TIMELINE_SCROLL_LISTENER, HomeViewAttribute.TIMELINE_SCROLL_LISTENER)
				.addFilter(RouteBarProperty.SPEED_CAMERA_CLICK_LISTENER, HomeViewAttribute.SPEED_CAMERA_CLICK_LISTENER)
				.addFilter(RouteBarProperty.SPEED_CAMERA_SAFETY_ZONE_CONTINUES, HomeViewAttribute.SPEED_CAMERA_SAFETY_ZONE_CONTINUES)
				.addFilter(RouteBarProperty.SPEED_CAMERA_AVERAGE_SPEED_MODE, HomeViewAttribute.SPEED_CAMERA_AVERAGE_SPEED_MODE)
				.addFilter(RouteBarProperty.SPEED_CAMERA_AVERAGE_SPEED_LABEL, HomeViewAttribute.SPEED_CAMERA_AVERAGE_SPEED_LABEL)
				.addFilter(RouteBarProperty.SPEED_CAMERA_AVERAGE_SPEED_VALUE, HomeViewAttribute.SPEED_CAMERA_AVERAGE_SPEED_VALUE)
				.addFilter(RouteBarProperty.SPEED_CAMERA_CAMERA_TYPE, HomeViewAttribute.SPEED_CAMERA_CAMERA_TYPE)
				.addFilter(RouteBarProperty.SPEED_CAMERA_CURRENT_DISTANCE_TO_NEXT_CAMERA, HomeViewAttribute.SPEED_CAMERA_CURRENT_DISTANCE_TO_NEXT_CAMERA)
				.addFilter(RouteBarProperty.SPEED_CAMERA_CURRENT_DISTANCE_TO_ZONE_END, HomeViewAttribute.SPEED_CAMERA_CURRENT_DISTANCE_TO_ZONE_END)
				.addFilter(RouteBarProperty.SPEED_CAMERA_DISTANCE_TO_NEXT_CAMERA_SHOW_MOVING_CAMERA, HomeViewAttribute.SPEED_CAMERA_DISTANCE_TO_NEXT_CAMERA_SHOW_MOVING_CAMERA)
				.addFilter(RouteBarProperty.SPEED_CAMERA_DISTANCE_TO_NEXT_CAMERA_SHOW_MOVING_CAMERA_ZONE_END, HomeViewAttribute.SPEED_CAMERA_DISTANCE_TO_NEXT_CAMERA_SHOW_MOVING_CAMERA_ZONE_END)
				.addFilter(RouteBarProperty.SPEED_CAMERA_DISTANCE_TO_NEXT_CAMERA_UNIT, HomeViewAttribute.SPEED_CAMERA_DISTANCE_TO_NEXT_CAMERA_UNIT)
				.addFilter(RouteBarProperty.SPEED_CAMERA_DISTANCE_TO_NEXT_CAMERA_VALUE, HomeViewAttribute.SPEED_CAMERA_DISTANCE_TO_NEXT_CAMERA_VALUE)
				.addFilter(RouteBarProperty.SPEED_CAMERA_SPEEDLIMIT_IMPENDING_CHANGE, HomeViewAttribute.SPEED_CAMERA_SPEEDLIMIT_IMPENDING_CHANGE)
				.addFilter(RouteBarProperty.SPEED_CAMERA_SPEEDLIMIT_SHIELD_TYPE, HomeViewAttribute.SPEED_CAMERA_SPEEDLIMIT_SHIELD_TYPE)
				.addFilter(RouteBarProperty.SPEED_CAMERA_SPEEDLIMIT_VALUE, HomeViewAttribute.SPEED_CAMERA_SPEEDLIMIT_VALUE)
				.addFilter(RouteBarProperty.SPEED_CAMERA_WARNING_MODE, HomeViewAttribute.SPEED_CAMERA_WARNING_MODE)
				.addFilter(RouteBarProperty.SPEED_CAMERA_IS_ON_SCREEN, HomeViewAttribute.SPEED_CAMERA_IS_ON_SCREEN)
				.addFilter(RouteBarProperty.SPEED_CAMERA_MOHAWK_SPEED_LIMIT, HomeViewAttribute.SPEED_CAMERA_MOHAWK_SPEED_LIMIT)
				.addFilter(RouteBarProperty.ZOOMED_IN_TRAFFIC_INCIDENT_CLICK_LISTENER, HomeViewAttribute.ZOOMED_IN_TRAFFIC_INCIDENT_CLICK_LISTENER)
				.addFilter(RouteBarProperty.ZOOMED_IN_TRAFFIC_INCIDENT_ELEMENT, HomeViewAttribute.ZOOMED_IN_TRAFFIC_INCIDENT_ELEMENT)
				.addFilter(RouteBarProperty.ZOOMED_IN_TRAFFIC_INCIDENT_DISTANCE_TO_NEXT_INCIDENT, HomeViewAttribute.ZOOMED_IN_TRAFFIC_INCIDENT_DISTANCE_TO_NEXT_INCIDENT)
				.addFilter(RouteBarProperty.ZOOMED_IN_TRAFFIC_INCIDENT_HORIZON_DISTANCE, HomeViewAttribute.ZOOMED_IN_TRAFFIC_INCIDENT_HORIZON_DISTANCE)
				.addFilter(RouteBarProperty.ZOOMED_IN_TRAFFIC_INCIDENT_DISTANCE_VALUE, HomeViewAttribute.ZOOMED_IN_TRAFFIC_INCIDENT_DISTANCE_VALUE)
				.addFilter(RouteBarProperty.ZOOMED_IN_TRAFFIC_INCIDENT_DISTANCE_UNIT, HomeViewAttribute.ZOOMED_IN_TRAFFIC_INCIDENT_DISTANCE_UNIT)
				.addFilter(RouteBarProperty.ZOOMED_IN_TRAFFIC_INCIDENT_REMAINING_LABEL, HomeViewAttribute.ZOOMED_IN_TRAFFIC_INCIDENT_REMAINING_LABEL)
				.addFilter(RouteBarProperty.ZOOMED_IN_TRAFFIC_INCIDENT_SHOW_SPEEDING_WARNING, HomeViewAttribute.ZOOMED_IN_TRAFFIC_INCIDENT_SHOW_SPEEDING_WARNING)
				.addFilter(RouteBarProperty.ZOOMED_IN_CLIENT_EVENT_ELEMENT, HomeViewAttribute.ZOOMED_IN_CLIENT_EVENT_ELEMENT)
				.addFilter(RouteBarProperty.ZOOMED_IN_CLIENT_EVENT_DISTANCE_TO_NEXT_EVENT, HomeViewAttribute.ZOOMED_IN_CLIENT_EVENT_DISTANCE_TO_NEXT_EVENT)
				.addFilter(RouteBarProperty.ZOOMED_IN_CLIENT_EVENT_CLICK_LISTENER, HomeViewAttribute.ZOOMED_IN_CLIENT_EVENT_CLICK_LISTENER)
				.addFilter(RouteBarProperty.ZOOMED_IN_CLIENT_EVENT_HORIZON_DISTANCE, HomeViewAttribute.ZOOMED_IN_CLIENT_EVENT_HORIZON_DISTANCE)
				.addFilter(RouteBarProperty.ZOOMED_IN_CLIENT_EVENT_DISTANCE_VALUE, HomeViewAttribute.ZOOMED_IN_CLIENT_EVENT_DISTANCE_VALUE)
				.addFilter(RouteBarProperty.ZOOMED_IN_CLIENT_EVENT_DISTANCE_UNIT, HomeViewAttribute.ZOOMED_IN_CLIENT_EVENT_DISTANCE_UNIT)
				.addFilter(RouteBarProperty.ZOOMED_IN_CLIENT_EVENT_REMAINING_LABEL, HomeViewAttribute.ZOOMED_IN_CLIENT_EVENT_REMAINING_LABEL)
				.addFilter(RouteBarProperty.ZOOMED_IN_CLIENT_EVENT_ENHANCED_REMAINING_LABEL, HomeViewAttribute.ZOOMED_IN_CLIENT_EVENT_ENHANCED_REMAINING_LABEL)
				.addFilter(RouteBarProperty.ALTERNATIVE_ROUTE_ICON, HomeViewAttribute.ALTERNATIVE_ROUTE_ICON)
				.addFilter(RouteBarProperty.ALTERNATIVE_TIME_DIFFERENCE_TEXT, HomeViewAttribute.ALTERNATIVE_TIME_DIFFERENCE_TEXT)
				.addFilter(RouteBarProperty.ALTERNATIVE_ROUTE_MESSAGE_QUESTION, HomeViewAttribute.ALTERNATIVE_ROUTE_MESSAGE_QUESTION)
				.addFilter(RouteBarProperty.ALTERNATIVE_ROUTE_MESSAGE_ACCEPT_BUTTON_TEXT, HomeViewAttribute.ALTERNATIVE_ROUTE_MESSAGE_ACCEPT_BUTTON_TEXT)
				.addFilter(RouteBarProperty.ALTERNATIVE_ROUTE_MESSAGE_RESPONSE_TYPE, HomeViewAttribute.ALTERNATIVE_ROUTE_MESSAGE_RESPONSE_TYPE)
				.addFilter(RouteBarProperty.ALTERNATIVE_ROUTE_MESSAGE_LISTENER, HomeViewAttribute.ALTERNATIVE_ROUTE_MESSAGE_LISTENER)
				.addFilter(RouteBarProperty.SPEED_CAMERA_CONFIRMATION_STATE, HomeViewAttribute.SPEED_CAMERA_CONFIRMATION_STATE)
				.addFilter(RouteBarProperty.SPEED_CAMERA_CONFIRMATION_QUESTION_TEXT, HomeViewAttribute.SPEED_CAMERA_CONFIRMATION_QUESTION_TEXT)
				.addFilter(RouteBarProperty.SPEED_CAMERA_CONFIRMATION_YES_RESPONSE_TEXT, HomeViewAttribute.SPEED_CAMERA_CONFIRMATION_YES_RESPONSE_TEXT)
				.addFilter(RouteBarProperty.SPEED_CAMERA_CONFIRMATION_NO_RESPONSE_TEXT, HomeViewAttribute.SPEED_CAMERA_CONFIRMATION_NO_RESPONSE_TEXT)
				.addFilter(RouteBarProperty.SPEED_CAMERA_CONFIRMATION_YES_BUTTON_TEXT, HomeViewAttribute.SPEED_CAMERA_CONFIRMATION_YES_BUTTON_TEXT)
				.addFilter(RouteBarProperty.SPEED_CAMERA_CONFIRMATION_NO_BUTTON_TEXT, HomeViewAttribute.SPEED_CAMERA_CONFIRMATION_NO_BUTTON_TEXT)
				.addFilter(RouteBarProperty.SPEED_CAMERA_CONFIRMATION_LISTENER, HomeViewAttribute.SPEED_CAMERA_CONFIRMATION_LISTENER)
				.addFilter(RouteBarProperty.ETA_PANEL_MODE, HomeViewAttribute.ETA_PANEL_MODE)
				.addFilter(RouteBarProperty.DECISION_POINT_DISTANCE_TO_NEXT_DECISION_POINT_VALUE, HomeViewAttribute.DECISION_POINT_DISTANCE_TO_NEXT_DECISION_POINT_VALUE)
				.addFilter(RouteBarProperty.DECISION_POINT_DISTANCE_TO_NEXT_DECISION_POINT_UNIT, HomeViewAttribute.DECISION_POINT_DISTANCE_TO_NEXT_DECISION_POINT_UNIT)
				.addFilter(RouteBarProperty.DECISION_POINT_TIME_DIFFERENCE_OF_NEXT_DECISION_POINT_VALUE, HomeViewAttribute.DECISION_POINT_TIME_DIFFERENCE_OF_NEXT_DECISION_POINT_VALUE)
				.addFilter(RouteBarProperty.DECISION_POINT_TIME_DIFFERENCE_OF_NEXT_DECISION_POINT_UNIT, HomeViewAttribute.DECISION_POINT_TIME_DIFFERENCE_OF_NEXT_DECISION_POINT_UNIT)
				.addFilter(RouteBarProperty.DECISION_POINT_CURRENT_DISTANCE_TO_NEXT_DECISION_POINT, HomeViewAttribute.DECISION_POINT_CURRENT_DISTANCE_TO_NEXT_DECISION_POINT)
				.addFilter(RouteBarProperty.DECISION_POINT_SMOOTH_DECISION_POINT_ANIMATION, HomeViewAttribute.DECISION_POINT_SMOOTH_DECISION_POINT_ANIMATION)
				.addFilter(RouteBarProperty.DECISION_POINT_DISTANCE_TO_NEXT_DECISION_POINT_SHOW_MOVING_DECISION_POINT, HomeViewAttribute.DECISION_POINT_DISTANCE_TO_NEXT_DECISION_POINT_SHOW_MOVING_DECISION_POINT)
				.addFilter(RouteBarProperty.DECISION_POINT_DECISION_POINT_TYPE, HomeViewAttribute.DECISION_POINT_DECISION_POINT_TYPE)
				.addFilter(RouteBarProperty.DECISION_POINT_IS_ON_SCREEN, HomeViewAttribute.DECISION_POINT_IS_ON_SCREEN)
				.addFilter(RouteBarProperty.DECISION_POINT_CLICK_LISTENER, HomeViewAttribute.DECISION_POINT_CLICK_LISTENER)
				.addFilter(RouteBarProperty.CLEAR_ROUTE_LISTENER, HomeViewAttribute.CLEAR_ROUTE_LISTENER)
				.addFilter(RouteBarProperty.ROUTE_OPTIONS_LISTENER, HomeViewAttribute.ROUTE_OPTIONS_CLICK_LISTENER)
				.addFilter(RouteBarProperty.LOW_RANGE_QUESTION_TEXT, HomeViewAttribute.LOW_RANGE_QUESTION_TEXT)
				.addFilter(RouteBarProperty.LOW_RANGE_ACCEPT_BUTTON_TEXT, HomeViewAttribute.LOW_RANGE_ACCEPT_BUTTON_TEXT)
				.addFilter(RouteBarProperty.LOW_RANGE_ACCEPT_BUTTON_LISTENER, HomeViewAttribute.LOW_RANGE_ACCEPT_BUTTON_LISTENER)
				.addFilter(RouteBarProperty.LOW_RANGE_SNOOZE_BUTTON_LISTENER, HomeViewAttribute.LOW_RANGE_SNOOZE_BUTTON_LISTENER)
				.addFilter(RouteBarProperty.LOW_RANGE_WARNING_VISIBLE, HomeViewAttribute.LOW_ENERGY_WARNING_VISIBLE)
				.addFilter(RouteBarProperty.LOW_RANGE_ICON, HomeViewAttribute.LOW_RANGE_ICON)
				.addFilter(RouteBarProperty.ENERGY_STATION_SEARCH_CLICK_LISTENER, HomeViewAttribute.ENERGY_STATION_SEARCH_CLICK_LISTENER)
				.addFilter(RouteBarProperty.VEHICLE_RESTRICTION_VIOLATION_TEXT, HomeViewAttribute.VEHICLE_RESTRICTION_VIOLATION_TEXT)
				.addFilter(RouteBarProperty.VEHICLE_RESTRICTION_ADR_ICON_LABEL, HomeViewAttribute.VEHICLE_RESTRICTION_ADR_ICON_LABEL)
				.addFilter(RouteBarProperty.VEHICLE_RESTRICTION_ADR_ICON_VISIBILITY, HomeViewAttribute.VEHICLE_RESTRICTION_ADR_ICON_VISIBILITY)
				.addFilter(RouteBarProperty.VEHICLE_RESTRICTION_CLICK_LISTENER, HomeViewAttribute.VEHICLE_RESTRICTION_CLICK_LISTENER)
				.addFilter(RouteBarProperty.VEHICLE_RESTRICTION_LENGTH, HomeViewAttribute.VEHICLE_RESTRICTION_LENGTH)
				.addFilter(RouteBarProperty.VEHICLE_RESTRICTION_DISTANCE_TO_RESTRICTION, HomeViewAttribute.VEHICLE_RESTRICTION_DISTANCE_TO_RESTRICTION)
				.addFilter(RouteBarProperty.VEHICLE_RESTRICTION_ELEMENT, HomeViewAttribute.VEHICLE_RESTRICTION_ELEMENT)
				.addFilter(RouteBarProperty.VEHICLE_RESTRICTION_REMAINING_DISTANCE_LABEL, HomeViewAttribute.VEHICLE_RESTRICTION_REMAINING_DISTANCE_LABEL)
				.addFilter(RouteBarProperty.VEHICLE_RESTRICTION_POSITION_OFFSET, HomeViewAttribute.VEHICLE_RESTRICTION_POSITION_OFFSET)
				.addFilter(RouteBarProperty.LOW_EMISSION_ZONE_CLICK_LISTENER, HomeViewAttribute.LOW_EMISSION_ZONE_CLICK_LISTENER)
				.addFilter(RouteBarProperty.LOW_EMISSION_ZONE_DISTANCE_TO_ELEMENT, HomeViewAttribute.LOW_EMISSION_ZONE_DISTANCE_TO_ELEMENT)
				.addFilter(RouteBarProperty.LOW_EMISSION_ZONE_ELEMENT, HomeViewAttribute.LOW_EMISSION_ZONE_ELEMENT)
				.addFilter(RouteBarProperty.LOW_EMISSION_ZONE_ELEMENT_LABEL, HomeViewAttribute.LOW_EMISSION_ZONE_ELEMENT_LABEL)
				.addFilter(RouteBarProperty.LOW_EMISSION_ZONE_POSITION_OFFSET, HomeViewAttribute.LOW_EMISSION_ZONE_POSITION_OFFSET)
				.addFilter(RouteBarProperty.LOW_EMISSION_ZONE_WARNING_DISTANCE, HomeViewAttribute.LOW_EMISSION_ZONE_WARNING_DISTANCE)
				.addFilter(RouteBarProperty.HIGHWAY_FACILITIES_ELEMENTS, HomeViewAttribute.HIGHWAY_FACILITIES_ELEMENTS)
				.addFilter(RouteBarProperty.HIGHWAY_FACILITIES_CURRENT_POSITION_OFFSET, HomeViewAttribute.HIGHWAY_FACILITIES_CURRENT_POSITION_OFFSET)
				.addFilter(RouteBarProperty.VEHICLE_RANGE_CLICK_LISTENER, HomeViewAttribute.VEHICLE_RANGE_CLICK_LISTENER)
		);

		// Visibility reacts to ROUTE_BAR_VISIBILITY and SCREEN_MODE, and ETA height reacts to
		// three ETA attributes. ETA_PANEL_MODE is also observed by this layout's own listener at
		// the end of bindModel.
		if (routeBarPresenter.model != null) {
			routeBarPresenter.model.addModelChangedListener(HomeViewAttribute.ROUTE_BAR_VISIBILITY, routeBarPresenter::updateVisibility);
			routeBarPresenter.model.addModelChangedListener(HomeViewAttribute.SCREEN_MODE, routeBarPresenter::updateVisibility);
			// Route bar state changes go to a listener object that holds the presenter, not to a
			// method reference.
			routeBarPresenter.model.addModelChangedListener(HomeViewAttribute.ROUTE_BAR_STATE, new RouteBarStateListener(routeBarPresenter));
			routeBarPresenter.model.addModelChangedListener(HomeViewAttribute.ETA_PANEL_INFO_PANEL_ACTIVE, routeBarPresenter::updateEtaHeight);
			routeBarPresenter.model.addModelChangedListener(HomeViewAttribute.ETA_PANEL_MODE, routeBarPresenter::updateEtaHeight);
			routeBarPresenter.model.addModelChangedListener(HomeViewAttribute.ETA_PANEL_VISIBILITY, routeBarPresenter::updateEtaHeight);
			// Called once directly, so the bar's visibility matches the model's current values
			// instead of waiting for the next change.
			routeBarPresenter.updateVisibility();
		}

		// The floating handle observes five attributes, each through a FunctionCallback wrapping
		// an action bound to the presenter. ROUTE_BAR_STATE and SCREEN_MODE are observed by the
		// route bar as well.
		floatingPresenter.homeModel = model;
		if (floatingPresenter.homeModel != null) {
			floatingPresenter.homeModel.addModelChangedListener(HomeViewAttribute.ROUTE_BAR_VISIBILITY_MODE, new FunctionCallback(new ZoomVisibilityAction(floatingPresenter)));
			floatingPresenter.homeModel.addModelChangedListener(HomeViewAttribute.ROUTE_BAR_STATE, new FunctionCallback(new ZoomVisibilityCallback(floatingPresenter)));
			floatingPresenter.homeModel.addModelChangedListener(HomeViewAttribute.SCREEN_MODE, new FunctionCallback(new ZoomVisibilityReference(floatingPresenter)));
			floatingPresenter.homeModel.addModelChangedListener(HomeViewAttribute.ROUTE_BAR_COLLAPSED, new FunctionCallback(new ZoomVisibilityUpdater(floatingPresenter)));
			floatingPresenter.homeModel.addModelChangedListener(HomeViewAttribute.ROUTE_ACTIVE, new FunctionCallback(new ZoomVisibilityTask(floatingPresenter)));
			// Run once now, like updateVisibility above, so the handle reflects the model's
			// current state.
			floatingPresenter.updateHandle();
		}

		// The drive button view is fetched with requireInterface in both branches. With a null
		// model its model is cleared and no listeners are added. Otherwise the filter exposes only
		// text, drawable and click listener.
		driveButtonPresenter.model = model;
		if (driveButtonPresenter.model == null) {
			((NavButton) NavUtils.requireInterface(driveButtonPresenter.driveButtonView)).setModel(null);
		} else {
			((NavButton) NavUtils.requireInterface(driveButtonPresenter.driveButtonView)).setModel(FilterModel2.FilterModelFactory.instance.create(driveButtonPresenter.model, ButtonProperty.class).addFilter(ButtonProperty.TEXT_DESCRIPTOR, HomeViewAttribute.DRIVE_BUTTON_TEXT).addFilter(ButtonProperty.DRAWABLE, HomeViewAttribute.DRIVE_BUTTON_DRAWABLE).addFilter(
					ButtonProperty.CLICK_LISTENER, HomeViewAttribute.DRIVE_BUTTON_CLICK_LISTENER));

			// model and driveButtonPresenter.model are the same object, assigned just above. The
			// join-track choice below observes the same DRIVE_BUTTON_ACTIVE and
			// CHOICE_FOR_TRACK_ROUTE_JOIN_ACTIVE pair, so both views update from one pair of
			// flags.
			model.addModelChangedListener(HomeViewAttribute.DRIVE_BUTTON_ACTIVE, new FunctionCallback(new ButtonVisibilityAction(driveButtonPresenter)));
			model.addModelChangedListener(HomeViewAttribute.CHOICE_FOR_TRACK_ROUTE_JOIN_ACTIVE, new FunctionCallback(new ButtonVisibilityAltAction(driveButtonPresenter)));
			model.addModelChangedListener(HomeViewAttribute.SCREEN_MODE, new FunctionCallback(new UpdateButtonVisibilityRef(driveButtonPresenter)));
		}

		joinTrackPresenter.model = model;
		// The view is resolved before the null check, so requireViewInterface runs even when the
		// model is null. The null branch then clears the model reader.
		NavJoinTrackRouteChoiceView joinTrackRouteChoiceView = (NavJoinTrackRouteChoiceView) NavUtils.requireViewInterface(joinTrackPresenter.joinRouteChoiceView);
		if (joinTrackPresenter.model == null) {
			joinTrackRouteChoiceView.setModelReader(null);
		} else {
			// Maps the two button texts and the two click handlers of the join-track choice view.
			// These four are its only filtered attributes.
			joinTrackRouteChoiceView.setModelReader(FilterModel2.FilterModelFactory.instance.create(joinTrackPresenter.model, NavJoinTrackRouteChoiceView.Attribute.class).addFilter(NavJoinTrackRouteChoiceView.Attribute.PLAN_FROM_NEAREST_POSITION_BUTTON_TEXT,
					HomeViewAttribute.TRACK_ROUTE_PLAN_FROM_NEAREST_POSITION_BUTTON_TEXT).addFilter(
					NavJoinTrackRouteChoiceView.Attribute.PLAN_WITH_DEPARTURE_AS_VIA_BUTTON_TEXT, HomeViewAttribute.TRACK_ROUTE_PLAN_WITH_DEPARTURE_AS_VIA_BUTTON_TEXT).addFilter(
					NavJoinTrackRouteChoiceView.Attribute.PLAN_FROM_NEAREST_POSITION_CLICK_LISTENER, HomeViewAttribute.TRACK_ROUTE_PLAN_FROM_NEAREST_POSITION_CLICK_LISTENER).addFilter(
					NavJoinTrackRouteChoiceView.Attribute.PLAN_WITH_DEPARTURE_AS_VIA_LISTENER, HomeViewAttribute.TRACK_ROUTE_PLAN_WITH_DEPARTURE_AS_VIA_LISTENER));

			joinTrackPresenter.model.addModelChangedListener(HomeViewAttribute.CHOICE_FOR_TRACK_ROUTE_JOIN_ACTIVE, new FunctionCallback(new UpdateJoinRouteChoiceVisibilityRef(joinTrackPresenter)));
			joinTrackPresenter.model.addModelChangedListener(HomeViewAttribute.SCREEN_MODE, new FunctionCallback(new UpdateJoinRouteChoiceVisibilityAltRef(joinTrackPresenter)));
			joinTrackPresenter.model.addModelChangedListener(HomeViewAttribute.DRIVE_BUTTON_ACTIVE, new FunctionCallback(new UpdateJoinRouteChoiceVisibilityThirdRef(joinTrackPresenter)));
		}

		lowEmissionPresenter.model = model;
		// statusView is reassigned from statusContainer on every bind, including when the model is
		// null, so it always holds the view resolved by the latest call.
		lowEmissionPresenter.statusView = (NavLowEmissionZoneStatusView) NavUtils.requireInterface(lowEmissionPresenter.statusContainer);
		if (lowEmissionPresenter.model == null) {
			lowEmissionPresenter.statusView.setModelReader(null);
		} else {
			// Only the status text descriptor is filtered. Visibility is not part of the reader
			// and is driven by the listeners below.
			lowEmissionPresenter.statusView.setModelReader(FilterModel2.FilterModelFactory.instance.create(lowEmissionPresenter.model, StatusKey.class).addFilter(
					StatusKey.TEXT_DESCRIPTOR, HomeViewAttribute.LOW_EMISSION_ZONE_STATUS_TEXT_DESCRIPTOR));

			lowEmissionPresenter.model.addModelChangedListener(HomeViewAttribute.LOW_EMISSION_ZONE_STATUS_VISIBILITY, new FunctionCallback(new LowEmissionZoneVisibilityAction(lowEmissionPresenter)));
			lowEmissionPresenter.model.addModelChangedListener(HomeViewAttribute.SCREEN_MODE, new FunctionCallback(new LowEmissionZoneVisibilityCallback(lowEmissionPresenter)));
		}

		trailStatusPresenter.model = model;
		// The same pattern as the low emission status: the view is resolved on each bind, and its
		// reader maps label, click listener, mode and the shared NIGHT_MODE attribute.
		trailStatusPresenter.statusView = (NavTrailNavigationStatusView) NavUtils.requireInterface(trailStatusPresenter.view);
		if (trailStatusPresenter.model == null) {
			trailStatusPresenter.statusView.setModelReader(null);
		} else {
			trailStatusPresenter.statusView.setModelReader(FilterModel2.FilterModelFactory.instance.create(trailStatusPresenter.model, TrailNavigationStatusProperty.class).addFilter(TrailNavigationStatusProperty.LABEL,
					HomeViewAttribute.TRAIL_NAVIGATION_STATUS_LABEL).addFilter(TrailNavigationStatusProperty.CLICK_LISTENER,
					HomeViewAttribute.TRAIL_NAVIGATION_STATUS_CLICK_LISTENER).addFilter(TrailNavigationStatusProperty.MODE,
					HomeViewAttribute.TRAIL_NAVIGATION_STATUS_MODE).addFilter(TrailNavigationStatusProperty.NIGHT_MODE,
					HomeViewAttribute.NIGHT_MODE));

			trailStatusPresenter.model.addModelChangedListener(HomeViewAttribute.TRAIL_NAVIGATION_STATUS_VISIBILITY, new FunctionCallback(new UpdateVisibilityAction(trailStatusPresenter)));
			trailStatusPresenter.model.addModelChangedListener(HomeViewAttribute.SCREEN_MODE, new FunctionCallback(new UpdateVisibilityAltAction(trailStatusPresenter)));
			// TRAIL_NAVIGATION_STATUS_MODE is exposed to the view through the filter and is also
			// observed here, so a mode change reaches the view's reader and also runs the
			// animation callback.
			trailStatusPresenter.model.addModelChangedListener(HomeViewAttribute.TRAIL_NAVIGATION_STATUS_MODE, new FunctionCallback(new StartAnimationRef(trailStatusPresenter)));
		}

		// These two listeners are registered on this layout rather than on a presenter, and only
		// when a model is present. SCREEN_MODE, by contrast, is observed separately by six
		// presenters above.
		if (model != null) {
			model.addModelChangedListener(HomeViewAttribute.ETA_PANEL_MODE, new EtaPanelModeListener(this));
			model.addModelChangedListener(HomeViewAttribute.MAP_CONTEXT_POPUP_ACTIVE, new RouteOptionsModeListener(this));
		}
	}
}
