/*
 * Shows a list setting as a vertical stack of a title label, a radio group and a summary label,
 * all fed from one list-setting model. Readers with attribute filters map each child's own
 * attribute names onto the setting's attributes. setModel must run before the model-driven parts
 * work; until then touch handling does nothing. Change listeners hide the title or summary when
 * its text becomes null or empty. A press on a disabled root still notifies the model's
 * disabled-click listeners.
 */
package com.obsatro.navui.sigviewkit;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.obsatro.gplay.navapp.nds.R;
import com.obsatro.navui.controlport.NavLabel;
import com.obsatro.navui.controlport.NavRadioGroup;
import com.obsatro.navui.core.Model;
import com.obsatro.navui.viewkit.NavListSettingView;

import app.text.ClickListener;
import app.model.ModelReaders;
import app.navui.binding.ModelBackedComponent;
import d.a.a.j.focus.FocusMode;
import app.navview.ViewHost;
import app.navview.LayoutDirectionHelper;

import java.util.Iterator;

/**
 * A UI view component representing a list setting.
 */
public class SigListSettingView extends ModelBackedComponent<NavListSettingView.ListSettingAttribute> implements NavListSettingView {

    public final NavRadioGroup radioGroup;

    public final NavLabel titleLabel;

    public final NavLabel summaryLabel;


    public SigListSettingView(ViewHost viewContext, Context context, AttributeSet attrs) {
        this(viewContext, context, attrs, 0);
    }

    public SigListSettingView(ViewHost viewContext, Context context, AttributeSet attrs, int defStyleAttr) {
        super(viewContext, context, NavListSettingView.ListSettingAttribute.class);
        inflateView(LinearLayout.class, attrs, defStyleAttr, 0, R.layout.navui_siglistsettingview);
        LinearLayout rootLayout = (LinearLayout) this.rootView;
        // Stores FOCUSABLE_CHILDS as a view tag under the settings focus-type key; it is only
        // recorded here, not acted on.
        rootLayout.setTag(R.id.navui_settings_focus_type_view_tag, FocusMode.FOCUSABLE_CHILDS);
        rootLayout.setOrientation(LinearLayout.VERTICAL);

        // The three children are looked up once from the inflated layout and kept final, so
        // setModel can rebind them any number of times.
        this.titleLabel = (NavLabel) findViewTyped(R.id.navui_listSettingTitle);
        this.radioGroup = (NavRadioGroup) findViewTyped(R.id.navui_listSettingRadioGroup);
        this.summaryLabel = (NavLabel) findViewTyped(R.id.navui_listSettingSummary);
    }

    @Override
    public boolean onTouchEvent2(MotionEvent event) {
        // Before setModel, or after it is given null, there are no callbacks to reach, so the
        // touch is ignored.
        if (this.model == null) {
            return false;
        }

        // Only the initial press is examined, so one gesture notifies the disabled listeners once,
        // not on every move or release.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            boolean disabled = !this.rootView.isEnabled();
            if (disabled) {
                // Every listener registered under DISABLED_CLICK_LISTENER receives the root view;
                // an empty list of callbacks does nothing.
                for (Iterator iterator = this.model.getModelCallbacks(ListSettingAttribute.DISABLED_CLICK_LISTENER).iterator(); iterator.hasNext();) {
                    ClickListener listener = (ClickListener) iterator.next();
                    listener.onClick(this.rootView);
                }
            }
        }
        // Always false, so the event is never reported as consumed, whether the view is enabled or
        // not.
        return false;
    }

    @Override
    public void setModel(Model<ListSettingAttribute> model) {
        // A null model only clears the field; the children stay bound to the readers they already
        // had.
        this.model = model;
        if (this.model == null) {
            return;
        }


        // Each reader renames attributes, e.g. the title label's TEXT is read from the model's
        // TITLE.
        this.titleLabel.setModel(ModelReaders.createReader(this.model, NavLabel.Attribute.class).addFilter(NavLabel.Attribute.TEXT, ListSettingAttribute.TITLE));
        this.radioGroup.setModel(ModelReaders.createReader(this.model, NavRadioGroup.Attribute.class)
                .addFilter(NavRadioGroup.Attribute.CHECKED_CHANGE_LISTENER, ListSettingAttribute.CHECKED_CHANGE_LISTENER)
                .addFilter(NavRadioGroup.Attribute.CURRENT_ITEM, ListSettingAttribute.CURRENT_ENTRY)
                .addFilter(NavRadioGroup.Attribute.ITEMS, ListSettingAttribute.ENTRIES)
                .addFilter(NavRadioGroup.Attribute.ITEM_DESCRIPTIONS, ListSettingAttribute.ENTRY_DESCRIPTIONS));
        this.summaryLabel.setModel(ModelReaders.createReader(this.model, NavLabel.Attribute.class).addFilter(NavLabel.Attribute.TEXT, ListSettingAttribute.SUMMARY));

        // Listeners are added on every call and none are removed here, so each setModel adds
        // another pair.
        model.addModelChangedListener(ListSettingAttribute.TITLE, new LabelVisibilityListener(ListSettingAttribute.TITLE, titleLabel));
        model.addModelChangedListener(ListSettingAttribute.SUMMARY, new LabelVisibilityListener(ListSettingAttribute.SUMMARY, summaryLabel));
    }

    @Override
    public boolean isVisible() {
        return LayoutDirectionHelper.isRightToLeft(this);
    }

    /**
     * Listener hides the label if its value is empty or null.
     */
    public class LabelVisibilityListener implements Model.Listener {

        public final NavListSettingView.ListSettingAttribute attribute;

        public final NavLabel label;

        public LabelVisibilityListener(NavListSettingView.ListSettingAttribute attribute, NavLabel label) {
            this.attribute = attribute;
            this.label = label;
        }

        @Override
        public void onChanged() {
            // Reads through the outer view's current model field, not the model in place when the
            // listener was made.
            String value = SigListSettingView.this.model.getString(this.attribute);
            // Null and "" count as empty; text such as " " is not empty and keeps the label
            // visible.
            if (value == null || value.length() == 0) {
                // GONE also gives up the label's space in the vertical layout, so the remaining
                // rows close up.
                this.label.getView().setVisibility(View.GONE);
            } else {
                this.label.getView().setVisibility(View.VISIBLE);
            }
        }
    }
}
