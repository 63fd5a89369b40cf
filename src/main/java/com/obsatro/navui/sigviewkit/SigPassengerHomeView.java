/*
 * Builds the passenger home screen on top of a map view and keeps its panels, popup and safe area
 * in step with one shared model reader. The constructor inflates the layout, picks a portrait or
 * landscape panel container, creates the transition controller and looks up the child views.
 * setModelReader then binds everything: it stores the reader, gives filtered models to the context
 * popup and the animated panel, binds the controller, and registers listeners for SCREEN_MODE and
 * SHOW_GRAY_OVERLAY. The panel visibility check and getSafeRect both read the stored reader, and
 * getSafeRect also reads the controller's current panel. layoutView turns the safe rect into
 * padding for the popup.
 */
package com.obsatro.navui.sigviewkit;

import java.util.List;
import app.focus.FocusableViewList;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.obsatro.gplay.navapp.nds.R;
import com.obsatro.navui.core.FilterModel;
import com.obsatro.navui.core.Model;
import com.obsatro.navui.sigviewkit.internal.SigFrameLayout;
import com.obsatro.navui.viewkit.NavAddressInfoView;
import com.obsatro.navui.viewkit.NavAnimatedPanelView;
import com.obsatro.navui.viewkit.NavAnimatedPanelView.PanelField;
import com.obsatro.navui.viewkit.NavMapContextPopupView;
import com.obsatro.navui.viewkit.NavMapContextPopupView.MapContextPopupKey;
import com.obsatro.navui.viewkit.NavPassengerEtaView;
import com.obsatro.navui.viewkit.NavPassengerHomeView;
import com.obsatro.navui.viewkit.NavRouteOptionsView;

import app.screen.NavUtils;
import app.model.ModelReader;
import app.passenger.home.BaseTransitionController;
import app.passenger.home.PassengerHomeController;
import app.navui.binding.OnTouchDelegate;
import app.navui.binding.AdjustMode;
import app.navui.binding.AbstractMapView;
import app.focus.Focusable;
import app.focus.FocusableViewSet;
import app.navview.NavigationMode;
import app.navview.ViewHost;
import app.navview.ViewWrapper;

import java.util.HashSet;
import java.util.Set;

import kotlin.jvm.internal.Intrinsics;

/**
 * The class SigPassengerHomeView implements the NavPassengerHomeView view interface.
 */
public final class SigPassengerHomeView extends AbstractMapView<NavPassengerHomeView.PassengerHomeAttribute> implements NavPassengerHomeView {

	public final ViewGroup grayOverlay;
	public final ViewGroup animatedPanelContainer;
	/**
	 * The same view as animatedPanelContainer, looked up through its panel interface rather than
	 * as a ViewGroup.
	 */
	public final NavAnimatedPanelView animatedPanel;
	public final PassengerHomeController animatedPanelController;
	public final FrameLayout passengerEtaContainer;
	public final NavPassengerEtaView passengerEtaView;
	public final NavAddressInfoView addressInfoView;
	public final ConstraintLayout rootLayout;
	public final NavMapContextPopupView mapContextPopup;
	/**
	 * Created once in the constructor, so every setModelReader call registers this same instance
	 * on SCREEN_MODE.
	 */
	public final Model.Listener screenModeListener;
	public final Model.Listener grayOverlayListener;
	/**
	 * Null until setModelReader runs. Each reader consumer in this class treats a null reader like
	 * an absent attribute, which counts as false or not set.
	 */
	public ModelReader<PassengerHomeAttribute> modelReader2;

