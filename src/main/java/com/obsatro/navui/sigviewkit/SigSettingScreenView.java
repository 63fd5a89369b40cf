/*
 * Draws one settings row with a title, a value, a summary, an arrow and an optional switch, all
 * driven by a model. The constructor inflates the row, tags it focusable for the enclosing
 * settings list and makes the whole row clickable. setModel binds each child control to its
 * property through a reader and registers listeners. These listeners hide empty labels, enable or
 * disable the value label and react to ENABLED. Taps go to CLICK_LISTENER callbacks. A press on a
 * disabled row goes to DISABLED_CLICK_LISTENER callbacks instead.
 */
package com.obsatro.navui.sigviewkit;

import android.content.Context;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.obsatro.gplay.navapp.nds.R;
import com.obsatro.navui.controlport.NavImage;
import com.obsatro.navui.controlport.NavLabel;
import com.obsatro.navui.controlport.NavSwitchButton;
import com.obsatro.navui.core.Model;
import com.obsatro.navui.sigviewkit.internal.SigLinearLayout;
import com.obsatro.navui.viewkit.NavSettingScreenView;

import app.text.ClickListener;
import app.model.ModelReaders;
import app.navui.binding.ModelBackedComponent;
import app.navui.binding.SettingScreenEnabledListener;
import d.a.a.j.focus.FocusMode;
import app.util.StateDrawables;
import app.navview.ViewHost;
import app.navview.LayoutDirectionHelper;

import java.util.Collection;
import java.util.Iterator;

public class SigSettingScreenView extends ModelBackedComponent<NavSettingScreenView.SettingScreenProperty> implements NavSettingScreenView, View.OnClickListener {
    /**
     * Registered on the ENABLED property in setModel.
     */
    public final Model.Listener countryListener = new SettingScreenEnabledListener(this);

    public final Model.Listener titleListener = new Model.Listener() {

        @Override
        public void onChanged() {
            // The listener reads the model field when it fires, so it always reflects the model
            // given in the latest setModel call.
            final CharSequence newTextValue = model.getCharSequence(SettingScreenProperty.TITLE);
            if (newTextValue == null || newTextValue.length() == 0) {
                // GONE rather than INVISIBLE takes the label out of the layout. A row with an
                // empty title, for example "", therefore leaves no blank line.
                titleLabel.getView().setVisibility(View.GONE);
            } else {
                titleLabel.getView().setVisibility(View.VISIBLE);
            }
        }

    };

    public final Model.Listener valueListener = new Model.Listener() {

        @Override
        public void onChanged() {
            // Same rule as the title: null or zero-length text removes the value label from the
            // layout.
            final CharSequence newTextValue = model.getCharSequence(SettingScreenProperty.VALUE);

            if (newTextValue == null || newTextValue.length() == 0) {
                valueLabel.getView().setVisibility(View.GONE);
            } else {
                valueLabel.getView().setVisibility(View.VISIBLE);
            }
        }

    };
    public final Model.Listener summaryListener = new Model.Listener() {

        @Override
        public void onChanged() {
            // The summary is read with getString rather than getCharSequence, but the empty check
            // and the GONE/VISIBLE choice are the same.
            final String newTextValue = model.getString(SettingScreenProperty.SUMMARY);

            if (newTextValue == null || newTextValue.length() == 0) {
                summaryLabel.getView().setVisibility(View.GONE);
            } else {
                summaryLabel.getView().setVisibility(View.VISIBLE);
            }
        }

    };
    public final Model.Listener valueEnabledListener = new Model.Listener() {

        @Override
        public void onChanged() {
            // If VALUE_ENABLED is unset, the default false leaves the value label disabled.
            final boolean enabled = model.getBoolean(SettingScreenProperty.VALUE_ENABLED, false);
            valueLabel.setEnabled(enabled);
        }

    };

    public final NavLabel titleLabel;
    public final NavLabel valueLabel;
    public final NavLabel summaryLabel;
    public final NavImage arrowImage;
    public final NavSwitchButton toggleButton;

    public SigSettingScreenView(final ViewHost viewHost, final Context context, final AttributeSet attrs) {
        this(viewHost, context, attrs, 0);
    }

