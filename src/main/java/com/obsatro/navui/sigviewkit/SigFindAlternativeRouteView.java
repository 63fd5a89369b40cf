/*
 * Presents up to three route choices (a primary route and two alternatives) over a map, in two
 * rows of buttons: a bottom row and an ASR row whose view ids are chosen from portrait or
 * landscape tables by screen width. The constructor inflates the layout and resolves views into
 * parallel arrays indexed 0 to 2, then hides every route button. setModel binds each sub-view to
 * filtered readers over the one shared model and registers listeners for the icon, toggle, unit
 * and show-route attributes. updateAsrVisibility switches between the rows using ASR_ENABLED, and
 * adjustButtonLayout moves the toggle above the first button when the row is too wide for the
 * screen.
 */
package com.obsatro.navui.sigviewkit;

import java.util.List;
import app.focus.FocusableViewList;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.RelativeLayout;

import com.obsatro.gplay.navapp.nds.R;
import com.obsatro.navui.controlport.NavButton;
import com.obsatro.navui.controlport.NavCombinedButton;
import com.obsatro.navui.controlport.NavLabel;
import com.obsatro.navui.controlport.NavQuantity;
import com.obsatro.navui.controlport.NavSpecialButton;
import com.obsatro.navui.core.FilterModel;
import com.obsatro.navui.core.Model;
import com.obsatro.navui.sigviewkit.internal.SigFrameLayout;
import com.obsatro.navui.viewkit.NavAsrMicStateView;
import com.obsatro.navui.viewkit.NavFindAlternativeRouteView;

import app.focus.Focusable;
import app.focus.FocusableViewSet;
import app.model.FilterModel2;
import app.model.ModelReaders;
import app.navui.binding.AbstractMapView;
import app.navui.binding.FindAlternativeIconUpdater;
import app.navui.binding.FindAlternativeRouteUpdater;
import app.navui.binding.FindAlternativeToggleBinder;
import app.navui.binding.RouteButtonsListener;
import app.navui.binding.StyleAttrIds;
import app.navview.ViewHost;
import app.navview.Visibility2;
import app.screen.NavUtils;
import app.util.DebugFlags;

import java.util.Set;

/**
 * View to show multiple route options to choose from.
 */
@SuppressLint("ViewConstructor")
public class SigFindAlternativeRouteView extends AbstractMapView<NavFindAlternativeRouteView.FindAlternativeRouteAttribute> implements NavFindAlternativeRouteView, AbstractMapView.TitleKeys, AbstractMapView.ZoomKeys, AbstractMapView.MapScaleKeys, AbstractMapView.NightModeKeys {

    /**
     * Index 0 is the primary route and indexes 1 and 2 are the alternatives; every id table and
     * attribute key table below uses this order, so bindModels can pair a view with its attributes
     * by index alone.
     */
    public static final int[] portraitQuantityIds = {
        R.id.navui_portraitPrimaryQuantityAsr,
        R.id.navui_portraitAlternative1QuantityAsr,
        R.id.navui_portraitAlternative2QuantityAsr
    };

    public static final int[] portraitButtonIds = {
        R.id.navui_portraitPrimaryButtonAsr,
        R.id.navui_portraitAlternative1ButtonAsr,
        R.id.navui_portraitAlternative2ButtonAsr
    };

    public static final int[] portraitDigitLabelIds = {
        R.id.navui_portraitPrimaryDigitLabelAsr,
        R.id.navui_portraitAlternative1DigitLabelAsr,
        R.id.navui_portraitAlternative2DigitLabelAsr
    };
    public static final int[] portraitNumberLabelIds = {
        R.id.navui_portraitPrimaryNumberLabelAsr,
        R.id.navui_portraitAlternative1NumberLabelAsr,
        R.id.navui_portraitAlternative2NumberLabelAsr
    };
    /**
     * The landscape tables are used when the screen width in dp is at least the styled threshold;
     * otherwise the portrait tables above are used.
     */
    public static final int[] landscapeQuantityIds = {
        R.id.navui_landscapePrimaryQuantityAsr,
        R.id.navui_landscapeAlternative1QuantityAsr,
        R.id.navui_landscapeAlternative2QuantityAsr
    };

    public static final int[] landscapeButtonIds = {
        R.id.navui_landscapePrimaryButtonAsr,
        R.id.navui_landscapeAlternative1ButtonAsr,
        R.id.navui_landscapeAlternative2ButtonAsr
    };