	public SigPassengerHomeView(ViewHost viewContext, Context context, AttributeSet attrs, int defStyleAttr) {
		super(viewContext, context, PassengerHomeAttribute.class);
		int orientation;
		boolean portraitModeEnabled;
		// Every lookup below reads the view tree this call inflates, so it has to run before them.
		inflateView(SigFrameLayout.class, attrs, defStyleAttr, 0, R.layout.navui_sigpassengerhomeview);
		this.mapContextPopup = (NavMapContextPopupView)findViewByIdGeneric(R.id.navui_mapCtxPopup);
		this.rootView.setOnTouchListener(new OnTouchDelegate(viewContext));
		View rootView = this.rootView.findViewById(R.id.navui_root);
		this.rootLayout = (ConstraintLayout) rootView;
		Resources resources = context.getResources();
		Intrinsics.checkNotNullExpressionValue(resources, "context.resources");
		// Orientation is 1 for portrait and 0 for anything else, including square or undefined.
		if (resources.getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
			orientation = 1;
		} else {
			orientation = 0;
		}
		// The theme attribute defaults to true, so portrait panels are used unless a theme
		// switches them off.
		portraitModeEnabled = NavUtils.getAttrBoolean(context, R.attr.navui_homeScreenPanelsPortraitModeEnabled, true);
		// The portrait container is chosen only when both hold. A portrait screen with the
		// attribute set to false still gets the landscape container.
		if ((orientation != 0) && portraitModeEnabled) {
			// The container is inflated into rootLayout. Both layouts need the IDs looked up
			// below, because checkNotNullExpressionValue throws on a null lookup.
			View.inflate(context, R.layout.navui_animatedpanelcontainer_passengerdisplay, this.rootLayout);
		} else {
			View.inflate(context, R.layout.navui_animatedpanelcontainer_land, this.rootLayout);
		}
		ViewGroup mView = this.rootView;
		Intrinsics.checkNotNullExpressionValue(mView, "mView");
		// The controller gets the whole root view, after the panel container has already been
		// inflated into it.
		this.animatedPanelController = new PassengerHomeController(context, mView);
		View view = this.rootView.findViewById(R.id.navui_grayOverlay);
		Intrinsics.checkNotNullExpressionValue(view, "view.findViewById(R.id.navui_grayOverlay)");
		this.grayOverlay = (ViewGroup) view;
		View panelContainer = this.rootView.findViewById(R.id.navui_animatedPanelContainer);
		Intrinsics.checkNotNullExpressionValue(panelContainer, "view.findViewById(R.id.n…i_animatedPanelContainer)");
		this.animatedPanelContainer = (ViewGroup) panelContainer;
		// The container ID is looked up a second time, this time typed as the animated panel
		// interface.
		Object animatedPanelContainer = findViewTyped(R.id.navui_animatedPanelContainer);
		Intrinsics.checkNotNullExpressionValue(animatedPanelContainer, "findInterfaceById(R.id.n…i_animatedPanelContainer)");
		this.animatedPanel = (NavAnimatedPanelView) animatedPanelContainer;
		// Runs after the controller finishes its transitions. Visibility is settled only then, so
		// it does not cut into a running animation.
		final BaseTransitionController.TransitionsFinishedListener transitionsListener = new BaseTransitionController.TransitionsFinishedListener() {

			// Brings the panel visibility in line with the model once the transitions are done.
			@Override
			public void onTransitionsFinished() {
				boolean shouldBeVisible = SigPassengerHomeView.shouldAnimatedPanelBeVisible(SigPassengerHomeView.this);
				View panelView = SigPassengerHomeView.this.animatedPanel.getView();
				Intrinsics.checkNotNullExpressionValue(panelView, "animatedPanel.view");
				boolean isVisible = panelView.getVisibility() == View.VISIBLE;
				if (shouldBeVisible != isVisible) {
					View panelView2 = SigPassengerHomeView.this.animatedPanel.getView();
					Intrinsics.checkNotNullExpressionValue(panelView2, "animatedPanel.view");
					// GONE rather than INVISIBLE, so the hidden panel takes no layout space. The
					// visibility is written only when it differs from the current one.
					panelView2.setVisibility(shouldBeVisible ? View.VISIBLE : View.GONE);
				}
			}
		};
		// The listener is added to the controller's list here, so it fires even before any model
		// is bound.
		this.animatedPanelController.transitionListeners.add(transitionsListener);
		View passengerEtaContainer = this.rootView.findViewById(R.id.navui_passengerEtaPanelViewContainer);
		Intrinsics.checkNotNullExpressionValue(passengerEtaContainer, "mView.findViewById(R.id.…gerEtaPanelViewContainer)");
		this.passengerEtaContainer = (FrameLayout) passengerEtaContainer;
		Object passengerEtaView = findViewTyped(R.id.navui_passengerEtaview);
		Intrinsics.checkNotNullExpressionValue(passengerEtaView, "findInterfaceById(R.id.navui_passengerEtaview)");
		this.passengerEtaView = (NavPassengerEtaView) passengerEtaView;
		Object addressInfoView = findViewTyped(R.id.navui_passengerAddressInfoView);
		Intrinsics.checkNotNullExpressionValue(addressInfoView, "findInterfaceById(R.id.n…passengerAddressInfoView)");
		this.addressInfoView = (NavAddressInfoView) addressInfoView;
		// Both listeners exist before any reader does. They are attached only in setModelReader.
		this.screenModeListener = new ModelChangeListener(1, this);
		this.grayOverlayListener = new ModelChangeListener(0, this);
	}

