/*
 * Shows either a standard speed bubble or the mohawk road bubble with its speeding indicator, all
 * inside one inflated frame layout and driven by a single model of
 * ConfigurableSpeedBubbleAttribute values. setModel splits that model into three FilterModels, one
 * per child view, and hands them to the children. Each FilterModel renames the child's own keys
 * onto shared attributes. Listeners on the three activity flags then call updateBubbleVisibility,
 * which chooses which bubble and its decorative container are shown. The child views and
 * containers are looked up once in the constructor, so setModel and the visibility setters rely on
 * that lookup having happened.
 */
package com.obsatro.navui.sigviewkit;

import static com.obsatro.navui.viewkit.NavConfigurableSpeedBubbleView.ConfigurableSpeedBubbleAttribute.*;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.obsatro.gplay.navapp.nds.R;
import com.obsatro.navui.controlport.NavPrilaRiaLabel;
import com.obsatro.navui.core.FilterModel;
import com.obsatro.navui.core.Model;
import com.obsatro.navui.sigviewkit.internal.SigFrameLayout;
import com.obsatro.navui.viewkit.NavConfigurableSpeedBubbleView;
import com.obsatro.navui.viewkit.NavConfigurableSpeedBubbleView.ConfigurableSpeedBubbleAttribute;
import com.obsatro.navui.viewkit.NavMohawkRoadBubbleView;
import com.obsatro.navui.viewkit.NavMohawkRoadBubbleView.RoadBubbleViewKey;
import com.obsatro.navui.viewkit.NavMohawkSpeedingIndicatorView;
import com.obsatro.navui.viewkit.NavMohawkSpeedingIndicatorView.SpeedingIndicatorViewKey;
import com.obsatro.navui.viewkit.NavSpeedBubbleView;
import com.obsatro.navui.viewkit.NavSpeedBubbleView.SpeedBubbleKey;

import app.navui.binding.ModelBackedComponent;
import app.navui.binding.ReportButtonUpdater;
import app.navui.binding.SpeedBubbleModelListener;
import app.focus.Focusable;
import app.focus.FocusableViewSet;
import app.navview.CompletionCallback;
import app.navview.FocusProvider;
import app.navview.LayoutDirectionHelper;
import app.navview.ViewHost;
import app.navview.ViewStateHelper;

import java.util.HashSet;
import java.util.Set;

public class SigConfigurableSpeedBubbleView extends ModelBackedComponent<ConfigurableSpeedBubbleAttribute> implements NavConfigurableSpeedBubbleView {

    /**
     * Passed as defStyle by the three-argument constructor.
     */
    public static final int DEFAULT_VALUE = 0;

    /*
     * Mohawk specific views
     */
    public final   NavMohawkRoadBubbleView         roadBubble;
    /**
     * Receives speedingIndicatorModel in setModel; unlike the two bubbles, its visibility is never
     * switched by updateBubbleVisibility.
     */
    public final   NavMohawkSpeedingIndicatorView  speedingIndicator;
    /*
     * Decorative mohawk views for road bubble container
     */
    public final View roadBubbleContainer;
    /*
     * Standard speed bubble view
     */
    public final   NavSpeedBubbleView              speedBubble;
    /*
     * Decorative views for speed bubble container
     */
    public final View speedBubbleContainer;

    /**
     * Rebuilt on every non-null setModel and passed to speedBubble; a null setModel leaves the
     * last instance in this field while the child views are given null.
     */
    public FilterModel<NavSpeedBubbleView.SpeedBubbleKey,
                        NavConfigurableSpeedBubbleView.ConfigurableSpeedBubbleAttribute>
            speedBubbleModel;
    /**
     * Rebuilt on every non-null setModel and passed to roadBubble.
     */
    public FilterModel<NavMohawkRoadBubbleView.RoadBubbleViewKey,
                        NavConfigurableSpeedBubbleView.ConfigurableSpeedBubbleAttribute>
            roadBubbleModel;
    /**
     * Rebuilt on every non-null setModel and passed to speedingIndicator.
     */
    public FilterModel<NavMohawkSpeedingIndicatorView.SpeedingIndicatorViewKey,
                        NavConfigurableSpeedBubbleView.ConfigurableSpeedBubbleAttribute>
            speedingIndicatorModel;