    public static final int[] landscapeDigitLabelIds = {
        R.id.navui_landscapePrimaryDigitLabelAsr,
        R.id.navui_landscapeAlternative1DigitLabelAsr,
        R.id.navui_landscapeAlternative2DigitLabelAsr
    };

    public static final int[] landscapeNumberLabelIds = {
        R.id.navui_landscapePrimaryNumberLabelAsr,
        R.id.navui_landscapeAlternative1NumberLabelAsr,
        R.id.navui_landscapeAlternative2NumberLabelAsr
    };

    /**
     * Each key feeds the VALUE of one route's quantity; a non-empty value is what lets
     * updateAsrVisibility show that route's button.
     */
    public static final NavFindAlternativeRouteView.FindAlternativeRouteAttribute[] routeButtonValueKeys = {
            NavFindAlternativeRouteView.FindAlternativeRouteAttribute.ROUTEBUTTON_PRIMARY_VALUE,
            NavFindAlternativeRouteView.FindAlternativeRouteAttribute.ROUTEBUTTON_ALTERNATIVE1_VALUE,
            NavFindAlternativeRouteView.FindAlternativeRouteAttribute.ROUTEBUTTON_ALTERNATIVE2_VALUE,
    };

    public static final NavFindAlternativeRouteView.FindAlternativeRouteAttribute[] routeButtonUnitKeys = {
            NavFindAlternativeRouteView.FindAlternativeRouteAttribute.ROUTEBUTTON_PRIMARY_UNIT,
            NavFindAlternativeRouteView.FindAlternativeRouteAttribute.ROUTEBUTTON_ALTERNATIVE1_UNIT,
            NavFindAlternativeRouteView.FindAlternativeRouteAttribute.ROUTEBUTTON_ALTERNATIVE2_UNIT,
    };

    /**
     * The same click listener key is bound to both the bottom and the ASR button of a route, so
     * either row picks that route.
     */
    public static final NavFindAlternativeRouteView.FindAlternativeRouteAttribute[] routeButtonListenerKeys = {
            NavFindAlternativeRouteView.FindAlternativeRouteAttribute.ROUTEBUTTON_PRIMARY_LISTENER,
            NavFindAlternativeRouteView.FindAlternativeRouteAttribute.ROUTEBUTTON_ALTERNATIVE1_LISTENER,
            NavFindAlternativeRouteView.FindAlternativeRouteAttribute.ROUTEBUTTON_ALTERNATIVE2_LISTENER,
    };

    public static final NavFindAlternativeRouteView.FindAlternativeRouteAttribute[] routeButtonNumberLabelTextKeys = {
            NavFindAlternativeRouteView.FindAlternativeRouteAttribute.ROUTEBUTTON_PRIMARY_NUMBER_LABEL_TEXT,
            NavFindAlternativeRouteView.FindAlternativeRouteAttribute.ROUTEBUTTON_ALTERNATIVE1_NUMBER_LABEL_TEXT,
            NavFindAlternativeRouteView.FindAlternativeRouteAttribute.ROUTEBUTTON_ALTERNATIVE2_NUMBER_LABEL_TEXT,
    };

    public static final NavFindAlternativeRouteView.FindAlternativeRouteAttribute[] routeButtonDigitLabelTextKeys = {
            NavFindAlternativeRouteView.FindAlternativeRouteAttribute.ROUTEBUTTON_PRIMARY_DIGIT_LABEL_TEXT,
            NavFindAlternativeRouteView.FindAlternativeRouteAttribute.ROUTEBUTTON_ALTERNATIVE1_DIGIT_LABEL_TEXT,
            NavFindAlternativeRouteView.FindAlternativeRouteAttribute.ROUTEBUTTON_ALTERNATIVE2_DIGIT_LABEL_TEXT,
    };