	/**
	 * Checks whether the animated panel should be visible based on the current value of the
	 * {@link PassengerHomeAttribute#SCREEN_MODE} and
	 * {@link PassengerHomeAttribute#ANIMATION_PANEL_ACTIVE} attribute.
	 */
	public static final boolean shouldAnimatedPanelBeVisible(SigPassengerHomeView view) {
		// A null reader gives a null panelActive, so the method returns false. With a reader
		// bound, a null SCREEN_MODE counts as not INTERACTIVE.
		ModelReader<PassengerHomeAttribute> modelReader = view.modelReader2;
		Enum screenMode = (NavigationMode)(modelReader != null ? modelReader.getEnum(PassengerHomeAttribute.SCREEN_MODE) : null);
		ModelReader<PassengerHomeAttribute> modelReader2 = view.modelReader2;
		Boolean panelActive = modelReader2 != null ? modelReader2.getBoolean(PassengerHomeAttribute.ANIMATION_PANEL_ACTIVE) : null;
		// areEqual treats a null panelActive as false. For example, if panelActive is true and the
		// screen mode is null, the panel is visible; if the mode is INTERACTIVE, it is hidden.
		return Intrinsics.areEqual(panelActive, true) && !NavigationMode.INTERACTIVE.equals(screenMode) ;
	}
	
	/**
	 * The popup padding is recomputed only when the bounds changed. Each side is the gap between a
	 * root edge and the matching safe rect edge. For example, with root left 0 and safe left 120,
	 * edgeLeft is 120; with root right 1920 and safe right 1400, edgeRight is 520. getSafeRect is
	 * called once per side, and each call recomputes the rect.
	 */
	@Override
	public void layoutView(boolean changed, int left, int top, int right, int bottom) {
		super.layoutView(changed, left, top, right, bottom);
		if (changed) {
			NavMapContextPopupView mapContextPopup = this.mapContextPopup;
			int safeLeft = getSafeRect().left;
			ViewGroup mView = this.rootView;
			Intrinsics.checkNotNullExpressionValue(mView, "mView");
			int edgeLeft = safeLeft - mView.getLeft();
			int safeTop = getSafeRect().top;
			ViewGroup mView2 = this.rootView;
			Intrinsics.checkNotNullExpressionValue(mView2, "mView");
			int edgeTop = safeTop - mView2.getTop();
			ViewGroup mView3 = this.rootView;
			Intrinsics.checkNotNullExpressionValue(mView3, "mView");
			int rootRight = mView3.getRight();
			int safeRight = getSafeRect().right;
			int edgeRight = rootRight - safeRight;
			ViewGroup mView4 = this.rootView;
			Intrinsics.checkNotNullExpressionValue(mView4, "mView");
			int rootBottom = mView4.getBottom();
			int safeBottom = getSafeRect().bottom;
			int edgeBottom = rootBottom - safeBottom;
			mapContextPopup.setPopupPadding(edgeLeft, edgeTop, edgeRight, edgeBottom);
		}
	}

