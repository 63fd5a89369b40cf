/*
 * Shows a dialog with an icon, a title, a message and two buttons, all driven by one model keyed
 * by DialogKey. The constructor inflates the layout and looks up each child. setModel then builds
 * one FilterModel per child that maps the child's properties onto dialog keys: TITLE,
 * MESSAGE_TEXT, each button's label and listener, and ICON. getModel creates a BaseModel on first
 * use when none was set.
 */
package com.obsatro.navui.mobileviewkit;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.obsatro.gplay.navapp.nds.R;
import com.obsatro.navui.controlport.NavButton;
import com.obsatro.navui.controlport.NavImage;
import com.obsatro.navui.controlport.NavLabel;
import com.obsatro.navui.core.BaseModel;
import com.obsatro.navui.core.FilterModel;
import com.obsatro.navui.core.Model;

import app.screen.NavUtils;
import app.navview.ViewHost;
import app.navview.DialogKey;
import app.navview.LayoutDirectionHelper;
import app.navview.ViewWrapper;
import app.support.Log2;

public class MobileSubscriptionEndingView extends RelativeLayout implements ViewWrapper<DialogKey> {

    public NavImage iconImage;
    public NavLabel titleLabel;
    public NavLabel messageLabel;
    public NavButton notNowButton;
    public NavButton continueButton;

    public Model<DialogKey> model;
    public ViewHost viewContext;

    public MobileSubscriptionEndingView(ViewHost viewContext, Context context, AttributeSet attrs) {
        // A defStyleAttr of 0 tells Android not to look up a default style attribute from the
        // theme.
        this(viewContext, context, attrs, 0);
    }

    @Override
    public Model<DialogKey> getModel()
    {
        if (model == null) {
            // Created through setModel so every child binding is built for the new model.
            setModel(new BaseModel<>(DialogKey.class));
        }
        return model;
    }

    @Override
    public ViewHost getViewContext()
    {
        return viewContext;
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public boolean isVisible() {
        // The result comes from LayoutDirectionHelper.isRightToLeft on this view.
        return LayoutDirectionHelper.isRightToLeft(this);
    }


    @Override
    public void setModel(Model<DialogKey> model) {
        this.model = model;
        // A null model is stored but no bindings are built, so the children keep their earlier
        // models.
        if (this.model == null) {
            return;
        }
        // Bindings are built in a chain: each Log2 call takes the previous child and its
        // filter model and returns the next filter model.
        FilterModel<NavLabel.Attribute, DialogKey> titleLabelModel = new FilterModel<>(model, NavLabel.Attribute.class);
        // The title maps its TEXT_DESCRIPTOR onto DialogKey.TITLE before this model is passed to
        // the first Log2 call along with titleLabel.
        titleLabelModel.addFilter(NavLabel.Attribute.TEXT_DESCRIPTOR, DialogKey.TITLE);

        FilterModel<NavLabel.Attribute, DialogKey> messageLabelModel = Log2.setModelAndFilter(titleLabel, titleLabelModel, model, NavLabel.Attribute.class);
        messageLabelModel.addFilter(NavLabel.Attribute.TEXT_DESCRIPTOR, DialogKey.MESSAGE_TEXT);

        FilterModel<NavButton.ButtonProperty, DialogKey> notNowModel = Log2.setModelAndFilter(messageLabel, messageLabelModel, model, NavButton.ButtonProperty.class);
        // Each button maps two properties, so one DialogKey entry supplies the click handler and
        // another the caption.
        notNowModel.addFilter(NavButton.ButtonProperty.CLICK_LISTENER, DialogKey.NOT_NOW_BUTTON_LISTENER);
        notNowModel.addFilter(NavButton.ButtonProperty.TEXT_DESCRIPTOR, DialogKey.NOT_NOW_BUTTON_LABEL);

        FilterModel<NavButton.ButtonProperty, DialogKey> continueModel = Log2.setModelAndFilter(notNowButton, notNowModel, model, NavButton.ButtonProperty.class);
        continueModel.addFilter(NavButton.ButtonProperty.CLICK_LISTENER, DialogKey.CONTINUE_BUTTON_LISTENER);
        continueModel.addFilter(NavButton.ButtonProperty.TEXT_DESCRIPTOR, DialogKey.CONTINUE_BUTTON_LABEL);

        FilterModel<NavImage.ImageProperty, DialogKey> iconModel = Log2.setModelAndFilter(continueButton, continueModel, model, NavImage.ImageProperty.class);
        iconModel.addFilter(NavImage.ImageProperty.DRAWABLE_DESCRIPTOR, DialogKey.ICON);
        // The icon is the last link in the chain, so its model is set directly here rather than
        // through Log2.
        this.iconImage.setModel(iconModel);
    }

    /**
     * Constructs a new view.
     *
     * @param context The context to create the view under.
     */
    public MobileSubscriptionEndingView(ViewHost viewContext, Context context, AttributeSet attrs, int defStyleAttr) {
        // Every child must be looked up here, because setModel dereferences all five fields.
        super(context, attrs, defStyleAttr);
        this.viewContext = viewContext;
        View view = inflate(context, R.layout.mobile_subscriptionendingview, this);

        // Each lookup goes through NavUtils.requireInterfaceById and is cast to the control
        // interface the field expects.
        titleLabel = (NavLabel) NavUtils.requireInterfaceById(view, R.id.mobile_subscriptionEndingTitle);
        messageLabel = (NavLabel) NavUtils.requireInterfaceById(view, R.id.mobile_subscriptionEndingMessage);
        notNowButton = (NavButton) NavUtils.requireInterfaceById(view, R.id.mobile_subscriptionEndingNotNowButton);
        continueButton = (NavButton) NavUtils.requireInterfaceById(view, R.id.mobile_subscriptionEndingContinueButton);
        iconImage = (NavImage) NavUtils.requireInterfaceById((view), R.id.mobile_subscriptionEndingIcon);
    }
}