    /**
     * Read from the view's style with a default of 700; the constructor uses it only as the width
     * threshold in dp that selects the portrait id tables.
     */
    public final int durationMillis;
    /**
     * Always three entries, resolved from fixed ids whatever the screen width; the loops in the
     * constructor, bindModels and updateAsrVisibility expect the same count in the matching ASR
     * arrays.
     */
    public final NavQuantity[] bottomQuantities = new NavQuantity[3];
    /**
     * The four ASR arrays are sized from the chosen id tables, three entries each, and assigned
     * once in the constructor.
     */
    public NavQuantity[] asrQuantities;
    public final NavSpecialButton[] bottomButtons = new NavSpecialButton[3];
    public NavSpecialButton[] asrButtons;
    public NavLabel[] asrDigitLabels;
    public NavLabel[] asrNumberLabels;
    public final NavAsrMicStateView asrMicStateView;
    public final NavButton asrHintButton;
    /**
     * Created once per view and reused across setModel calls, which register them on the current
     * model.
     */
    public final Model.Listener distanceKmIconListener = new FindAlternativeIconUpdater(this);
    public final Model.Listener toggleSelectedListener = new FindAlternativeToggleBinder(this);
    public final Model.Listener unitChangedListener = new RouteButtonsListener(this);
    public final Model.Listener showRouteButtonsListener = new FindAlternativeRouteUpdater(this);
    public NavCombinedButton toggleButton;


    /**
     * Gives the base map view the ZOOM_BUTTONS_VISIBLE attribute as its map-move key.
     */
    @Override
    public NavFindAlternativeRouteView.FindAlternativeRouteAttribute getMapMoveKey() {
        return FindAlternativeRouteAttribute.ZOOM_BUTTONS_VISIBLE;
    }

    /**
     * Constructs a {@code SigFindAlternativeRouteView} instance.
     * 
     * @param callback the view host callback
     * @param context the context in which this view operates
     * @param attributeSet the attribute set to apply to this view
     */
    public SigFindAlternativeRouteView(ViewHost callback, Context context, AttributeSet attributeSet) {
        this(callback, context, attributeSet, 0);
    }

    /**
     * Applies visibility.value to each button through NavUtils.setVisibilityIfChanged;
     * updateAsrVisibility uses it to hide whichever row is inactive.
     */
    public static void setButtonsVisibility(NavSpecialButton[] buttons, Visibility2 visibility) {
        for (NavSpecialButton button : buttons) {
            NavUtils.setVisibilityIfChanged(button.getView(), visibility.value);
        }
    }

    /**
     * Constructs a {@code SigFindAlternativeRouteView} instance.
     * 
     * @param callback the view host callback
     * @param context the context in which this view operates
     * @param attributeSet the attribute set to apply to this view
     * @param viewFlags the view style flags to apply
     */
    public SigFindAlternativeRouteView(ViewHost callback, Context context, AttributeSet attributeSet, int viewFlags) {
        // inflateView must run before any findViewTyped call, since every lookup below reads from
        // the inflated layout.
        super(callback, context, FindAlternativeRouteAttribute.class);

        inflateView(SigFrameLayout.class, attributeSet, viewFlags, R.attr.navui_findAlternativeRouteViewStyle,
                R.layout.navui_sigfindalternativerouteview);

        // The toggle is needed by setModel, adjustButtonLayout, updateAsrVisibility and
        // getFocusableViews.
        toggleButton = (NavCombinedButton) findViewTyped(R.id.navui_findAlternativeToggleButtonView);

        // Index 0 of the styled array is the width threshold; 700 is used when the style does not
        // set it, and the array is recycled right after the read.
        TypedArray typedArray = context.obtainStyledAttributes(attributeSet, StyleAttrIds.attrIds025, this.viewFlags, 0);
        durationMillis = typedArray.getInt(0, 700); // SUPPRESS CHECKSTYLE MagicNumberCheck
        typedArray.recycle();

        // Hide the landscape ASR buttons initially
        rootView.findViewById(R.id.navui_landscapePrimaryButtonAsr).setVisibility(View.GONE);
        rootView.findViewById(R.id.navui_landscapeAlternative1ButtonAsr).setVisibility(View.GONE);
        rootView.findViewById(R.id.navui_landscapeAlternative2ButtonAsr).setVisibility(View.GONE);

        // The bottom row is the same for every screen width, unlike the ASR row chosen below.
        bottomQuantities[0] = (NavQuantity) findViewTyped(R.id.navui_bottomPrimary);
        bottomQuantities[1] = (NavQuantity) findViewTyped(R.id.navui_bottomAlternative1);
        bottomQuantities[2] = (NavQuantity) findViewTyped(R.id.navui_bottomAlternative2);

        bottomButtons[0] = (NavSpecialButton) findViewTyped(R.id.navui_bottomPrimaryButton);
        bottomButtons[1] = (NavSpecialButton) findViewTyped(R.id.navui_bottomAlternative1Button);
        bottomButtons[2] = (NavSpecialButton) findViewTyped(R.id.navui_bottomAlternative2Button);

        final DisplayMetrics displayMetrics = rootView.getResources().getDisplayMetrics();
        // Converts pixels to dp; for example 1080 px at density 2.625 gives about 411 dp, which is
        // below 700, so the portrait tables are used.
        final float widthDp = displayMetrics.widthPixels / displayMetrics.density;
        final boolean isPortrait = widthDp < durationMillis;
        final int[] quantityIds = isPortrait ? portraitQuantityIds : landscapeQuantityIds;
        final int[] buttonIds = isPortrait ? portraitButtonIds : landscapeButtonIds;
        final int[] digitLabelIds = isPortrait ? portraitDigitLabelIds : landscapeDigitLabelIds;
        final int[] numberLabelIds = isPortrait ? portraitNumberLabelIds : landscapeNumberLabelIds;

        // fillViews resolves each id into the new array in table order, keeping the route index of
        // each view.
        asrQuantities = fillViews(new NavQuantity[quantityIds.length], quantityIds);
        asrButtons = fillViews(new NavSpecialButton[buttonIds.length], buttonIds);
        asrDigitLabels = fillViews(new NavLabel[digitLabelIds.length], digitLabelIds);
        asrNumberLabels = fillViews(new NavLabel[numberLabelIds.length], numberLabelIds);

        // The base class may already hold a model here; bindModels reads all the bottom and ASR
        // arrays, so it can only run after they are filled.
        if (model != null) {
            bindModels();
        }

        // Route buttons stay hidden until their values are set
        for (int i = 0; i < bottomQuantities.length; i++) {
            // The loop bound comes from bottomQuantities, so asrButtons must have at least three
            // entries; updateAsrVisibility later reveals buttons that have a value.
            bottomButtons[i].getView().setVisibility(View.GONE);
            asrButtons[i].getView().setVisibility(View.GONE);
        }

        // Both views are toggled by updateAsrVisibility, shown only in ASR mode, and bound by
        // setModel.
        asrMicStateView = (NavAsrMicStateView) findViewTyped(R.id.navui_asr_image);
        asrHintButton = (NavButton) findViewTyped(R.id.navui_asr_hint);
    }

