/*
 * Presents one stacked-road candidate row. The constructor inflates the row layout, looks up the
 * container, speed-limit view, icon and name label, and reads two tint colors from the style.
 * setModel attaches a PrilaRiaField model, feeds the name label and a filtered speed-limit model
 * from it, and registers binders for the speed limit, shield type, state and road-type icon
 * fields. The touch listener tints the container background while the row is pressed. It also
 * writes SPEEDLIMIT_STATE into the speed-limit model, and on release it reads the row model's
 * STATE.
 */
package com.obsatro.navui.sigviewkit;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.obsatro.gplay.navapp.nds.R;
import com.obsatro.navui.controlport.NavImage;
import com.obsatro.navui.controlport.NavLabel;
import com.obsatro.navui.core.FilterModel;
import com.obsatro.navui.core.Model;
import com.obsatro.navui.viewkit.NavSpeedLimitView;

import app.model.ModelReaders;
import app.navview.LayoutDirectionHelper;
import app.navview.ViewHost;
import app.navview.ViewWrapper;
import d.a.a.v3.shield.PrilaRiaField;
import d.a.a.v3.shield.SelectionState;
import app.navui.binding.ModelBackedComponent;
import app.navui.binding.StackedRoadBridgeLevelBinder;
import app.navui.binding.StackedRoadCandidateShieldBinder;
import app.navui.binding.StackedRoadCandidateStateBinder;
import app.navui.binding.StackedRoadClickListener;
import app.navui.binding.StackedRoadSpeedLimitListener;
import app.navui.binding.StyleAttrIds;

/**
 * Wraps one stacked-road candidate row, binding its name label, speed-limit view and icon to a
 * PrilaRiaField model and tinting the row background while it is pressed.
 */
public class SigStackedRoadCandidateView extends ModelBackedComponent<PrilaRiaField> implements ViewWrapper<PrilaRiaField> {
    public final NavSpeedLimitView speedLimitView;
    public final NavImage icon;
    public final NavLabel nameLabel;

    /**
     * Tint multiplied into the container background on release and cancel; it is style index 0,
     * and it is 0 when the attribute is absent.
     */
    public final int selectedColor;
    /**
     * Tint multiplied in while the finger is down; it is style index 1, and it is also 0 when
     * absent.
     */
    public final int unselectedColor;
    /**
     * Click handling is done by StackedRoadClickListener, which is built around this wrapper.
     */
    public final View.OnClickListener clickListener = new StackedRoadClickListener(this);