    public SigConfigurableSpeedBubbleView(final ViewHost host, final Context context,
            final AttributeSet attrs) {
        this(host, context, attrs, DEFAULT_VALUE);
    }

    /**
     * Inflation must come before the lookups below, because findViewTyped and
     * rootView.findViewById search the inflated layout; the
     * navui_mohawkConfigurableSpeedBubbleStyle theme attribute is given as the default style.
     */
    public SigConfigurableSpeedBubbleView(final ViewHost host, final Context context,
            final AttributeSet attrs, final int defStyle) {
        super(host, context, ConfigurableSpeedBubbleAttribute.class);

		int defstyleRes = R.attr.navui_mohawkConfigurableSpeedBubbleStyle;
        inflateView(SigFrameLayout.class, attrs, defStyle, defstyleRes,
        		R.layout.navui_sigconfigurablespeedbubbleview);

        speedBubble                 = findViewTyped(R.id.navui_speedBubble);

        roadBubble                  = findViewTyped(R.id.navui_mohawkRoadBubble);
        speedingIndicator           = findViewTyped(R.id.navui_mohawkSpeedingIndicator);

        // The containers are plain Views with no model; they are only shown or hidden together
        // with their bubble.
        speedBubbleContainer        = rootView.findViewById(R.id.navui_speedBubbleContainer);
        roadBubbleContainer         = rootView.findViewById(R.id.navui_mohawkRoadBubbleContainer);
    }

    /**
     * Sets the road bubble and its decorative container to the same visibility so the two never
     * disagree; the argument is one of the View visibility constants.
     */
    public final void setRoadBubbleVisibility(final int visibility) {
        roadBubble.getView().setVisibility(visibility);
        roadBubbleContainer.setVisibility(visibility);
    }

    public final void setSpeedBubbleVisibility(final int visibility) {
        speedBubble.getView().setVisibility(visibility);
        speedBubbleContainer.setVisibility(visibility);
    }

    /**
     * Picks the visible bubble from three flags, each read as false when absent. Mohawk wins: if
     * MOHAWK_SPEED_BUBBLE_ACTIVE or MOHAWK_ROAD_BUBBLE_ACTIVE is true, the road bubble shows and
     * the speed bubble is GONE, whatever SPEED_BUBBLE_ACTIVE says. For example flags (false,
     * false, true) show the speed bubble and make the road bubble GONE. Flags (false, false,
     * false) make both INVISIBLE rather than GONE, so they keep their layout space.
     */
    public final void updateBubbleVisibility(final Model<ConfigurableSpeedBubbleAttribute> model) {
        final boolean isMohawk =
                model.getBoolean(ConfigurableSpeedBubbleAttribute.MOHAWK_SPEED_BUBBLE_ACTIVE, false)
                || model.getBoolean(ConfigurableSpeedBubbleAttribute.MOHAWK_ROAD_BUBBLE_ACTIVE, false);

        final boolean isSpeedBubblePreDecorationVisible =
                model.getBoolean(ConfigurableSpeedBubbleAttribute.SPEED_BUBBLE_ACTIVE, false);

        if (isMohawk) {
            setSpeedBubbleVisibility(View.GONE);
            setRoadBubbleVisibility(View.VISIBLE);
        } else if (isSpeedBubblePreDecorationVisible) {
            setSpeedBubbleVisibility(View.VISIBLE);
            setRoadBubbleVisibility(View.GONE);
        } else {
            setRoadBubbleVisibility(View.INVISIBLE);
            setSpeedBubbleVisibility(View.INVISIBLE);
        }
    }