	/**
	 * Starts from the parent's safe rect and shrinks it around whichever panel the controller
	 * currently shows. The mode depends only on that panel's type or absence.
	 */
	@Override
	public Rect getSafeRect() {
		AdjustMode adjust = AdjustMode.ADJUST;
		AdjustMode lock = AdjustMode.LOCK;
		Rect safeRect = super.getSafeRect();
		ViewWrapper activePanel = animatedPanelController.panelState;
		AdjustMode adjustMode;
		// The route options panel locks the safe area; any other shown panel adjusts it
		if (activePanel instanceof NavRouteOptionsView) {
			adjustMode = lock;
		} else if (activePanel == null) {
			adjustMode = AdjustMode.NOT_ADJUST;
		} else {
			adjustMode = adjust;
		}
		// In LOCK mode the parent's rect is returned untouched, with no reader access at all.
		if (adjustMode != lock) {
			ModelReader<PassengerHomeAttribute> modelReader = this.modelReader2;
			Boolean isRouteInfoViewActive;
			// A null reader or a null attribute both give false, so the ETA adjustment then never
			// applies.
			if (modelReader != null && (isRouteInfoViewActive = modelReader.getBoolean(PassengerHomeAttribute.ROUTE_INFO_VIEW_ACTIVE)) != null) {
				isRouteInfoViewActive = isRouteInfoViewActive.booleanValue();
			} else {
				isRouteInfoViewActive = false;
			}
			Intrinsics.checkNotNullExpressionValue(isRouteInfoViewActive, "passengerHomeModelReader…NFO_VIEW_ACTIVE) ?: false");
			boolean isRouteInfoViewActive1 = isRouteInfoViewActive;
			// In ADJUST mode, a panel container with a non-empty window rect moves the right edge
			// to the container's left and returns at once. For example, a container left of 1200
			// gives safeRect.right = 1200, and the route info top adjustment is then skipped.
			if (adjustMode == adjust) {
				ViewGroup animatedPanelContainer = this.animatedPanelContainer;
				Intrinsics.checkNotNullParameter(animatedPanelContainer, "$this$getWindowRect");
				Rect rect = new Rect();
				NavUtils.getWindowRect(animatedPanelContainer, rect);
				Intrinsics.checkNotNullExpressionValue(rect, "ViewUtil.getWindowRect(this)");
				if (!rect.isEmpty()) {
					safeRect.right = this.animatedPanelContainer.getLeft();
					Intrinsics.checkNotNullExpressionValue(safeRect, "safeRect");
					return safeRect;
				}
			}
			// Reached in NOT_ADJUST mode, or in ADJUST mode when the container's window rect is
			// empty. The top edge moves below the ETA container.
			if (isRouteInfoViewActive1) {
				safeRect.top = this.passengerEtaContainer.getBottom();
			}
		}
		Intrinsics.checkNotNullExpressionValue(safeRect, "safeRect");
		return safeRect;
	}

	@Override
	public Set<Focusable> getFocusableViews() {
		// FocusableViewSet is a HashSet, so a focusable reported by more than one source appears
		// once.
		HashSet<Focusable> focusableViews = new FocusableViewSet(super.getFocusableViews());
		focusableViews.addAll(this.mapContextPopup.getFocusableViews());
		focusableViews.addAll(this.animatedPanel.getFocusableViews());
		return focusableViews;
	}

	@Override
	public NavPassengerHomeView.PassengerHomeAttribute getMapMoveKey() {
		return null;
	}