    /**
     * Returning false lets the container's own touch handling run, so a click can fire; returning
     * true consumes the event.
     */
    public final View.OnTouchListener touchListener = new View.OnTouchListener() {

        @Override
        public boolean onTouch(View view, MotionEvent event) {
            // Non-clickable rows swallow every event, so neither the tint nor the speed-limit
            // state changes.
            if (!view.isClickable()) {
                return true;
            }
            boolean eventIsOutsideView = false;
            switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A press marks the speed-limit view SELECTED and darkens the background; the
                // listener returns false here, so the press still reaches the view's click logic.
                speedLimitView.getModel().putEnum(NavSpeedLimitView.SpeedLimitKey.SPEEDLIMIT_STATE, NavSpeedLimitView.SpeedLimitState.SELECTED);
                container.getBackground().getCurrent().setColorFilter(unselectedColor, PorterDuff.Mode.MULTIPLY);
                break;
            case MotionEvent.ACTION_MOVE:
                // Moves are always consumed by returning true.
                eventIsOutsideView = true;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Release or cancel restores the selectedColor tint whether or not the finger is
                // still inside the row.
                container.getBackground().getCurrent().setColorFilter(selectedColor, PorterDuff.Mode.MULTIPLY);
                Rect rect = new Rect(0, 0, view.getWidth(), view.getHeight());
                // The inside test uses view-local coordinates: for a 200x80 row, a release at
                // (210, 40) is outside, so the event is consumed and the view never sees that
                // release.
                eventIsOutsideView = !rect.contains((int) event.getX(), (int) event.getY());
                // The speed-limit state reverts only when the release is outside and the row model
                // is UNSELECTED; an inside release keeps SELECTED.
                if (eventIsOutsideView && model.getEnum(PrilaRiaField.STATE) == SelectionState.UNSELECTED) {
                    speedLimitView.getModel().putEnum(NavSpeedLimitView.SpeedLimitKey.SPEEDLIMIT_STATE, NavSpeedLimitView.SpeedLimitState.UNSELECTED);
                }
                break;
            case MotionEvent.ACTION_OUTSIDE:
                break;
            default:
                break;
            }
            return eventIsOutsideView;
        }
    };

    //so we can highlight it when selected
    public final SigStackedRoadCandidateLinearContainer container;



    public SigStackedRoadCandidateView(ViewHost host, Context context, AttributeSet attrs) {
        this(host, context, attrs, R.attr.navui_stackedRoadCandidateViewStyle);
    }

    public SigStackedRoadCandidateView(ViewHost host, Context context, AttributeSet attrs, int defStyle) {
        super(host, context, PrilaRiaField.class);
        // Inflation must come first, because every findViewTyped lookup below reads from the
        // inflated layout.
        inflateView(LinearLayout.class, attrs, defStyle, R.attr.navui_stackedRoadCandidateViewStyle, R.layout.navui_sigstackedroadcandidateview);
        container = (SigStackedRoadCandidateLinearContainer) findViewTyped(R.id.navui_stackedRoadCandidateContainer);
        speedLimitView = (NavSpeedLimitView) findViewTyped(R.id.navui_stackedRoadCandidateSpeedLimit);
        icon = (NavImage) findViewTyped(R.id.navui_stackedRoadCandidateIcon);
        nameLabel = (NavLabel) findViewTyped(R.id.navui_stackedRoadCandidateName);
        // Styled attributes are resolved with defStyle and no default style resource; the array is
        // recycled once both colors have been read.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, StyleAttrIds.stackedRoadCandidateViewAttrs, defStyle, 0);
        selectedColor = typedArray.getColor(0, 0);
        unselectedColor = typedArray.getColor(1, 0);

        container.setOnClickListener(clickListener);
        container.setOnTouchListener(touchListener);
        typedArray.recycle();
    }

    @Override
    public boolean isVisible() {
        return LayoutDirectionHelper.isRightToLeft(this);
    }

    @Override
    public void setModel(Model<PrilaRiaField> model) {
        // Removing every listener from the old model stops its binders from updating this row
        // after the switch; a null model only detaches.
        if (this.model != null) {
            this.model.removeModelChangedListeners();
        }
        this.model = model;
        if (model != null) {
            // The label's TEXT is served from the row's NAME field.
            nameLabel.setModel(ModelReaders.createReader(model, NavLabel.Attribute.class).addFilter(NavLabel.Attribute.TEXT, PrilaRiaField.NAME));
            // The speed-limit view gets a filtered view of the row model that exposes
            // SPEEDLIMIT_VALUE under its own value key.
            speedLimitView.setModel(FilterModel.create(this.model, NavSpeedLimitView.SpeedLimitKey.class).addFilter(NavSpeedLimitView.SpeedLimitKey.SPEEDLIMIT_VALUE, PrilaRiaField.SPEEDLIMIT_VALUE));
            this.model.addModelChangedListener(PrilaRiaField.SPEEDLIMIT_VALUE, new StackedRoadSpeedLimitListener(this));
            // This is read after speedLimitView.setModel, so the shield binder holds the filtered
            // model just installed, the same one the touch listener writes SPEEDLIMIT_STATE into.
            Model<NavSpeedLimitView.SpeedLimitKey> speedLimitModel = speedLimitView.getModel();
            this.model.addModelChangedListener(PrilaRiaField.SHIELD_TYPE, new StackedRoadCandidateShieldBinder(this, speedLimitModel));
            this.model.addModelChangedListener(PrilaRiaField.STATE, new StackedRoadCandidateStateBinder(this));
            this.model.addModelChangedListener(PrilaRiaField.ROAD_TYPE_ICON, new StackedRoadBridgeLevelBinder(this, model));
        }
    }

}
