/*
 * Shows a permission request screen with an animated explanation, a title, a permission button and
 * an extra info label over a radial gradient background. The constructor calls initViews, which
 * inflates the layout, finds the four controls and reads the two gradient colours from theme
 * attributes. onSizeChanged redraws the gradient whenever the view size changes. setModel binds
 * each control to PermissionRequestAttribute keys through FilterModels, and getModel creates a
 * BaseModel on first use.
 */
package com.obsatro.navui.mobileviewkit;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.obsatro.gplay.navapp.nds.R;
import com.obsatro.navui.controlport.NavButton;
import com.obsatro.navui.controlport.NavLabel;
import com.obsatro.navui.core.BaseModel;
import com.obsatro.navui.core.FilterModel;
import com.obsatro.navui.core.Model;
import com.obsatro.navui.viewkit.NavAnimatedExplanationView;
import com.obsatro.navui.viewkit.NavPermissionRequestView;

import app.screen.NavUtils;
import app.text.Control;
import app.mobile.viewbinding.PermissionRequestBinder;
import app.navview.ViewHost;
import app.navview.LayoutDirectionHelper;

public class MobilePermissionRequestView extends LinearLayout implements NavPermissionRequestView {
    public NavAnimatedExplanationView animationView;
    public NavLabel titleLabel;
    public NavButton permissionButton;
    public NavLabel additionalInfoLabel;
    public Model<PermissionRequestAttribute> model;
    /**
     * Both colours are read once in initViews from the splash-screen gradient attributes, with 0
     * as the default passed, and are used by onSizeChanged.
     */
    public int gradientCenterColor;
    public int gradientEdgeColor;
    public ViewHost viewContext;

    public MobilePermissionRequestView(ViewHost viewHost, Context context, AttributeSet attrs) {
        this(viewHost, context, attrs, 0);
    }

    public MobilePermissionRequestView(ViewHost viewContext, Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(viewContext, context);
    }

    @Override
    public Model<PermissionRequestAttribute> getModel() {
        if (model == null) {
            // Going through setModel wires every control and the binder, not just the field.
            setModel(new BaseModel(PermissionRequestAttribute.class));
        }
        return model;
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public boolean isVisible() {
        return LayoutDirectionHelper.isRightToLeft(this);
    }

    @Override
    public ViewHost getViewContext() {
        return viewContext;
    }

    /**
     * Sets viewContext before inflating, then looks up controls under the view returned by
     * inflate, which is this view because the layout is attached into it.
     */
    public void initViews(ViewHost viewHost, Context context) {
        viewContext = viewHost;
        View view = inflate(context, R.layout.mobile_permissionrequestview, this);
        animationView = (NavAnimatedExplanationView) NavUtils.findInterface(view, R.id.mobile_permissionrequest_animations);
        titleLabel = (NavLabel) NavUtils.findInterface(view, R.id.mobile_permissionrequest_title);
        permissionButton = (NavButton) NavUtils.findInterface(view, R.id.mobile_permissionrequest_button);
        additionalInfoLabel = (NavLabel) NavUtils.findInterface(view, R.id.mobile_permissionrequest_additional_button_description);
        gradientCenterColor = NavUtils.getColorOrDefault(context, R.attr.mobile_splashscreenGradientCenterColor, 0);
        gradientEdgeColor = NavUtils.getColorOrDefault(context, R.attr.mobile_splashscreenGradientEdgeColor, 0);
    }

    @Override
    public void onSizeChanged(int width, int height, int oldwidth, int oldheight) {
        super.onSizeChanged(width, height, oldwidth, oldheight);
        // Passes the current width and height with the stored colours on each size change, so the
        // gradient is redrawn for the new size.
        NavUtils.setRadialBackground(this, getWidth(), getHeight(), gradientCenterColor, gradientEdgeColor);
    }

    @Override
    public void setModel(Model<PermissionRequestAttribute> model) {
        this.model = model;
        if (this.model != null) {
            FilterModel filterModel = new FilterModel(this.model, NavLabel.Attribute.class);
            // Labels in this view map TEXT rather than TEXT_DESCRIPTOR, so the values under
            // TITLE_LABEL and ADDITIONAL_BUTTON_INFO go to the label's TEXT key.
            filterModel.addFilter(NavLabel.Attribute.TEXT, PermissionRequestAttribute.TITLE_LABEL);
            titleLabel.setModel(filterModel);
            Control control = additionalInfoLabel;
            control.setModel(FilterModel.create(this.model, NavLabel.Attribute.class).addFilter(NavLabel.Attribute.TEXT, PermissionRequestAttribute.ADDITIONAL_BUTTON_INFO));
            // ADDITIONAL_BUTTON_INFO is both filtered into the label and watched by a
            // PermissionRequestBinder that receives this view, so a change reaches both.
            this.model.addModelChangedListener(PermissionRequestAttribute.ADDITIONAL_BUTTON_INFO, new PermissionRequestBinder(this));
            filterModel = new FilterModel(this.model, NavButton.ButtonProperty.class);
            filterModel.addFilter(NavButton.ButtonProperty.CLICK_LISTENER, PermissionRequestAttribute.BUTTON_CLICK_LISTENER);
            filterModel.addFilter(NavButton.ButtonProperty.TEXT, PermissionRequestAttribute.BUTTON_LABEL);
            // Button visibility comes from the model through BUTTON_VISIBILITY, so the screen
            // logic can hide the button by writing a model value.
            filterModel.addFilter(NavButton.ButtonProperty.VISIBILITY, PermissionRequestAttribute.BUTTON_VISIBILITY);
            permissionButton.setModel(filterModel);
            filterModel = new FilterModel(this.model, NavAnimatedExplanationView.ExplanationField.class);
            // Both the animation list and its running state come from the model; no code in this
            // view starts or stops the animation directly.
            filterModel.addFilter(NavAnimatedExplanationView.ExplanationField.ANIMATION_RUNNING_STATE, PermissionRequestAttribute.ANIMATION_RUNNING_STATE);
            filterModel.addFilter(NavAnimatedExplanationView.ExplanationField.ANIMATION_LIST, PermissionRequestAttribute.ANIMATION_LIST);
            animationView.setModel(filterModel);
        }
    }
}
