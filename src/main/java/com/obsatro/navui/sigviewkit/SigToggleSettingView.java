/*
 * Shows one settings row with an icon, a title, a summary line and a switch, bound to a
 * toggle-setting model. The constructor inflates the row into a vertical linear layout, tags it as
 * focusable for settings focus, gives it a focus-state background and routes both clicks and
 * touches on the row. setModel connects the child controls to the model through filtered readers
 * and registers change listeners that update summary visibility, icon, icon background and enabled
 * state. Touches anywhere on the row are forwarded to the switch, and touch-downs on a disabled
 * row are reported to the disabled-click listeners.
 */
package com.obsatro.navui.sigviewkit;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.obsatro.gplay.navapp.nds.R;
import com.obsatro.navui.controlport.NavImage;
import com.obsatro.navui.controlport.NavLabel;
import com.obsatro.navui.controlport.NavSwitchButton;
import com.obsatro.navui.core.FilterModel;
import com.obsatro.navui.core.Model;
import com.obsatro.navui.sigviewkit.internal.SigLinearLayout;
import com.obsatro.navui.viewkit.NavToggleSettingView;

import app.text.ClickListener;
import app.model.ModelReaders;
import app.util.StateDrawables;
import app.navview.LayoutDirectionHelper;
import app.navview.ViewHost;
import app.navui.binding.ModelBackedComponent;
import app.navui.binding.ToggleEnabledBinder;
import app.navui.binding.ToggleIconBinder;
import app.navui.binding.ToggleSettingClickListener;
import app.navui.binding.ToggleSettingIconBinder;
import app.navui.binding.ToggleSummaryVisibility;
import d.a.a.j.focus.FocusMode;

public class SigToggleSettingView extends ModelBackedComponent<NavToggleSettingView.ToggleSettingProperty> implements NavToggleSettingView, View.OnTouchListener {
    public final NavImage icon;
    public final NavSwitchButton switchButton;
    public final NavLabel summaryLabel;
    public final NavLabel textLabel;

    public SigToggleSettingView(ViewHost viewContext, Context context, AttributeSet attrs) {
        this(viewContext, context, attrs, 0);
    }

    /**
     * The four child lookups must follow inflateView, and the final fields can only be assigned
     * here in the constructor.
     */
    public SigToggleSettingView(ViewHost viewContext, Context context, AttributeSet attrs, int theme) {
        super(viewContext, context, ToggleSettingProperty.class);
        inflateView(SigLinearLayout.class, attrs, theme, R.attr.navui_toggleSettingStyle, R.layout.navui_sigtogglesettingview);
        this.rootView.setTag(R.id.navui_settings_focus_type_view_tag, FocusMode.FOCUSABLE);
        this.icon = (NavImage) findViewTyped(R.id.navui_toggleIcon);
        this.textLabel = (NavLabel) findViewTyped(R.id.navui_toggleText);
        this.summaryLabel = (NavLabel) findViewTyped(R.id.navui_toggleSummaryText);
        this.switchButton = (NavSwitchButton) findViewTyped(R.id.navui_toggleButton);
        ((LinearLayout) this.rootView).setOrientation(LinearLayout.VERTICAL);
        // With saving off, Android does not store or restore the switch's own state on
        // instance-state restore, leaving its SELECTED state to come from the model.
        this.switchButton.getView().setSaveEnabled(false);
        // The focus-state background is built from the navui_colorAccent theme attribute.
        this.rootView.setBackground(StateDrawables.createFocusDrawable(context, R.attr.navui_colorAccent));
        // Clicks go to ToggleSettingClickListener, which receives this view; touches go to onTouch
        // below.
        this.rootView.setOnClickListener(new ToggleSettingClickListener(this));
        this.rootView.setOnTouchListener(this);
    }

    @Override
    public boolean isVisible() {
        return LayoutDirectionHelper.isRightToLeft(this);
    }

    @Override
    public void setModel(Model<ToggleSettingProperty> model) {
        // The field is assigned before the null check, so passing null clears it without rebinding
        // the child controls, which keep their previous models.
        this.model = model;
        if (this.model != null) {
            this.textLabel.setModel(ModelReaders.createReader(model, NavLabel.Attribute.class).addFilter(NavLabel.Attribute.TEXT, ToggleSettingProperty.TEXT));
            // The switch binds through a FilterModel mapping its selected state, state-change
            // listener and disabled-state click listener to the toggle properties, while both
            // labels read TEXT and SUMMARY through ModelReaders readers.
            this.switchButton.setModel(FilterModel.create(this.model, NavSwitchButton.Attribute.class)
                    .addFilter(NavSwitchButton.Attribute.SELECTED, ToggleSettingProperty.TOGGLE_SELECTED)
                    .addFilter(NavSwitchButton.Attribute.STATE_CHANGE_LISTENER, ToggleSettingProperty.TOGGLE_STATE_CHANGE_LISTENER)
                    .addFilter(NavSwitchButton.Attribute.DISABLED_STATE_CLICK_LISTENER,
                            ToggleSettingProperty.DISABLED_STATE_CLICK_LISTENER));
            this.summaryLabel.setModel(ModelReaders.createReader(this.model, NavLabel.Attribute.class).addFilter(NavLabel.Attribute.TEXT, ToggleSettingProperty.SUMMARY));
            // Each listener receives this view, so summary visibility, icon, icon background and
            // enabled state follow later changes of those properties.
            this.model.addModelChangedListener(ToggleSettingProperty.SUMMARY, new ToggleSummaryVisibility(this));
            this.model.addModelChangedListener(ToggleSettingProperty.ICON, new ToggleSettingIconBinder(this));
            this.model.addModelChangedListener(ToggleSettingProperty.ICON_BACKGROUND, new ToggleIconBinder(this));
            this.model.addModelChangedListener(ToggleSettingProperty.ENABLED, new ToggleEnabledBinder(this));
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Every touch on the row is handed to the switch view's onTouchEvent, and its result is
        // returned as this listener's consumed flag.
        return this.switchButton.getView().onTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent2(MotionEvent event) {
        // Touches on a disabled row are reported to the disabled-click listeners
        if (this.model == null || event.getAction() != MotionEvent.ACTION_DOWN || this.rootView.isEnabled()) {
            return false;
        }
        // Only an ACTION_DOWN on a disabled root reaches this loop; each registered disabled-click
        // callback gets the root view. Both paths return false, so the event is never reported as
        // consumed here.
        for (ClickListener disabledClickListener : this.model.<ClickListener>getModelCallbacks(ToggleSettingProperty.DISABLED_CLICK_LISTENER)) {
            disabledClickListener.onClick(this.rootView);
        }
        return false;
    }

    public final void updatePadding() {
        // Zeroes only the start padding and keeps top, end and bottom; in a right-to-left layout
        // start is the right side.
        this.rootView.setPaddingRelative(0, this.rootView.getPaddingTop(), this.rootView.getPaddingEnd(), this.rootView.getPaddingBottom());
    }
}
