/*
 * Shows an authorization choice screen with a title, two choices that each have a title, info text
 * and button, and a later button, all fed from one Model keyed by AuthorizationChoiceProperty.
 * initViews inflates the layout and looks up the eight components. setModel then builds one filter
 * model per component, mapping that component's attributes to its properties. The filter models
 * are linked in a chain through Log2.setModelAndFilter, which takes a component with its filter
 * model and returns the next filter model, so the order of the calls fixes which mapping goes with
 * which component. getModel builds a BaseModel on first access and routes it through setModel.
 */
package com.obsatro.navui.mobileviewkit;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.obsatro.gplay.navapp.nds.R;
import com.obsatro.navui.controlport.NavButton;
import com.obsatro.navui.controlport.NavLabel;
import com.obsatro.navui.core.BaseModel;
import com.obsatro.navui.core.FilterModel;
import com.obsatro.navui.core.Model;
import com.obsatro.navui.viewkit.NavAuthorizationChoiceView;

import app.screen.NavUtils;
import app.navview.ViewHost;
import app.navview.LayoutDirectionHelper;
import app.support.Log2;

public class MobileAuthorizationChoiceView extends RelativeLayout implements NavAuthorizationChoiceView {

    public NavLabel titleLabel;
    public NavLabel firstChoiceTitleLabel;
    public NavLabel firstChoiceInfoLabel;
    public NavButton firstChoiceButton;
    public NavLabel secondChoiceTitleLabel;
    public NavLabel secondChoiceInfoLabel;
    public NavButton secondChoiceButton;
    public NavButton laterButton;
    public Model<AuthorizationChoiceProperty> model;
    public ViewHost viewContext;

    public MobileAuthorizationChoiceView(final ViewHost viewContext, final Context context, final AttributeSet attrs) {
        this(viewContext, context, attrs, 0);
    }