    /**
     * Throws when the array is shorter than the id table; extra slots stay null, and the same
     * array is returned so callers can assign it directly.
     */
    public final <T> T[] fillViews(T[] interfaces, int[] ids) {
        if (interfaces.length < ids.length) {
            throw new IllegalArgumentException("`interfaces` should have at least the same length as `ids`");
        }
        for (int i = 0; i < ids.length; i++) {
            interfaces[i] = findViewTyped(ids[i]);
        }
        return interfaces;
    }

    /**
     * For each route one quantity reader maps VALUE and UNIT and is shared by the bottom and ASR
     * quantity, one button reader maps CLICK_LISTENER and is shared by both buttons, and each
     * label gets its own TEXT reader. The fixed count of three requires every array to have three
     * entries and the model to be non-null; calling it again replaces the sub-view models with
     * fresh readers.
     */
    public final void bindModels() {
        for (int i = 0; i < 3; i++) {
            FilterModel2 quantityFilter = ModelReaders.createReader(model, NavQuantity.Attribute.class)
                    .addFilter(NavQuantity.Attribute.VALUE, routeButtonValueKeys[i])
                    .addFilter(NavQuantity.Attribute.UNIT, routeButtonUnitKeys[i]);
            bottomQuantities[i].setModel(quantityFilter);
            asrQuantities[i].setModel(quantityFilter);
            FilterModel2 buttonFilter = ModelReaders.createReader(model, NavSpecialButton.Attribute.class)
                    .addFilter(NavSpecialButton.Attribute.CLICK_LISTENER, routeButtonListenerKeys[i]);
            bottomButtons[i].setModel(buttonFilter);
            asrButtons[i].setModel(buttonFilter);
            asrNumberLabels[i].setModel(ModelReaders.createReader(model, NavLabel.Attribute.class)
                    .addFilter(NavLabel.Attribute.TEXT, routeButtonNumberLabelTextKeys[i]));
            asrDigitLabels[i].setModel(ModelReaders.createReader(model, NavLabel.Attribute.class)
                    .addFilter(NavLabel.Attribute.TEXT, routeButtonDigitLabelTextKeys[i]));
        }
    }