	/**
	 * Order matters here. The reader is stored first, the child models are built from it, the
	 * controller is bound, the listeners are added, and only then does the parent receive the same
	 * reader.
	 */
	@Override
	public void setModelReader(ModelReader modelReader) {
		this.modelReader2 = modelReader;
		Model model = null;
		ModelReader<PassengerHomeAttribute> modelReader2;
		// A null reader clears the popup and the controller. The controller is bound to null again
		// further down, since model stays null.
		if (modelReader == null) {
			this.mapContextPopup.setModel(null);
			this.animatedPanelController.bindModel(null);
		}
		modelReader2 = this.modelReader2;
		if (modelReader2 != null) {
			// The filter exposes this reader to the popup under the popup's own key names. Each
			// MapContextPopupKey reads the matching MAP_CONTEXT_POPUP attribute.
			this.mapContextPopup.setModel(FilterModel.create(modelReader2, MapContextPopupKey.class)
				.addFilter(MapContextPopupKey.FOCUS_POINT, PassengerHomeAttribute.MAP_CONTEXT_POPUP_FOCUS_POINT)
				.addFilter(MapContextPopupKey.IMAGE_TYPE, PassengerHomeAttribute.MAP_CONTEXT_POPUP_IMAGE_TYPE)
				.addFilter(MapContextPopupKey.LABEL_TEXT, PassengerHomeAttribute.MAP_CONTEXT_POPUP_LABEL_TEXT)
				.addFilter(MapContextPopupKey.ETA_LABEL_QUANTITY, PassengerHomeAttribute.MAP_CONTEXT_POPUP_ETA_LABEL_QUANTITY)
				.addFilter(MapContextPopupKey.ON_STREET_PARKING_PROBABILITY, PassengerHomeAttribute.MAP_CONTEXT_POPUP_ON_STREET_PARKING_PROBABILITY)
				.addFilter(MapContextPopupKey.ON_STREET_PARKING_PROBABILITY_LABEL, PassengerHomeAttribute.MAP_CONTEXT_POPUP_ON_STREET_PARKING_PROBABILITY_LABEL)
				.addFilter(MapContextPopupKey.SUB_LABEL_LONGITUDE, PassengerHomeAttribute.MAP_CONTEXT_POPUP_SUB_LABEL_LONGITUDE)
				.addFilter(MapContextPopupKey.SUB_LABEL_TYPE, PassengerHomeAttribute.MAP_CONTEXT_POPUP_SUB_LABEL_TYPE)
				.addFilter(MapContextPopupKey.SUB_LABEL_TEXT, PassengerHomeAttribute.MAP_CONTEXT_POPUP_SUB_LABEL_TEXT)
				.addFilter(MapContextPopupKey.ACTION_BUTTONS, PassengerHomeAttribute.MAP_CONTEXT_POPUP_ACTION_BUTTONS)
				.addFilter(MapContextPopupKey.CONTEXT_MENU_OPEN, PassengerHomeAttribute.MAP_CONTEXT_POPUP_CONTEXT_MENU_OPEN)
				.addFilter(MapContextPopupKey.CLICK_LISTENER, PassengerHomeAttribute.MAP_CONTEXT_POPUP_CLICK_LISTENER)
				.addFilter(MapContextPopupKey.CONTEXT_MENU_LIST_ADAPTER, PassengerHomeAttribute.MAP_CONTEXT_POPUP_CONTEXT_MENU_LIST_ADAPTER)
				.addFilter(MapContextPopupKey.POPUP_TYPE, PassengerHomeAttribute.MAP_CONTEXT_POPUP_TYPE)
				.addFilter(MapContextPopupKey.SIZE_UPDATE_LISTENER, PassengerHomeAttribute.MAP_CONTEXT_POPUP_SIZE_UPDATE_LISTENER)
				.addFilter(MapContextPopupKey.ACTIVE, PassengerHomeAttribute.MAP_CONTEXT_POPUP_ACTIVE)
				.addFilter(MapContextPopupKey.PARKING_DETAILS, PassengerHomeAttribute.MAP_CONTEXT_POPUP_PARKING_DETAILS)
				.addFilter(MapContextPopupKey.DESTINATION_INFO, PassengerHomeAttribute.MAP_CONTEXT_POPUP_DESTINATION_INFO)
				.addFilter(MapContextPopupKey.LIVE_INFO_MODE, PassengerHomeAttribute.MAP_CONTEXT_POPUP_LIVE_INFO_MODE)
				.addFilter(MapContextPopupKey.PETROL_STATION_INFO, PassengerHomeAttribute.MAP_CONTEXT_POPUP_PETROL_STATION_INFO)
				.addFilter(MapContextPopupKey.EV_CONNECTOR_AVAILABLE_TEXT_FORMAT, PassengerHomeAttribute.MAP_CONTEXT_POPUP_EV_CONNECTOR_AVAILABLE_TEXT_FORMAT)
				.addFilter(MapContextPopupKey.EV_CONNECTOR_OCCUPIED_TEXT_FORMAT, PassengerHomeAttribute.MAP_CONTEXT_POPUP_EV_CONNECTOR_OCCUPIED_TEXT_FORMAT)
				.addFilter(MapContextPopupKey.EV_CONNECTOR_POWER_INFO_TEXT_FORMAT, PassengerHomeAttribute.MAP_CONTEXT_POPUP_EV_CONNECTOR_POWER_INFO_TEXT_FORMAT)
				.addFilter(MapContextPopupKey.WEATHER_INFO, PassengerHomeAttribute.MAP_CONTEXT_POPUP_WEATHER_INFO)
				.addFilter(MapContextPopupKey.EV_CHARGING_STATION_POWER_ICON, PassengerHomeAttribute.MAP_CONTEXT_POPUP_EV_CHARGING_STATION_POWER_ICON)
				.addFilter(MapContextPopupKey.EV_CONNECTOR_OUT_OF_RANGE_TEXT, PassengerHomeAttribute.MAP_CONTEXT_POPUP_EV_CONNECTOR_OUT_OF_RANGE_TEXT)
				.addFilter(MapContextPopupKey.EV_CHARGING_TIME_TEXT_FORMAT, PassengerHomeAttribute.MAP_CONTEXT_POPUP_EV_CHARGING_TIME_TEXT_FORMAT)
				.addFilter(MapContextPopupKey.EV_CHARGE_AT_ARRIVAL_TEXT_FORMAT, PassengerHomeAttribute.MAP_CONTEXT_POPUP_EV_CHARGE_AT_ARRIVAL_TEXT_FORMAT)
				.addFilter(MapContextPopupKey.EV_CHARGING_STATION_DETAILS, PassengerHomeAttribute.MAP_CONTEXT_POPUP_EV_CHARGING_STATION_DETAILS)
				.addFilter(MapContextPopupKey.DANGEROUS_GOODS, PassengerHomeAttribute.MAP_CONTEXT_POPUP_DANGEROUS_GOODS)
				.addFilter(MapContextPopupKey.VEHICLE_RESTRICTION_VIOLATION_MESSAGE, PassengerHomeAttribute.MAP_CONTEXT_POPUP_VEHICLE_RESTRICTION_VIOLATION_MESSAGE)
				.addFilter(MapContextPopupKey.SUB_DISTANCE_VALUE, PassengerHomeAttribute.MAP_CONTEXT_POPUP_SUB_DISTANCE_VALUE)
				.addFilter(MapContextPopupKey.SUB_DISTANCE_UNIT, PassengerHomeAttribute.MAP_CONTEXT_POPUP_SUB_DISTANCE_UNIT)
				.addFilter(MapContextPopupKey.SUB_TIME_VALUE, PassengerHomeAttribute.MAP_CONTEXT_POPUP_SUB_TIME_VALUE)
				.addFilter(MapContextPopupKey.SUB_TIME_UNIT, PassengerHomeAttribute.MAP_CONTEXT_POPUP_SUB_TIME_UNIT)
				.addFilter(MapContextPopupKey.SPEEDLIMIT_VALUE, PassengerHomeAttribute.MAP_CONTEXT_POPUP_SPEEDLIMIT_VALUE)
				.addFilter(MapContextPopupKey.ADR_TUNNEL_RESTRICTION_CODE, PassengerHomeAttribute.MAP_CONTEXT_POPUP_ADR_TUNNEL_RESTRICTION_CODE)
				.addFilter(MapContextPopupKey.SPEEDLIMIT_SHIELD_TYPE, PassengerHomeAttribute.MAP_CONTEXT_POPUP_SPEEDLIMIT_SHIELD_TYPE).getModel());
			// Only the close click listener reaches the panel through its filter. Panel visibility
			// is handled by the transition listener instead.
			this.animatedPanel.setModel(FilterModel.create(modelReader2, PanelField.class).addFilter(PanelField.CLOSE_CLICK_LISTENER, PassengerHomeAttribute.ANIMATION_PANEL_CLOSE_BUTTON_CLICK_LISTENER));
		}
		PassengerHomeController baseTransitionController = this.animatedPanelController;
		if (modelReader != null) {
			model = modelReader.getModel();
		}
		// The controller gets the raw model, not a filtered view of it.
		baseTransitionController.bindModel(model);
		modelReader2 = this.modelReader2;
		if (modelReader2 != null) {
			// The listeners are added on every call with a non-null reader. Nothing in this method
			// removes listeners added by an earlier call.
			modelReader2.addModelChangedListener(PassengerHomeAttribute.SCREEN_MODE, this.screenModeListener);
		}
		modelReader2 = this.modelReader2;
		if (modelReader2 != null) {
			modelReader2.addModelChangedListener(PassengerHomeAttribute.SHOW_GRAY_OVERLAY, this.grayOverlayListener);
		}
		super.setModelReader(this.modelReader2);
	}

	/**
	 * Delegates with defStyleAttr 0, so no default style attribute is applied.
	 */
	public SigPassengerHomeView(ViewHost viewhost, Context context, AttributeSet attrset) {
		this(viewhost, context, attrset, 0);
	}

	/**
	 * Only the popup supplies default focus targets. The animated panel and the parent's views
	 * take no part in the default list.
	 */
	@Override
	public List<Focusable> getDefaultViews() {
		FocusableViewList views = new FocusableViewList();
		views.addAll(this.mapContextPopup.getDefaultViews());
		return views;
	}
}
