/*
 * Builds a map screen with a bottom bar, a contextual menu and a map context popup, all inflated
 * from one layout in the constructor. The bottom bar holds a command-menu button, ride time and
 * distance quantities, a ride text label, a ride button, and windiness and hilliness buttons.
 * setModel binds each child widget to a filtered view of the screen model, so each child's own
 * attribute keys read the screen's keys. It also adds listeners that switch visibility and enabled
 * state as values change. The CONTEXTUAL_MENU_VISIBILITY flag in the model is shared state: the
 * command-menu click and focus loss flip it, and contextualMenuVisibilityListener shows or hides
 * the menu in response. positionContextualMenu places the menu above the command-menu button and
 * writes the pointer offset back to the model, where a LayoutRequester listens for it.
 */
package com.obsatro.navui.sigviewkit;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;

import com.obsatro.gplay.navapp.nds.R;
import com.obsatro.navui.controlport.NavButton;
import com.obsatro.navui.controlport.NavContextualMenu;
import com.obsatro.navui.controlport.NavLabel;
import com.obsatro.navui.controlport.NavLinearLayout;
import com.obsatro.navui.controlport.NavQuantity;
import com.obsatro.navui.controlport.NavSpecialButton;
import com.obsatro.navui.core.FilterModel;
import com.obsatro.navui.core.Model;
import com.obsatro.navui.sigviewkit.internal.SigFrameLayout;
import com.obsatro.navui.viewkit.NavFindThrillingRouteView;
import com.obsatro.navui.viewkit.NavMapContextPopupView;

import app.text.ClickListener;
import app.text.ViewClickListener;
import app.focus.Focusable;
import app.focus.FocusableViewSet;
import app.navview.AsrListener;
import app.navview.ViewHost;
import app.model.ModelReaders;
import app.screen.NavUtils;
import app.navui.binding.AbstractMapView;
import app.navui.binding.LayoutOnceListener;
import app.navui.binding.LayoutRequester;

import java.util.Collection;
import java.util.List;
import java.util.Set;

/**
 * Implements the Find Thrilling Route screen touch widgets.
 */
public class SigFindThrillingRouteView extends AbstractMapView<NavFindThrillingRouteView.FindThrillingRouteAttribute> implements NavFindThrillingRouteView, AbstractMapView.TitleKeys, AbstractMapView.ZoomKeys, AbstractMapView.MapScaleKeys, AbstractMapView.NightModeKeys {
    public static final int DEFAULT_INDEX = 0;

    /**
     * @param viewContext the context for this custom view.
     * @param context The used context.
     * @param attrs the attributes used to inflate this view.
     */
    public SigFindThrillingRouteView(final ViewHost viewContext, Context context, AttributeSet attrs) {
        // Delegates to the four-argument constructor with a default style of 0.
        this(viewContext, context, attrs, 0);
    }

    public SigFindThrillingRouteView(final ViewHost viewContext, Context context, AttributeSet attrs,
            final int defStyle) {
        // The superclass receives the attribute enum class for this screen's model. inflateView
        // must run before the findViewTyped lookups below, because they search the views it
        // creates.
        super(viewContext, context, NavFindThrillingRouteView.FindThrillingRouteAttribute.class);
        inflateView(SigFrameLayout.class, attrs, defStyle, 0, R.layout.navui_sigfindthrillingrouteview);

        // Each child is looked up by id and cast to its widget type. If the layout puts a
        // different view type under one of these ids, the cast throws a ClassCastException while
        // the view is being built.
        rideTime = (NavQuantity) findViewTyped(R.id.navui_rideTime);
        rideDistance = (NavQuantity) findViewTyped(R.id.navui_rideDistance);
        rideText = (NavLabel) findViewTyped(R.id.navui_rideText);
        rideButton = (NavSpecialButton) findViewTyped(R.id.navui_rideButton);
        mapContextPopup = (NavMapContextPopupView) findViewTyped(R.id.navui_mapCtxPopup);
        commandMenuButton = (NavButton) findViewTyped(R.id.navui_commandMenuButton);
        bottomBar = (NavLinearLayout) findViewTyped(R.id.navui_bottomBar);
        contextualMenu = (NavContextualMenu) findViewTyped(R.id.navui_contextualMenu);
        windinessButton = (NavButton) findViewTyped(R.id.navui_windinessButton);
        hillinessButton = (NavButton) findViewTyped(R.id.navui_hillinessButton);

    }

