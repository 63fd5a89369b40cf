/*
 * Inflates a screen with a title, a services list, a logged-in title, divider and email, and login
 * and logout buttons, then binds them to a Model keyed by TomTomServicesProperty. setModel chains
 * Log2.setModelAndFilter so each control receives a FilterModel that maps its attributes onto
 * screen properties, such as the list's adapter and callback. It then registers one listener per
 * visibility property, and each listener turns a boolean into VISIBLE or GONE for its control.
 * getModel creates an empty BaseModel on demand, which also triggers this wiring.
 */
package com.obsatro.navui.mobileviewkit;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.obsatro.gplay.navapp.nds.R;
import com.obsatro.navui.controlport.NavButton;
import com.obsatro.navui.controlport.NavLabel;
import com.obsatro.navui.controlport.NavList;
import com.obsatro.navui.core.BaseModel;
import com.obsatro.navui.core.FilterModel;
import com.obsatro.navui.core.Model;
import com.obsatro.navui.viewkit.NavTomTomServicesView;

import app.support.Log2;

import app.navview.LayoutDirectionHelper;
import app.navview.ViewHost;
import app.screen.NavUtils;

public class MobileTomTomServicesView extends RelativeLayout implements NavTomTomServicesView {
    /**
     * These fields are assigned in initViews rather than declared final, and they are filled once
     * the constructor has run it.
     */
    public View loggedAsDivider;
    public NavLabel loggedAsEmail;
    public NavLabel loggedAsTitle;
    public NavList servicesList;
    public NavButton loginButton;
    public NavButton logoutButton;
    public NavLabel titleLabel;
    /**
     * Null until setModel or getModel runs, and the visibility listeners read this field at the
     * moment they fire.
     */
    public Model<TomTomServicesProperty> model;
    public ViewHost viewContext;

    public MobileTomTomServicesView(ViewHost viewHost, Context context, AttributeSet attributeSet) {
        this(viewHost, context, attributeSet, 0);
    }

    public MobileTomTomServicesView(ViewHost viewHost, Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        initViews(viewHost, context);
    }

    /**
     * Called from the constructor. The inflate must come first so every lookup resolves among this
     * view's children, and setModel relies on all these fields being filled.
     */
    public final void initViews(ViewHost viewHost, Context context) {
        this.viewContext = viewHost;
        RelativeLayout.inflate(context, R.layout.mobile_tomtomservicesview, this);
        this.titleLabel = (NavLabel) NavUtils.getInterface(findViewById(R.id.mobile_tomtomServicesTitle));
        this.servicesList = (NavList) NavUtils.getInterface(findViewById(R.id.mobile_tomtomServicesList));
        this.loggedAsTitle = (NavLabel) NavUtils.getInterface(findViewById(R.id.mobile_tomtomServicesLoggedAsTitle));
        this.loggedAsDivider = findViewById(R.id.mobile_tomtomServicesLoggedAsDivider);
        this.loggedAsEmail = (NavLabel) NavUtils.getInterface(findViewById(R.id.mobile_tomtomServicesLoggedAsEmail));
        this.loginButton = (NavButton) NavUtils.getInterface(findViewById(R.id.mobile_tomtomServicesLoginButton));
        this.logoutButton = (NavButton) NavUtils.getInterface(findViewById(R.id.mobile_tomtomServicesLogoutButton));
    }

    @Override
    public ViewHost getViewContext() {
        return this.viewContext;
    }

    @Override
    public boolean isVisible() {
        return LayoutDirectionHelper.isRightToLeft(this);
    }

    /**
     * Lazily creates an empty BaseModel, and setModel then wires every control to it on this first
     * call.
     */
    @Override
    public Model<TomTomServicesProperty> getModel() {
        if (this.model == null) {
            setModel(new BaseModel(TomTomServicesProperty.class));
        }
        return this.model;
    }