    @Override
    public Set<Focusable> getFocusableViews() {
        // Only the standard speed bubble contributes focusable views, so the set is the same
        // whichever bubble is showing.
        final HashSet<Focusable> focusables = new FocusableViewSet();

        if (speedBubble != null) {
            final FocusProvider speedBubbleProvider = speedBubble;
            focusables.addAll(speedBubbleProvider.getFocusableViews());
        }

        return focusables;
    }

    /**
     * Returns the road bubble's calculator only when MOHAWK_SPEED_BUBBLE_ACTIVE is true;
     * MOHAWK_ROAD_BUBBLE_ACTIVE is not consulted here. With no model, or no value stored for that
     * flag, the speed bubble's calculator is returned.
     */
    @Override
    public NavPrilaRiaLabel.SizeCalculator getPrilaRiaLabelSizeCalculator() {

        boolean mohawkSpeedBubbleActive = false;
        // Copied to a local so the null check and the read use the same reference.
        Model<ConfigurableSpeedBubbleAttribute> model = this.model;
        if (model != null) {
            // The single-argument getBoolean yields a Boolean that may be null, hence the separate
            // check before unboxing.
            Boolean isMohawkSpeedBubbleActive = model.getBoolean(ConfigurableSpeedBubbleAttribute.MOHAWK_SPEED_BUBBLE_ACTIVE);
            if (isMohawkSpeedBubbleActive != null) {
                mohawkSpeedBubbleActive = isMohawkSpeedBubbleActive.booleanValue();
            }
        }
        
        return mohawkSpeedBubbleActive ?
                roadBubble.getPrilaRiaLabelSizeCalculator() :
                    speedBubble.getPrilaRiaLabelSizeCalculator();
    }

    @Override
    public boolean isFocused() {
        return ViewStateHelper.isEnabled(this);
    }

    @Override
    public boolean isVisible() {
        return LayoutDirectionHelper.isRightToLeft(this);
    }

    @Override
    public void onFocusChanged2(final CompletionCallback resultListener) {
        ViewStateHelper.apply(this, resultListener);
    }

    @Override
    public void onFocusLost(final CompletionCallback resultListener) {
        ViewStateHelper.reset(this, resultListener);
    }