    /**
     * Measures each button with a zero spec, which is an unspecified size, to get its natural
     * width, and sums widths and start and end margins with those of the toggle. Example: three
     * 300 px buttons with 16 px margins on each side give 996 px, and a 120 px toggle with no
     * margins makes 1116 px; on a 1080 px wide screen the toggle is moved above the first button
     * and that button is pinned to the bottom end. The casts require the buttons and the toggle to
     * sit in a RelativeLayout.
     */
    public final void adjustButtonLayout(final NavSpecialButton[] buttons) {
        if (DebugFlags.DEBUG_UI) {
        }
        int totalWidth = 0;

        for (NavSpecialButton button : buttons) {
            View view = button.getView();
            view.measure(0, 0);

            int width = view.getMeasuredWidth();

            RelativeLayout.LayoutParams layoutParams = ((RelativeLayout.LayoutParams) view.getLayoutParams());

            if (DebugFlags.DEBUG_LAYOUT) {
                Integer.toHexString(view.getId());
                Integer.toHexString(view.getVisibility());

                layoutParams.getMarginStart();
                layoutParams.getMarginEnd();
            }

            // Every button in the array counts toward the width, whatever its current visibility.
            totalWidth += width + layoutParams.getMarginStart() + layoutParams.getMarginEnd();
        }

        // Check if there is enough space for the toggle button
        View toggleView = toggleButton.getView();
        RelativeLayout.LayoutParams layoutParams = ((RelativeLayout.LayoutParams) toggleView.getLayoutParams());

        toggleView.measure(0, 0);
        int toggleWidth = layoutParams.getMarginStart() + toggleView.getMeasuredWidth() + layoutParams.getMarginEnd();
        totalWidth += toggleWidth;

        // The total is compared with the full screen width in pixels, not the width of this view.
        if (totalWidth > rootView.getResources().getDisplayMetrics().widthPixels) {
            // Align toggle on top of the first button
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, 0);
            layoutParams.addRule(RelativeLayout.ABOVE, buttons[0].getView().getId());
            toggleView.setLayoutParams(layoutParams);

            // Move the first button to the bottom end
            layoutParams = ((RelativeLayout.LayoutParams) buttons[0].getView().getLayoutParams());
            // Clearing START_OF frees the first button from its sibling anchor, so the two
            // ALIGN_PARENT rules pin it to the bottom end corner.
            layoutParams.addRule(RelativeLayout.START_OF, 0);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_END);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            buttons[0].getView().setLayoutParams(layoutParams);
        }
    }

    /**
     * The model must be non-null. ASR mode applies only when ASR_ENABLED is Boolean.TRUE; false or
     * null selects the bottom row. In the active row only buttons whose quantity has a non-empty
     * VALUE are made visible, and the others keep their current visibility, which starts as GONE.
     */
    public final void updateAsrVisibility() {
        Visibility2 gone = Visibility2.GONE;

        if (DebugFlags.DEBUG_UI) {
        }
        if (Boolean.TRUE.equals(model.getBoolean(FindAlternativeRouteAttribute.ASR_ENABLED))) {
            setButtonsVisibility(bottomButtons, gone);
            adjustButtonLayout(asrButtons);
            for (int i = 0; i < asrQuantities.length; i++) {
                // The quantity's model is the reader from bindModels, so this reads
                // routeButtonValueKeys[i] and needs a prior bindModels call.
                if (!TextUtils.isEmpty(asrQuantities[i].getModel().getString(NavQuantity.Attribute.VALUE))) {
                    asrButtons[i].getView().setVisibility(View.VISIBLE);
                }
            }
            // The toggle appears only with the bottom row, while the hint button and mic state
            // view appear only in ASR mode.
            toggleButton.getView().setVisibility(View.GONE);
            asrHintButton.getView().setVisibility(View.VISIBLE);
            asrMicStateView.getView().setVisibility(View.VISIBLE);
        } else {
            setButtonsVisibility(asrButtons, gone);
            adjustButtonLayout(bottomButtons);
            for (int i = 0; i < bottomQuantities.length; i++) {
                if (!TextUtils.isEmpty(bottomQuantities[i].getModel().getString(NavQuantity.Attribute.VALUE))) {
                    bottomButtons[i].getView().setVisibility(View.VISIBLE);
                }
            }
            toggleButton.getView().setVisibility(View.VISIBLE);
            asrHintButton.getView().setVisibility(View.GONE);
            asrMicStateView.getView().setVisibility(View.GONE);
        }
    }

    /**
     * Adds the three bottom buttons and, if present, the toggle to the base set; the ASR buttons
     * are not added.
     */
    @Override
    public Set<Focusable> getFocusableViews() {
        final FocusableViewSet views = new FocusableViewSet(super.getFocusableViews());
        for (final NavSpecialButton button : bottomButtons) {
            views.addView(button.getView());
        }
        if (toggleButton != null) {
            views.addView(toggleButton.getView());
        }
        return views;
    }

    /**
     * Sets a new model to the view.
     * 
     * @param ptModel the new model to set
     */
    @Override
    public void setModel(final Model ptModel) {
        if (DebugFlags.DEBUG_LOGGING) {
        }
        // Removing every listener from the old model first keeps the shared listener fields from
        // reacting to a model this view no longer shows.
        if (this.model != null) {
            this.model.removeModelChangedListeners();
        }
        this.model = ptModel;

        // The base reader gets the new model even when it is null; the bindings below are skipped
        // in that case.
        setModelReader(ptModel);
        if (this.model != null) {
            // SELECTED and STATE_CHANGE_LISTENER of the toggle read TOGGLE_BUTTON_SELECTED and
            // STATE_CHANGE_LISTENER of this model.
            toggleButton.setModel(ModelReaders.createReader(this.model, NavCombinedButton.CombinedButtonProperty.class)
                    .addFilter(NavCombinedButton.CombinedButtonProperty.SELECTED, FindAlternativeRouteAttribute.TOGGLE_BUTTON_SELECTED)
                    .addFilter(NavCombinedButton.CombinedButtonProperty.STATE_CHANGE_LISTENER, FindAlternativeRouteAttribute.STATE_CHANGE_LISTENER));

            // These two listeners watch only the attributes named here; toggleSelectedListener
            // fires on changes of the same attribute that drives the toggle's SELECTED state.
            this.model.addModelChangedListener(FindAlternativeRouteAttribute.SHOW_DISTANCE_KM_ICON, distanceKmIconListener);
            this.model.addModelChangedListener(FindAlternativeRouteAttribute.TOGGLE_BUTTON_SELECTED, toggleSelectedListener);

            // The hint button's click reads ROUTEBUTTON_PRIMARY_LISTENER, so tapping the hint acts
            // like choosing the primary route.
            asrHintButton.setModel(ModelReaders.createReader(this.model, NavButton.ButtonProperty.class)
                    .addFilter(NavButton.ButtonProperty.TEXT, FindAlternativeRouteAttribute.ROUTEBUTTON_ASR_HINT_TEXT)
                    .addFilter(NavButton.ButtonProperty.CLICK_LISTENER, FindAlternativeRouteAttribute.ROUTEBUTTON_PRIMARY_LISTENER));

            // The mic state view's SPEECH_STATUS reads the SPEECH_STATUS attribute of this model.
            asrMicStateView.setModel(FilterModel.create(this.model, NavAsrMicStateView.AsrMicStateProperty.class)
                    .addFilter(NavAsrMicStateView.AsrMicStateProperty.SPEECH_STATUS, FindAlternativeRouteAttribute.SPEECH_STATUS));

            // Bind sub- view models
            bindModels();

            // One listener is registered on each of the three unit keys, so a unit change on any
            // route reaches the same handler.
            for (int i = 0; i < 3; i++) {
                this.model.addModelChangedListener(routeButtonUnitKeys[i], this.unitChangedListener);
            }

            // showRouteButtonsListener reacts only to changes of SHOW_ROUTEBUTTONS and is
            // registered last, after the sub-views are bound.
            this.model.addModelChangedListener(FindAlternativeRouteAttribute.SHOW_ROUTEBUTTONS, showRouteButtonsListener);
        }
    }

    /**
     * Returns the three bottom buttons in route order, primary first; the toggle and ASR buttons
     * are not included.
     */
    @Override
    public List<Focusable> getDefaultViews() {
        // The bottom buttons, in their order, are the default focus targets.
        final FocusableViewList views = new FocusableViewList();
        for (final NavSpecialButton button : bottomButtons) {
            views.addView(button.getView());
        }
        return views;
    }
}