    /**
     * This and the child widget fields below are final and assigned only in the constructor. A new
     * model rebinds these same widgets rather than replacing them.
     */
    public final NavQuantity rideTime;

    public final NavQuantity rideDistance;

    public final NavLabel rideText;

    public final NavSpecialButton rideButton;

    public final NavMapContextPopupView mapContextPopup;

    public final NavButton commandMenuButton;

    public final NavLinearLayout bottomBar;

    public final NavContextualMenu contextualMenu;

    public final NavButton windinessButton;

    public final NavButton hillinessButton;


    @Override
    public void layoutView(boolean changedDimension, int left, int top, int right, int bottom) {
        super.layoutView(changedDimension, left, top, right, bottom);

        if (changedDimension) {
            int lefto = safeRectView.getLeft() - rootView.getLeft();
            int topo = safeRectView.getTop() - rootView.getTop();
            int righto = rootView.getRight() - safeRectView.getRight();
            int bottomo = rootView.getBottom() - safeRectView.getBottom();
            mapContextPopup.setPopupPadding(lefto, topo, righto, bottomo);
        }
    }

    @Override
    public Set<Focusable> getFocusableViews() {
        FocusableViewSet focusables = new FocusableViewSet(super.getFocusableViews());

        focusables.addFocusableViews(mapContextPopup);
        focusables.addFocusableViews(contextualMenu);
        focusables.addViewFromHolder(rideButton);
        focusables.addViewFromHolder(rideButton);
        focusables.addViewFromHolder(commandMenuButton);
        focusables.addViewFromHolder(windinessButton);
        focusables.addViewFromHolder(hillinessButton);

        return focusables;
    }