    public SigSettingScreenView(final ViewHost viewHost, final Context context, final AttributeSet attrs, final int defStyle) {
        super(viewHost, context, SettingScreenProperty.class);

        // The row is styled from the navui_screenSettingStyle theme attribute unless defStyle or
        // the XML attributes say otherwise.
        inflateView(SigLinearLayout.class, attrs, defStyle, R.attr.navui_screenSettingStyle, R.layout.navui_sigsettingscreenview);
        LinearLayout view = (LinearLayout) rootView;
        view.setOrientation(LinearLayout.VERTICAL);
        // SigSettingView.getFocusableViews adds rows tagged FOCUSABLE directly to its focus order.
        rootView.setTag(R.id.navui_settings_focus_type_view_tag, FocusMode.FOCUSABLE);

        StateListDrawable background = StateDrawables.createListItemDrawableFromAttrs(context, R.attr.navui_colorAccentSecondary,
                R.attr.navui_colorAccent);
        ((View) rootView).setBackgroundDrawable(background);

        titleLabel = (NavLabel) findViewTyped(R.id.navui_settingText);
        valueLabel = (NavLabel) findViewTyped(R.id.navui_settingValue);
        summaryLabel = (NavLabel) findViewTyped(R.id.navui_summaryText);
        arrowImage = (NavImage) findViewTyped(R.id.navui_settingArrow);
        toggleButton = (NavSwitchButton) findViewTyped(R.id.navui_toggleButton);
        // Turning off state saving keeps the system from restoring a stale switch state; the
        // model's TOGGLE_SELECTED value, bound in setModel, sets it instead.
        toggleButton.getView().setSaveEnabled(false);
        // The switch is kept out of focus so that focus lands on the row, not on the switch inside
        // it.
        toggleButton.getView().setFocusable(false);
        rootView.setClickable(true);
        ((View) rootView).setOnClickListener(this);

        LinearLayout layout = (LinearLayout) rootView;
        // Children line up from the top when the row is taller than its content.
        layout.setGravity(Gravity.TOP);
    }

    @Override
    public boolean isVisible() {
        return LayoutDirectionHelper.isRightToLeft(this);
    }

    @Override
    public boolean onTouchEvent2(final MotionEvent ev) {
        /* If not enabled, a disabled click will be fired */
        if (model != null) {
            // Only the ACTION_DOWN of a gesture fires the disabled callbacks, so one press on a
            // disabled row notifies them once, not once per move or up event.
            if (ev.getAction() == MotionEvent.ACTION_DOWN) {
                if (!rootView.isEnabled()) {
                    Collection<ClickListener> listeners = model.getModelCallbacks(SettingScreenProperty.DISABLED_CLICK_LISTENER);
                    Iterator<ClickListener> itr = listeners.iterator();
                    while (itr.hasNext()) {
                        ClickListener lis = itr.next();
                        lis.onClick(rootView);
                    }
                }
            }
        }
        // Returning false leaves the event unconsumed in every case, including after the disabled
        // callbacks run.
        return false;
    }

    @Override
    public void setToggleChecked(final boolean toggle) {
        // This controls only whether the switch is shown; its checked state comes from
        // TOGGLE_SELECTED through the reader set in setModel.
        toggleButton.getView().setVisibility(toggle ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onClick(final View view) {
        if (model != null) {
            Collection<ClickListener> listeners = model.getModelCallbacks(SettingScreenProperty.CLICK_LISTENER);
            Iterator<ClickListener> itr = listeners.iterator();
            while (itr.hasNext()) {
                ClickListener lis = itr.next();
                // Listeners receive rootView whatever view the platform passed in.
                lis.onClick(rootView);
            }
        }
    }

    @Override
    public void setModel(final Model<SettingScreenProperty> mdl) {
        model = mdl;
        if (model == null) {
            return;
        }

        // Each child control gets its own reader over the same model, mapping its attribute names
        // to this row's properties.
        titleLabel.setModel(ModelReaders.createReader(model, NavLabel.Attribute.class).addFilter(NavLabel.Attribute.TEXT, SettingScreenProperty.TITLE));
        valueLabel
                .setModel(ModelReaders.createReader(model, NavLabel.Attribute.class).addFilter(NavLabel.Attribute.TEXT, SettingScreenProperty.VALUE));
        summaryLabel.setModel(ModelReaders.createReader(model, NavLabel.Attribute.class).addFilter(NavLabel.Attribute.TEXT,
                SettingScreenProperty.SUMMARY));

        toggleButton.setModel(ModelReaders.createReader(model, NavSwitchButton.Attribute.class).addFilter(
                NavSwitchButton.Attribute.STATE_CHANGE_LISTENER, SettingScreenProperty.TOGGLE_STATE_CHANGE_LISTENER).addFilter(
                NavSwitchButton.Attribute.SELECTED, SettingScreenProperty.TOGGLE_SELECTED));

        // These listeners are registered only here and only for a non-null model, so none fires
        // before setModel.
        model.addModelChangedListener(SettingScreenProperty.TITLE, titleListener);
        model.addModelChangedListener(SettingScreenProperty.VALUE, valueListener);
        model.addModelChangedListener(SettingScreenProperty.VALUE_ENABLED, valueEnabledListener);
        model.addModelChangedListener(SettingScreenProperty.SUMMARY, summaryListener);
        model.addModelChangedListener(SettingScreenProperty.ENABLED, countryListener);

    }
}