    public MobileAuthorizationChoiceView(final ViewHost viewContext, final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
        initViews(viewContext, context);
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public Model<AuthorizationChoiceProperty> getModel() {
        if (model == null) {
            setModel(new BaseModel<AuthorizationChoiceProperty>(AuthorizationChoiceProperty.class));
        }
        return model;
    }

    @Override
    public ViewHost getViewContext() {
        return viewContext;
    }

    @SuppressLint("NewApi")
    public void initViews(final ViewHost viewContext, final Context context) {
        this.viewContext = viewContext;
        // Inflation must come before the lookups below, which search the newly added children.
        inflate(context, R.layout.mobile_authorizationchoicescreen, this);


        titleLabel = (NavLabel) NavUtils.getInterface(findViewById(R.id.mobile_authorization_choice_title));
        firstChoiceTitleLabel = (NavLabel) NavUtils.getInterface(findViewById(R.id.mobile_authorization_choice_first_choice_title));
        firstChoiceInfoLabel = (NavLabel) NavUtils.getInterface(findViewById(R.id.mobile_authorization_choice_first_choice_info));
        firstChoiceButton = (NavButton) NavUtils.getInterface(findViewById(R.id.mobile_authorization_choice_first_choice_button));

        secondChoiceTitleLabel = (NavLabel) NavUtils.getInterface(findViewById(R.id.mobile_authorization_choice_second_choice_title));
        secondChoiceInfoLabel = (NavLabel) NavUtils.getInterface(findViewById(R.id.mobile_authorization_choice_second_choice_info));
        secondChoiceButton = (NavButton) NavUtils.getInterface(findViewById(R.id.mobile_authorization_choice_second_choice_button));

        laterButton = (NavButton) NavUtils.getInterface(findViewById(R.id.mobile_authorization_choice_later_button));

    }

    @Override
    public void setModel(final Model<AuthorizationChoiceProperty> model) {
        this.model = model;
        // A null model is stored and no filter models are built; a later getModel call sees null
        // and creates a BaseModel.
        if (model == null) {
            return;
        }

        FilterModel<NavLabel.Attribute, AuthorizationChoiceProperty> titleModel = new FilterModel<NavLabel.Attribute, AuthorizationChoiceProperty>(model, NavLabel.Attribute.class);
        // Start of the chain: this filter serves titleLabel, which is passed with it in the next
        // call.
        titleModel.addFilter(NavLabel.Attribute.TEXT, AuthorizationChoiceProperty.TITLE);

        // Each call passes a component with the filter model set up for it and returns a fresh
        // FilterModel over the same model, typed by the class argument, for the next component;
        // here the returned model is filled in for firstChoiceTitleLabel.
        FilterModel<NavLabel.Attribute, AuthorizationChoiceProperty> firstChoiceTitleModel = Log2.setModelAndFilter(titleLabel, titleModel, model, NavLabel.Attribute.class);
        firstChoiceTitleModel.addFilter(NavLabel.Attribute.TEXT, AuthorizationChoiceProperty.FIRST_CHOICE_TITLE);

        FilterModel<NavLabel.Attribute, AuthorizationChoiceProperty> firstChoiceInfoModel = Log2.setModelAndFilter(firstChoiceTitleLabel, firstChoiceTitleModel, model, NavLabel.Attribute.class);
        firstChoiceInfoModel.addFilter(NavLabel.Attribute.TEXT, AuthorizationChoiceProperty.FIRST_CHOICE_INFO);

        FilterModel<NavButton.ButtonProperty, AuthorizationChoiceProperty> firstChoiceButtonModel = Log2.setModelAndFilter(firstChoiceInfoLabel, firstChoiceInfoModel, model, NavButton.ButtonProperty.class);
        firstChoiceButtonModel.addFilter(NavButton.ButtonProperty.CLICK_LISTENER, AuthorizationChoiceProperty.FIRST_CHOICE_BUTTON_CLICK_LISTENER);
        firstChoiceButtonModel.addFilter(NavButton.ButtonProperty.TEXT, AuthorizationChoiceProperty.FIRST_CHOICE_BUTTON_TITLE);

        // The class argument switches between NavLabel.Attribute and NavButton.ButtonProperty to
        // match the next component; here it is NavLabel.Attribute because the next component,
        // secondChoiceTitleLabel, is a label.
        FilterModel<NavLabel.Attribute, AuthorizationChoiceProperty> secondChoiceTitleModel = Log2.setModelAndFilter(firstChoiceButton, firstChoiceButtonModel, model, NavLabel.Attribute.class);
        secondChoiceTitleModel.addFilter(NavLabel.Attribute.TEXT, AuthorizationChoiceProperty.SECOND_CHOICE_TITLE);

        FilterModel<NavLabel.Attribute, AuthorizationChoiceProperty> secondChoiceInfoModel = Log2.setModelAndFilter(secondChoiceTitleLabel, secondChoiceTitleModel, model, NavLabel.Attribute.class);
        secondChoiceInfoModel.addFilter(NavLabel.Attribute.TEXT, AuthorizationChoiceProperty.SECOND_CHOICE_INFO);

        FilterModel<NavButton.ButtonProperty, AuthorizationChoiceProperty> secondChoiceButtonModel = Log2.setModelAndFilter(secondChoiceInfoLabel, secondChoiceInfoModel, model, NavButton.ButtonProperty.class);
        secondChoiceButtonModel.addFilter(NavButton.ButtonProperty.CLICK_LISTENER, AuthorizationChoiceProperty.SECOND_CHOICE_BUTTON_CLICK_LISTENER);
        secondChoiceButtonModel.addFilter(NavButton.ButtonProperty.TEXT, AuthorizationChoiceProperty.SECOND_CHOICE_BUTTON_TITLE);

        FilterModel<NavButton.ButtonProperty, AuthorizationChoiceProperty> laterChoiceButtonModel = Log2.setModelAndFilter(secondChoiceButton, secondChoiceButtonModel, model, NavButton.ButtonProperty.class);
        // Only the later button maps VISIBILITY, so the model can hide it, while the two choice
        // buttons expose only a click listener and text.
        laterChoiceButtonModel.addFilter(NavButton.ButtonProperty.VISIBILITY, AuthorizationChoiceProperty.LATER_BUTTON_VISIBILITY);
        laterChoiceButtonModel.addFilter(NavButton.ButtonProperty.CLICK_LISTENER, AuthorizationChoiceProperty.LATER_BUTTON_CLICK_LISTENER);
        laterChoiceButtonModel.addFilter(NavButton.ButtonProperty.TEXT, AuthorizationChoiceProperty.LATER_BUTTON_TITLE);
        // The last filter model has no further chain call to carry it, so it is handed to
        // laterButton directly.
        this.laterButton.setModel(laterChoiceButtonModel);

    }

    @Override
    public boolean isVisible() {
        return LayoutDirectionHelper.isRightToLeft(this);
    }

}