    @Override
    public void setModel(Model<FindThrillingRouteAttribute> model) {
        if (this.model != null) {
            this.model.removeModelChangedListeners();
        }
        this.model = model;
        setModelReader(model);
        if (this.model != null) {
            // Each child reads through a reader that maps the child's own keys onto this screen's
            // keys. For example, the ride button's CLICK_LISTENER is read from
            // RIDE_BUTTON_CLICK_LISTENER, and its FOCUS_MODE from RIDE_BUTTON_FOCUS_MODE.
            rideButton.setModel(ModelReaders.createReader(this.model, NavSpecialButton.Attribute.class).addFilter(NavSpecialButton.Attribute.CLICK_LISTENER, FindThrillingRouteAttribute.RIDE_BUTTON_CLICK_LISTENER).addFilter(NavSpecialButton.Attribute.LONG_CLICK_LISTENER, FindThrillingRouteAttribute.RIDE_BUTTON_LONG_CLICK_LISTENER).addFilter(NavSpecialButton.Attribute.FOCUS_MODE, FindThrillingRouteAttribute.RIDE_BUTTON_FOCUS_MODE));

            rideTime.setModel(ModelReaders.createReader(this.model, NavQuantity.Attribute.class).addFilter(NavQuantity.Attribute.VALUE, FindThrillingRouteAttribute.RIDE_TIME_VALUE).addFilter(NavQuantity.Attribute.UNIT, FindThrillingRouteAttribute.RIDE_TIME_UNIT));

            rideDistance.setModel(ModelReaders.createReader(this.model, NavQuantity.Attribute.class).addFilter(NavQuantity.Attribute.VALUE, FindThrillingRouteAttribute.RIDE_DISTANCE_VALUE).addFilter(NavQuantity.Attribute.UNIT, FindThrillingRouteAttribute.RIDE_DISTANCE_UNIT));

            // The windiness button's selected index and its selection-changed listener both live
            // in the screen model. A selection change therefore reaches whoever set
            // WINDINESS_SELECTION_CHANGED_LISTENER, and the hilliness button below works the same
            // way.
            windinessButton.setModel(ModelReaders.createReader(this.model, NavButton.ButtonProperty.class).addFilter(NavButton.ButtonProperty.SELECTED_INDEX,
                    FindThrillingRouteAttribute.WINDINESS_SELECTED_INDEX)
                    .addFilter(NavButton.ButtonProperty.SELECTION_CHANGED_LISTENER,
                            FindThrillingRouteAttribute.WINDINESS_SELECTION_CHANGED_LISTENER));

            hillinessButton.setModel(ModelReaders.createReader(this.model, NavButton.ButtonProperty.class).addFilter(NavButton.ButtonProperty.SELECTED_INDEX,
                            FindThrillingRouteAttribute.HILLINESS_SELECTED_INDEX)
                    .addFilter(NavButton.ButtonProperty.SELECTION_CHANGED_LISTENER,
                            FindThrillingRouteAttribute.HILLINESS_SELECTION_CHANGED_LISTENER));

            // The label takes its text from the RIDE_BUTTON_TEXT key.
            rideText.setModel(ModelReaders.createReader(this.model, NavLabel.Attribute.class).addFilter(NavLabel.Attribute.TEXT, FindThrillingRouteAttribute.RIDE_BUTTON_TEXT));

            contextualMenu.setModel(ModelReaders.createReader(this.model, NavContextualMenu.MenuProperty.class).addFilter(NavContextualMenu.MenuProperty.LIST_CALLBACK,
                            FindThrillingRouteAttribute.CONTEXTUAL_MENU_LIST_CALLBACK)
                    .addFilter(NavContextualMenu.MenuProperty.LIST_ADAPTER,
                            FindThrillingRouteAttribute.CONTEXTUAL_MENU_LIST_ADAPTER)
                    .addFilter(NavContextualMenu.MenuProperty.POINTER,
                            FindThrillingRouteAttribute.CONTEXTUAL_MENU_POINTER_VISIBILITY)
                    .addFilter(NavContextualMenu.MenuProperty.POINTER_OFFSET,
                            FindThrillingRouteAttribute.CONTEXTUAL_MENU_POINTER_OFFSET));
            // positionContextualMenu writes the pointer offset, and this LayoutRequester for the
            // view listens for changes to that key.
            this.model.addModelChangedListener(FindThrillingRouteAttribute.CONTEXTUAL_MENU_POINTER_OFFSET, new LayoutRequester(this));

            // The popup is bound through FilterModel rather than ModelReaders. Each popup key maps
            // to its matching MAP_CONTEXT_POPUP_ screen key, covering labels, distances, times,
            // speed limit, buttons and listeners.
            mapContextPopup.setModel(FilterModel.create(this.model, NavMapContextPopupView.MapContextPopupKey.class).addFilter(NavMapContextPopupView.MapContextPopupKey.ACTIVE, FindThrillingRouteAttribute.MAP_CONTEXT_POPUP_ACTIVE).addFilter(NavMapContextPopupView.MapContextPopupKey.FOCUS_POINT, FindThrillingRouteAttribute.MAP_CONTEXT_POPUP_FOCUS_POINT).addFilter(NavMapContextPopupView.MapContextPopupKey.LABEL_TEXT, FindThrillingRouteAttribute.MAP_CONTEXT_POPUP_LABEL_TEXT).addFilter(NavMapContextPopupView.MapContextPopupKey.IMAGE_TYPE, FindThrillingRouteAttribute.MAP_CONTEXT_POPUP_IMAGE_TYPE).addFilter(NavMapContextPopupView.MapContextPopupKey.SUB_LABEL_TEXT, FindThrillingRouteAttribute.MAP_CONTEXT_POPUP_SUB_LABEL_TEXT).addFilter(NavMapContextPopupView.MapContextPopupKey.SUB_LABEL_TYPE, FindThrillingRouteAttribute.MAP_CONTEXT_POPUP_SUB_LABEL_TYPE).addFilter(NavMapContextPopupView.MapContextPopupKey.SUB_LABEL_LONGITUDE, FindThrillingRouteAttribute.MAP_CONTEXT_POPUP_SUB_LABEL_LONGITUDE).addFilter(NavMapContextPopupView.MapContextPopupKey.SUB_DISTANCE_UNIT, FindThrillingRouteAttribute.MAP_CONTEXT_POPUP_SUB_DISTANCE_UNIT).addFilter(NavMapContextPopupView.MapContextPopupKey.SUB_DISTANCE_VALUE, FindThrillingRouteAttribute.MAP_CONTEXT_POPUP_SUB_DISTANCE_VALUE).addFilter(NavMapContextPopupView.MapContextPopupKey.SUB_TIME_UNIT, FindThrillingRouteAttribute.MAP_CONTEXT_POPUP_SUB_TIME_UNIT).addFilter(NavMapContextPopupView.MapContextPopupKey.SUB_TIME_VALUE, FindThrillingRouteAttribute.MAP_CONTEXT_POPUP_SUB_TIME_VALUE).addFilter(NavMapContextPopupView.MapContextPopupKey.ACTION_BUTTONS, FindThrillingRouteAttribute.MAP_CONTEXT_POPUP_ACTION_BUTTONS).addFilter(NavMapContextPopupView.MapContextPopupKey.SIZE_UPDATE_LISTENER, FindThrillingRouteAttribute.MAP_CONTEXT_POPUP_SIZE_UPDATE_LISTENER).addFilter(NavMapContextPopupView.MapContextPopupKey.CLICK_LISTENER, FindThrillingRouteAttribute.MAP_CONTEXT_POPUP_CLICK_LISTENER).addFilter(NavMapContextPopupView.MapContextPopupKey.CONTEXT_MENU_LIST_ADAPTER,
                            FindThrillingRouteAttribute.MAP_CONTEXT_POPUP_CONTEXT_MENU_LIST_ADAPTER)
                    .addFilter(NavMapContextPopupView.MapContextPopupKey.SPEEDLIMIT_VALUE, FindThrillingRouteAttribute.MAP_CONTEXT_POPUP_SPEEDLIMIT_VALUE).addFilter(NavMapContextPopupView.MapContextPopupKey.SPEEDLIMIT_SHIELD_TYPE, FindThrillingRouteAttribute.MAP_CONTEXT_POPUP_SPEEDLIMIT_SHIELD_TYPE).addFilter(NavMapContextPopupView.MapContextPopupKey.POPUP_TYPE, FindThrillingRouteAttribute.MAP_CONTEXT_POPUP_TYPE));


            // Hides the ride time with GONE, so it frees its space, when the value fails
            // NavUtils.hasText, and shows it otherwise. The distance listener below applies the
            // same rule to RIDE_DISTANCE_VALUE.
            this.model.addModelChangedListener(FindThrillingRouteAttribute.RIDE_TIME_VALUE, new Model.Listener() {
                @Override
                public void onChanged() {
                    String content = SigFindThrillingRouteView.this.model.getString(FindThrillingRouteAttribute.RIDE_TIME_VALUE);
                    SigFindThrillingRouteView.this.rideTime.getView().setVisibility(NavUtils.hasText(content) ? View.VISIBLE : View.GONE);
                }
            });
            this.model.addModelChangedListener(FindThrillingRouteAttribute.RIDE_DISTANCE_VALUE, new Model.Listener() {
                @Override
                public void onChanged() {
                    String content = SigFindThrillingRouteView.this.model.getString(FindThrillingRouteAttribute.RIDE_DISTANCE_VALUE);
                    SigFindThrillingRouteView.this.rideDistance.getView().setVisibility(NavUtils.hasText(content) ? View.VISIBLE : View.GONE);
                }
            });

            // A null or false value disables the ride button. Boolean.TRUE.equals turns a null
            // value into false instead of unboxing it.
            this.model.addModelChangedListener(FindThrillingRouteAttribute.RIDE_BUTTON_ENABLED, new Model.Listener() {
                @Override
                public void onChanged() {
                    final Boolean isRideButtonEnabled = SigFindThrillingRouteView.this.model.getBoolean(FindThrillingRouteAttribute.RIDE_BUTTON_ENABLED);
                    rideButton.getView().setEnabled(Boolean.TRUE.equals(isRideButtonEnabled));
                }
            });

            // The hilliness button is shown only when SET_HILLINESS_BUTTON_VISIBLE holds true;
            // null or false makes it GONE.
            this.model.addModelChangedListener(FindThrillingRouteAttribute.SET_HILLINESS_BUTTON_VISIBLE, new Model.Listener() {
                @Override
                public void onChanged() {
                    final Boolean isHillinessButtonVisible = SigFindThrillingRouteView.this.model.getBoolean(FindThrillingRouteAttribute.SET_HILLINESS_BUTTON_VISIBLE);
                    hillinessButton.getView().setVisibility(Boolean.TRUE.equals(isHillinessButtonVisible) ? View.VISIBLE : View.GONE);
                }
            });

            // The flag is reset to false before its listener is attached, so binding a model
            // starts from a closed-menu state without running the listener.
            this.model.putBoolean(FindThrillingRouteAttribute.CONTEXTUAL_MENU_VISIBILITY, false);
            this.model.addModelChangedListener(FindThrillingRouteAttribute.CONTEXTUAL_MENU_VISIBILITY, contextualMenuVisibilityListener);

            // Hooks into the child widgets' own models. Bottom bar size changes go to
            // layoutReadyListener, and command-menu clicks go to commandMenuClickListener.
            bottomBar.getModel().addModelCallback(NavLinearLayout.Attribute.SIZE_CHANGED_LISTENER, layoutReadyListener);
            commandMenuButton.getModel().addModelCallback(NavButton.ButtonProperty.CLICK_LISTENER, commandMenuClickListener);
        }
    }

