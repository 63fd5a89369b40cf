/*
 * Shows a checkbox beside a text label and binds both to one model keyed by
 * SingleLineCheckboxProperty. The constructors inflate the layout and look up the two children
 * through initView, so they exist before setModel runs. setModel then projects the shared model
 * onto each child with FilterModel, mapping CHECKED to CHECKBOX_VALUE and the label TEXT to
 * CHECKBOX_TEXT. The label's click callback is given the checkbox's filter model, so both controls
 * point at the same CHECKBOX_VALUE entry.
 */
package com.obsatro.navui.mobileviewkit;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.obsatro.gplay.navapp.nds.R;
import com.obsatro.navui.controlport.NavCheckBox;
import com.obsatro.navui.controlport.NavLabel;
import com.obsatro.navui.core.BaseModel;
import com.obsatro.navui.core.FilterModel;
import com.obsatro.navui.core.Model;
import com.obsatro.navui.viewkit.NavSingleLineCheckboxView;

import app.screen.NavUtils;
import app.util.DebugFlags;
import app.mobile.viewbinding.CheckBoxClickListener;
import app.navview.ViewHost;
import app.navview.LayoutDirectionHelper;

public class MobileSingleLineCheckboxView extends LinearLayout implements NavSingleLineCheckboxView
{
    public NavCheckBox checkBox;

    public ViewHost viewContext;

    public Model<SingleLineCheckboxProperty> model;

    public NavLabel textLabel;

    public static final int defaultValue = 0;

    /**
     * Registered on CHECKBOX_VALUE in setModel; it reads through the outer model field, which
     * setModel assigns before registering it.
     */
    public Model.Listener modelListener = new Model.Listener()
    {
        @Override
        public void onChanged() {
            Boolean value = model.getBoolean(SingleLineCheckboxProperty.CHECKBOX_VALUE);
            if (value != null && DebugFlags.DEBUG_UI) {
                String message = "checkbox value changed: " + value;
            }
        }
    };

    public MobileSingleLineCheckboxView(ViewHost viewContext, Context context, AttributeSet attrs)
    {
        // Delegates with a theme style attribute as the default style, so the view can be styled
        // from the theme.
        this(viewContext, context, attrs, R.attr.mobile_addressunknownViewStyle);
    }

    @Override
    public Model<SingleLineCheckboxProperty> getModel()
    {
        // Created through setModel rather than a plain assignment, so the child bindings and
        // listener are attached to the new model too.
        if (model == null) {
            setModel(new BaseModel<SingleLineCheckboxProperty>(SingleLineCheckboxProperty.class));
        }
        return model;
    }

    @Override
    public ViewHost getViewContext()
    {
        return viewContext;
    }

    /**
     * Initialize all UI elements, check and keep references on them
     */
    public void initView(ViewHost viewContext, Context context) {
        this.viewContext = viewContext;
        inflate(context, R.layout.mobile_singlelinecheckboxview, this);

        checkBox = (NavCheckBox) NavUtils.requireNotNull(findViewById(R.id.mobile_singleLineCheckbox));
        textLabel = (NavLabel) NavUtils.requireNotNull(findViewById(R.id.mobile_singleLineCheckboxText));
    }

    @SuppressLint("NewApi")
    public MobileSingleLineCheckboxView(ViewHost viewContext, Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        initView(viewContext, context);
    }

    @Override
    public View getView()
    {
        return this;
    }

    @Override
    public void setModel(Model<SingleLineCheckboxProperty> model)
    {
        this.model = model;
        // A null model is stored but nothing is bound, so the children keep whatever models they
        // already had.
        if (this.model == null) {
            return;
        }
        model.addModelChangedListener(SingleLineCheckboxProperty.CHECKBOX_VALUE, modelListener);
        FilterModel<NavCheckBox.CheckBoxProperty, SingleLineCheckboxProperty> checkBoxModel =
            new FilterModel<NavCheckBox.CheckBoxProperty, SingleLineCheckboxProperty>(model, NavCheckBox.CheckBoxProperty.class).addFilter(
                NavCheckBox.CheckBoxProperty.CHECKED, SingleLineCheckboxProperty.CHECKBOX_VALUE);
        checkBox.setModel(checkBoxModel);

        Model<NavLabel.Attribute> labelModel =
            new FilterModel<NavLabel.Attribute, SingleLineCheckboxProperty>(model, NavLabel.Attribute.class).addFilter(
                NavLabel.Attribute.TEXT, SingleLineCheckboxProperty.CHECKBOX_TEXT);

        textLabel.setModel(labelModel);
        // The label's click callback is built around the checkbox filter model, so tapping the
        // text works on the same CHECKED entry the checkbox uses.
        labelModel.addModelCallback(NavLabel.Attribute.CLICK_LISTENER, new CheckBoxClickListener(checkBoxModel));
    }

    @Override
    public boolean isVisible()
    {
        // The result comes from LayoutDirectionHelper.isRightToLeft on this view.
        return LayoutDirectionHelper.isRightToLeft(this);
    }
}