    /**
     * A null model is stored and leaves existing bindings as they are.
     */
    @Override
    public void setModel(Model<TomTomServicesProperty> model) {
        this.model = model;
        if (model != null) {
            // Each helper call sets the previous control's model and returns a fresh model for the next control.
            this.servicesList.setModel(Log2.setModelAndFilter(this.titleLabel, new FilterModel(model, NavLabel.Attribute.class).addFilter(NavLabel.Attribute.TEXT, TomTomServicesProperty.TITLE), model, NavList.Attribute.class).addFilter(NavList.Attribute.LIST_ADAPTER, TomTomServicesProperty.TOMTOM_SERVICES_LIST_ADAPTER).addFilter(NavList.Attribute.LIST_CALLBACK, TomTomServicesProperty.TOMTOM_SERVICES_LIST_CALLBACK));
            // loggedAsTitle gets the EMAIL_TITLE text model, and the returned model maps TEXT to
            // EMAIL_TEXT for loggedAsEmail on the next line.
            FilterModel emailTextModel = Log2.setModelAndFilter(this.loggedAsTitle, new FilterModel(model, NavLabel.Attribute.class).addFilter(NavLabel.Attribute.TEXT, TomTomServicesProperty.EMAIL_TITLE), model, NavLabel.Attribute.class).addFilter(NavLabel.Attribute.TEXT, TomTomServicesProperty.EMAIL_TEXT);
            // The email label takes emailTextModel, and the returned button model carries the
            // login label and click listener for loginButton in the next call.
            FilterModel loginModel = Log2.setModelAndFilter(this.loggedAsEmail, emailTextModel, model, NavButton.ButtonProperty.class).addFilter(NavButton.ButtonProperty.TEXT, TomTomServicesProperty.LOGIN_ACCOUNT_BUTTON_LABEL).addFilter(NavButton.ButtonProperty.CLICK_LISTENER, TomTomServicesProperty.LOGIN_ACCOUNT_BUTTON_LISTENER);
            // Last link of the chain: loginButton takes loginModel, and logoutButton gets the
            // logout label and listener.
            this.logoutButton.setModel(Log2.setModelAndFilter(this.loginButton, loginModel, model, NavButton.ButtonProperty.class).addFilter(NavButton.ButtonProperty.TEXT, TomTomServicesProperty.LOGOUT_ACCOUNT_BUTTON_LABEL).addFilter(NavButton.ButtonProperty.CLICK_LISTENER, TomTomServicesProperty.LOGOUT_ACCOUNT_BUTTON_LISTENER));
            // Each visibility property has its own listener that reads the boolean through the
            // field this.model when it fires. A property set to false, say
            // LOGIN_ACCOUNT_BUTTON_VISIBILITY, hides just that control through setVisible.
            this.model.addModelChangedListener(TomTomServicesProperty.TOMTOM_SERVICES_LIST_VISIBILITY, new Model.Listener() {
                @Override
                public final void onChanged() {
                    // Nav controls are reached through getView() because setVisible works on an
                    // Android View.
                    MobileTomTomServicesView.setVisible(MobileTomTomServicesView.this.servicesList.getView(), MobileTomTomServicesView.this.model.getBoolean(TomTomServicesProperty.TOMTOM_SERVICES_LIST_VISIBILITY));
                }
            });
            model.addModelChangedListener(TomTomServicesProperty.EMAIL_TITLE_VISIBILITY, new Model.Listener() {
                @Override
                public final void onChanged() {
                    MobileTomTomServicesView.setVisible(MobileTomTomServicesView.this.loggedAsTitle.getView(), MobileTomTomServicesView.this.model.getBoolean(TomTomServicesProperty.EMAIL_TITLE_VISIBILITY));
                }
            });
            model.addModelChangedListener(TomTomServicesProperty.EMAIL_DIVIDER_VISIBILITY, new Model.Listener() {
                @Override
                public final void onChanged() {
                    // The divider is already a plain View, so it is passed directly.
                    MobileTomTomServicesView.setVisible(MobileTomTomServicesView.this.loggedAsDivider, MobileTomTomServicesView.this.model.getBoolean(TomTomServicesProperty.EMAIL_DIVIDER_VISIBILITY));
                }
            });
            model.addModelChangedListener(TomTomServicesProperty.EMAIL_TEXT_VISIBILITY, new Model.Listener() {
                @Override
                public final void onChanged() {
                    MobileTomTomServicesView.setVisible(MobileTomTomServicesView.this.loggedAsEmail.getView(), MobileTomTomServicesView.this.model.getBoolean(TomTomServicesProperty.EMAIL_TEXT_VISIBILITY));
                }
            });
            model.addModelChangedListener(TomTomServicesProperty.LOGIN_ACCOUNT_BUTTON_VISIBILITY, new Model.Listener() {
                @Override
                public final void onChanged() {
                    MobileTomTomServicesView.setVisible(MobileTomTomServicesView.this.loginButton.getView(), MobileTomTomServicesView.this.model.getBoolean(TomTomServicesProperty.LOGIN_ACCOUNT_BUTTON_VISIBILITY));
                }
            });
            model.addModelChangedListener(TomTomServicesProperty.LOGOUT_ACCOUNT_BUTTON_VISIBILITY, new Model.Listener() {
                @Override
                public final void onChanged() {
                    MobileTomTomServicesView.setVisible(MobileTomTomServicesView.this.logoutButton.getView(), MobileTomTomServicesView.this.model.getBoolean(TomTomServicesProperty.LOGOUT_ACCOUNT_BUTTON_VISIBILITY));
                }
            });
        }
    }

    @Override
    public View getView() {
        return this;
    }

    /**
     * Uses GONE rather than INVISIBLE, so a hidden control also frees its space. For example,
     * false on EMAIL_DIVIDER_VISIBILITY collapses the divider.
     */
    public static void setVisible(View view, boolean z) {
        view.setVisibility(z ? View.VISIBLE : View.GONE);
    }
}