    @Override
    public void setModel(final Model<ConfigurableSpeedBubbleAttribute> model) {

        // The outgoing model's listeners are removed through the old reference before it is
        // overwritten, because after the assignment it can no longer be reached from here.
        final Model<ConfigurableSpeedBubbleAttribute> oldModel = this.model;
        if (oldModel != null) {
            oldModel.removeModelChangedListeners();
        }
        this.model = model;

        // Each FilterModel exposes one child's key enum over the same underlying model:
        // addFilter(childKey, attribute) makes the child read that attribute when it asks for
        // childKey. The speed bubble and the road bubble share the current-street name and road
        // shield attributes, so both show the same road even though only one is visible. The road
        // bubble's visible flag comes from SHOW_CURRENT_ROAD and its enabled flag from
        // MOHAWK_ROAD_BUBBLE_ACTIVE.
        if (model != null) {
            /* Standard speed bubble */
            speedBubbleModel = FilterModel.create(model, SpeedBubbleKey.class)
                    .addFilter(SpeedBubbleKey.CLICK_LISTENER, CLICK_LISTENER)
                    .addFilter(SpeedBubbleKey.CURRENT_SPEED_VALUE, CURRENT_SPEED_VALUE)
                    .addFilter(SpeedBubbleKey.CURRENT_STREET_NAME_TEXT, CURRENT_STREET_NAME_TEXT)
                    .addFilter(SpeedBubbleKey.PRIMARY_ROAD_SHIELD_DISPLAY_DATA, CURRENT_STREET_PRIMARY_ROAD_SHIELD_DISPLAY_DATA)
                    .addFilter(SpeedBubbleKey.PRIMARY_ROAD_SHIELD_TEXT, CURRENT_STREET_PRIMARY_ROAD_SHIELD_TEXT)
                    .addFilter(SpeedBubbleKey.PRIMARY_ROAD_SHIELD_DIRECTION, CURRENT_STREET_PRIMARY_ROAD_SHIELD_DIRECTION)
                    .addFilter(SpeedBubbleKey.SECONDARY_ROAD_SHIELD_DISPLAY_DATA, CURRENT_STREET_SECONDARY_ROAD_SHIELD_DISPLAY_DATA)
                    .addFilter(SpeedBubbleKey.SECONDARY_ROAD_SHIELD_TEXT, CURRENT_STREET_SECONDARY_ROAD_SHIELD_TEXT)
                    .addFilter(SpeedBubbleKey.SECONDARY_ROAD_SHIELD_DIRECTION, CURRENT_STREET_SECONDARY_ROAD_SHIELD_DIRECTION)
                    .addFilter(SpeedBubbleKey.SPEED_LIMIT_VALUE, SPEED_LIMIT_VALUE)
                    .addFilter(SpeedBubbleKey.SPEED_LIMIT_SHIELD_TYPE, SPEED_LIMIT_SHIELD_TYPE)
                    .addFilter(SpeedBubbleKey.SECONDARY_SPEED_LIMIT_VALUE, SECONDARY_SPEED_LIMIT_VALUE)
                    .addFilter(SpeedBubbleKey.SECONDARY_SPEED_LIMIT_SHIELD_IMAGE, SECONDARY_SPEED_LIMIT_SHIELD_IMAGE)
                    .addFilter(SpeedBubbleKey.SECONDARY_SPEED_LIMIT_SHIELD_SHAPE, SECONDARY_SPEED_LIMIT_SHIELD_SHAPE)
                    .addFilter(SpeedBubbleKey.SECONDARY_SPEED_LIMIT_SHIELD_LUMINANCE, SECONDARY_SPEED_LIMIT_SHIELD_LUMINANCE)
                    .addFilter(SpeedBubbleKey.SHOW_CURRENT_ROAD, SHOW_CURRENT_ROAD)
                    .addFilter(SpeedBubbleKey.SHOW_SPEEDING_WARNING, SHOW_SPEEDING_WARNING)
                    .addFilter(SpeedBubbleKey.SHOW_SPEED_LIMITS, SHOW_SPEED_LIMITS)
                    .addFilter(SpeedBubbleKey.SHOW_CURRENT_SPEED, SHOW_CURRENT_SPEED)
                    .addFilter(SpeedBubbleKey.REPORT_RISK_ZONE_CLICK_LISTENER, REPORT_RISK_ZONE_CLICK_LISTENER)
                    .addFilter(SpeedBubbleKey.REPORT_SPEED_CAMERA_CLICK_LISTENER, REPORT_SPEED_CAMERA_CLICK_LISTENER)
                    .addFilter(SpeedBubbleKey.SPEEDING_STATE, SPEEDING_STATE)
                    .addFilter(SpeedBubbleKey.STACKED_ROAD_BUTTON_CLICK_LISTENER, STACKED_ROAD_BUTTON_CLICK_LISTENER)
                    .addFilter(SpeedBubbleKey.STACKED_ROAD_BUTTON_ACTIVE, STACKED_ROAD_BUTTON_ACTIVE);
            /* 
             * Mohawk road bubble.
             * Maps the current street road shield attributes onto the keys of the view.
             */
            roadBubbleModel = FilterModel.create(model, RoadBubbleViewKey.class)
                    .addFilter(RoadBubbleViewKey.PRIMARY_ROAD_SHIELD_DISPLAY_DATA, CURRENT_STREET_PRIMARY_ROAD_SHIELD_DISPLAY_DATA)
                    .addFilter(RoadBubbleViewKey.PRIMARY_ROAD_SHIELD_TEXT, CURRENT_STREET_PRIMARY_ROAD_SHIELD_TEXT)
                    .addFilter(RoadBubbleViewKey.PRIMARY_ROAD_SHIELD_DIRECTION, CURRENT_STREET_PRIMARY_ROAD_SHIELD_DIRECTION)
                    .addFilter(RoadBubbleViewKey.CURRENT_STREET_NAME_TEXT, CURRENT_STREET_NAME_TEXT)
                    .addFilter(RoadBubbleViewKey.SECONDARY_ROAD_SHIELD_DISPLAY_DATA, CURRENT_STREET_SECONDARY_ROAD_SHIELD_DISPLAY_DATA)
                    .addFilter(RoadBubbleViewKey.SECONDARY_ROAD_SHIELD_TEXT, CURRENT_STREET_SECONDARY_ROAD_SHIELD_TEXT)
                    .addFilter(RoadBubbleViewKey.SECONDARY_ROAD_SHIELD_DIRECTION, CURRENT_STREET_SECONDARY_ROAD_SHIELD_DIRECTION)
                    .addFilter(RoadBubbleViewKey.ROAD_BUBBLE_VIEW_VISIBLE, SHOW_CURRENT_ROAD)
                    .addFilter(RoadBubbleViewKey.ROAD_BUBBLE_VIEW_ENABLED, MOHAWK_ROAD_BUBBLE_ACTIVE);
            
            /* Mohawk speeding indicator */
            speedingIndicatorModel = FilterModel.create(model, SpeedingIndicatorViewKey.class)
                    .addFilter(SpeedingIndicatorViewKey.SPEED_LIMIT_VALUE, SPEED_LIMIT_VALUE)
                    .addFilter(SpeedingIndicatorViewKey.SPEEDING_STATE, SPEEDING_STATE)
                    .addFilter(SpeedingIndicatorViewKey.SHOW_SPEED_LIMITS, SHOW_SPEED_LIMITS);

            // A change to the shield type goes to a SpeedBubbleModelListener. Each of the four
            // report button attributes gets its own ReportButtonUpdater instance bound to this
            // view.
            model.addModelChangedListener(SPEED_LIMIT_SHIELD_TYPE,
                    new SpeedBubbleModelListener(this, model));
            model.addModelChangedListener(ConfigurableSpeedBubbleAttribute.REPORT_SPEED_CAMERA_BUTTON_ENABLED,
                    new ReportButtonUpdater(this));
            model.addModelChangedListener(ConfigurableSpeedBubbleAttribute.REPORT_SPEED_CAMERA_BUTTON_ACTIVE,
                    new ReportButtonUpdater(this));
            model.addModelChangedListener(ConfigurableSpeedBubbleAttribute.REPORT_RISK_ZONE_BUTTON_ENABLED,
                    new ReportButtonUpdater(this));
            model.addModelChangedListener(ConfigurableSpeedBubbleAttribute.REPORT_RISK_ZONE_BUTTON_ACTIVE,
                    new ReportButtonUpdater(this));

            /*
             * set models
             */
            roadBubble.setModel(roadBubbleModel);
            speedingIndicator.setModel(speedingIndicatorModel);
            speedBubble.setModel(speedBubbleModel);
            
            /*
             * Initially both bubble containers are gone; this is done after the
             * models have been set.
             */
            speedBubbleContainer.setVisibility(View.GONE);
            // The GONE state is only transient: the updateBubbleVisibility call at the end of this
            // branch overwrites both containers straight away from the current flags.
            roadBubbleContainer.setVisibility(View.GONE);

            // The three flag listeners capture this model parameter, not the field, so each
            // recomputes from the model it was registered on. Each of them runs the full
            // recomputation rather than reacting to its own flag alone.
            model.addModelChangedListener(MOHAWK_SPEED_BUBBLE_ACTIVE, 
                    () -> updateBubbleVisibility(model));

            model.addModelChangedListener(MOHAWK_ROAD_BUBBLE_ACTIVE, 
                    () -> updateBubbleVisibility(model));

            model.addModelChangedListener(SPEED_BUBBLE_ACTIVE,
                    () -> updateBubbleVisibility(model));

            /* Set the initial bubble visibility */
            updateBubbleVisibility(model);
        } else {
            // With no model the children are cleared and no listeners are added. The containers
            // keep whatever visibility they last had.
            roadBubble.setModel(null);
            speedingIndicator.setModel(null);
            speedBubble.setModel(null);
        }
    }

}