    @Override
    public void setHasFocus(boolean hasFocus) {
        // Force close contextual menu if it is visible.
        if (!hasFocus && contextualMenu.getView().getVisibility() == View.VISIBLE) {
            final Boolean oldValue = model.getBoolean(FindThrillingRouteAttribute.CONTEXTUAL_MENU_VISIBILITY);
            model.putBoolean(FindThrillingRouteAttribute.CONTEXTUAL_MENU_VISIBILITY, !oldValue);
        }
    }

    @Override
    public NavFindThrillingRouteView.FindThrillingRouteAttribute getMapMoveKey() {
        return FindThrillingRouteAttribute.ZOOM_BUTTONS_VISIBLE;
    }

    /**
     * Runs when the bottom bar reports a size change. It waits for the next global layout pass of
     * the bottom bar's tree. If the menu is shown at that point, it attaches a LayoutOnceListener
     * for this view to the menu's tree.
     */
    public final ViewClickListener layoutReadyListener = new ViewClickListener() {
        @Override
        public void onViewClicked(View view) {
            bottomBar.getView().getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // Unregisters itself at the start of the first callback, so each size change
                    // leads to at most one check rather than one on every later layout pass.
                    bottomBar.getView().getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    if (contextualMenu.getView().getVisibility() == View.VISIBLE) {
                        View menu = contextualMenu.getView();
                        menu.getViewTreeObserver().addOnGlobalLayoutListener(new LayoutOnceListener(SigFindThrillingRouteView.this, menu));
                    }
                }
            });
        }
    };


    /**
     * Applies the visibility flag. On true, if the menu was hidden, it shows the menu, sets the
     * pointer-visible key and presses the command button, then positions the menu. On false, if
     * the menu is visible, it hides the menu with GONE and clears both.
     */
    public final Model.Listener contextualMenuVisibilityListener = new Model.Listener() {
        @Override
        public void onChanged() {
            if (model.getBoolean(FindThrillingRouteAttribute.CONTEXTUAL_MENU_VISIBILITY)) {
                if (contextualMenu.getView().getVisibility() != View.VISIBLE) {
                    contextualMenu.getView().setVisibility(View.VISIBLE);
                    model.putBoolean(FindThrillingRouteAttribute.CONTEXTUAL_MENU_POINTER_VISIBILITY, true);
                    commandMenuButton.getView().setPressed(true);
                }

                // Runs even when the menu was already visible, so setting the flag to true again
                // recomputes the menu's position.
                positionContextualMenu(SigFindThrillingRouteView.this);
            } else {
                if (contextualMenu.getView().getVisibility() == View.VISIBLE) {
                    if (contextualMenu.getView().getVisibility() != View.GONE) {
                        contextualMenu.getView().setVisibility(View.GONE);
                        model.putBoolean(FindThrillingRouteAttribute.CONTEXTUAL_MENU_POINTER_VISIBILITY, false);
                        commandMenuButton.getView().setPressed(false);
                    }
                }
            }
        }
    };

    /**
     * Works out where the menu goes from the command button's screen position and width. If the
     * menu's pointer offset is at least the bottom bar width, the pointer moves left by half the
     * button width and the window shifts left by the bar width. Example: with a button 100 wide at
     * x 500 and a bar 800 wide, an offset of 300 gives pointer 50 and x 500. An offset of 900
     * gives pointer 850 and x 500 - 800 + 50 = -250.
     */
    public static void positionContextualMenu(SigFindThrillingRouteView view) {
        int bottomBarWidth = view.bottomBar.getView().getMeasuredWidth();
        final int pointerOffset = view.contextualMenu.getPointerOffset();
        int[] tmpLocation = new int[] {0, 0};
        view.commandMenuButton.getView().getLocationOnScreen(tmpLocation);
        int menuPointerX = view.commandMenuButton.getView().getMeasuredWidth();
        int menuWindowX = 0;
        if (pointerOffset >= bottomBarWidth) {
            int menuPointerOffset = menuPointerX / 2;
            menuPointerX = pointerOffset - menuPointerOffset;
            menuWindowX = tmpLocation[0] - view.bottomBar.getView().getMeasuredWidth() + menuPointerOffset;
        } else {
            menuPointerX = menuPointerX / 2;
            menuWindowX = tmpLocation[0];
        }

        // Writing this key notifies the LayoutRequester registered in setModel.
        view.model.putInt(FindThrillingRouteAttribute.CONTEXTUAL_MENU_POINTER_OFFSET, menuPointerX);

        int menuWindowY = tmpLocation[1];
        // A measure spec of 0 is UNSPECIFIED, so the menu is measured at its natural height,
        // ignoring its parent. Example: a button top at 1700 and a menu height of 400 put the
        // menu's top margin at 1300.
        view.contextualMenu.getView().measure(0, 0);
        // subtract the height of the menu window.
        menuWindowY -= view.contextualMenu.getView().getMeasuredHeight();

        // The cast requires the contextual menu's parent to give it RelativeLayout params.
        RelativeLayout.LayoutParams menuLp = (RelativeLayout.LayoutParams) view.contextualMenu.getView().getLayoutParams();
        // Layout params are set only when a margin actually changed, because setLayoutParams
        // requests a new layout even when the values are the same.
        if (menuLp.leftMargin != menuWindowX || menuLp.topMargin != menuWindowY) {
            menuLp.leftMargin = menuWindowX;
            menuLp.topMargin = menuWindowY;
            view.contextualMenu.getView().setLayoutParams(menuLp);
        }
    }

    /**
     * Calls onPrimaryAction on each AsrListener registered under
     * COMMAND_MENU_BUTTON_CLICK_LISTENER, then flips the menu visibility flag.
     */
    public final ClickListener commandMenuClickListener = new ClickListener() {
        @Override
        public void onClick(View view) {
            if (model != null) {
                final Collection<AsrListener> callbacks = model.getModelCallbacks(FindThrillingRouteAttribute.COMMAND_MENU_BUTTON_CLICK_LISTENER);

                for (AsrListener callback : callbacks) {
                    callback.onPrimaryAction();
                }
            }

            final Boolean oldValue = model.getBoolean(FindThrillingRouteAttribute.CONTEXTUAL_MENU_VISIBILITY);
            model.putBoolean(FindThrillingRouteAttribute.CONTEXTUAL_MENU_VISIBILITY, !oldValue);

            // Reads the menu's visibility after the flip, so the background shows PRESSED when
            // contextualMenuVisibilityListener has just shown the menu and NORMAL when it has
            // hidden it.
            if (contextualMenu.getView().getVisibility() == View.VISIBLE) {
                commandMenuButton.getModel().putObject(NavButton.ButtonProperty.BACKGROUND_STATE, NavButton.ButtonState.PRESSED);
            } else {
                commandMenuButton.getModel().putObject(NavButton.ButtonProperty.BACKGROUND_STATE, NavButton.ButtonState.NORMAL);
            }
        }
    };
}
