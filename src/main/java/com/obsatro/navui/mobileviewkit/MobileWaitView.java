/*
 * Hosts a wait screen made of top and bottom message labels, a small spinner and a spinner
 * progress bar, inflated from the mobile wait layout when the view is built. Its state lives in a
 * Model keyed by WaitProperty. setModel registers binder objects that react to changes in
 * background transparency, message visibility and the small spinner, and it filters the message
 * texts and descriptors through to the two labels. getModel creates an empty model on first use,
 * so callers can set properties without supplying a model first.
 */
package com.obsatro.navui.mobileviewkit;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.obsatro.gplay.navapp.nds.R;
import com.obsatro.navui.controlport.NavLabel;
import com.obsatro.navui.controlport.NavSpinner;
import com.obsatro.navui.core.BaseModel;
import com.obsatro.navui.core.FilterModel;
import com.obsatro.navui.core.Model;
import com.obsatro.navui.viewkit.NavSpinnerProgressBar;
import com.obsatro.navui.viewkit.NavWaitView;

import app.screen.NavUtils;
import app.mobile.viewbinding.WaitSpinnerBinder;
import app.mobile.viewbinding.WaitMessageBinder;
import app.mobile.viewbinding.WaitViewTopMessageBinder;
import app.mobile.viewbinding.WaitViewBackgroundBinder;
import app.navview.ViewHost;
import app.navview.LayoutDirectionHelper;

/**
 * Mobile implementation of the wait view.
 */
public class MobileWaitView extends RelativeLayout implements NavWaitView {

    public NavLabel bottomMessageLabel;
    public NavSpinner smallSpinner;
    public NavSpinnerProgressBar spinnerProgressBar;
    public NavLabel topMessageLabel;
    public Model<WaitProperty> model;
    public ViewHost viewContext;

    public MobileWaitView(ViewHost viewContext, Context context, AttributeSet attrs) {
        // Delegates with a defStyle of 0, so both constructors end in initViews.
        this(viewContext, context, attrs, 0);
    }

    @Override
    public Model<WaitProperty> getModel() {
        // Going through setModel instead of assigning the field means the binders and label
        // filters get attached to the newly created model.
        if (this.model == null) {
            setModel(new BaseModel<WaitProperty>(WaitProperty.class));
        }
        return this.model;
    }

    @Override
    public ViewHost getViewContext() {
        return this.viewContext;
    }

    public void initViews(ViewHost viewContext, Context context) {
        this.viewContext = viewContext;
        // Inflates the layout into this RelativeLayout itself; the four lookups after it depend on
        // those child views being present.
        inflate(context, R.layout.mobile_waitview, this);
        topMessageLabel = (NavLabel) NavUtils.getInterface(findViewById(R.id.mobile_topWaitMessage));
        bottomMessageLabel = (NavLabel) NavUtils.getInterface(findViewById(R.id.mobile_bottomWaitMessage));
        spinnerProgressBar = (NavSpinnerProgressBar) NavUtils.getInterface(findViewById(R.id.mobile_spinnerProgressBar));
        smallSpinner = (NavSpinner) NavUtils.getInterface(findViewById(R.id.mobile_smallSpinner));
    }

    @Override
    public void setModel(Model<WaitProperty> model) {
        // The field is stored even when null, so a later getModel call replaces a null model with
        // a new empty one.
        this.model = model;
        if (model == null) {
            return;
        }
        model.addModelChangedListener(WaitProperty.TRANSPARENT_BACKGROUND, new WaitViewBackgroundBinder(this));
        model.addModelChangedListener(WaitProperty.TOP_MESSAGE_VISIBILITY, new WaitViewTopMessageBinder(this));
        model.addModelChangedListener(WaitProperty.BOTTOM_MESSAGE_VISIBILITY, new WaitMessageBinder(this));
        model.addModelChangedListener(WaitProperty.SMALL_SPINNER, new WaitSpinnerBinder(this));
        // The top label reads its TEXT and TEXT_DESCRIPTOR from the TOP_MESSAGE properties, and a
        // second FilterModel below does the same for the bottom label.
        FilterModel<NavLabel.Attribute, WaitProperty> filterModel = new FilterModel<NavLabel.Attribute, WaitProperty>(model, NavLabel.Attribute.class);
        filterModel.addFilter(NavLabel.Attribute.TEXT, WaitProperty.TOP_MESSAGE_TEXT);
        filterModel.addFilter(NavLabel.Attribute.TEXT_DESCRIPTOR, WaitProperty.TOP_MESSAGE_TEXT_DESCRIPTOR);
        topMessageLabel.setModel(filterModel);
        filterModel = new FilterModel<NavLabel.Attribute, WaitProperty>(model, NavLabel.Attribute.class);
        filterModel.addFilter(NavLabel.Attribute.TEXT, WaitProperty.BOTTOM_MESSAGE_TEXT);
        filterModel.addFilter(NavLabel.Attribute.TEXT_DESCRIPTOR, WaitProperty.BOTTOM_MESSAGE_TEXT_DESCRIPTOR);
        bottomMessageLabel.setModel(filterModel);
    }

    public MobileWaitView(ViewHost viewContext, Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Runs after super, so the RelativeLayout is constructed before children are inflated into
        // it.
        initViews(viewContext, context);
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public boolean isVisible() {
        return LayoutDirectionHelper.isRightToLeft(this);
    }
}
