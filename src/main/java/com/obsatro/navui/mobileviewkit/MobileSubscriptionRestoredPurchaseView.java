/*
 * Shows a title, a message, a line with the user's email, a tappable line for signing in as
 * another user and a continue button, all fed from one ModelReader of RestoredPurchaseKey values.
 * The constructor inflates the layout and looks up the five controls. setModelReader then gives
 * each control its own FilterModel, which renames reader keys into that control's attributes, and
 * adds a listener on SCREEN_CONTROLS_ENABLED. The view is driven through the reader: the
 * deprecated Model getter and setter never return normally.
 */
package com.obsatro.navui.mobileviewkit;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.obsatro.gplay.navapp.nds.R;
import com.obsatro.navui.controlport.NavButton;
import com.obsatro.navui.controlport.NavLabel;
import com.obsatro.navui.core.FilterModel;
import com.obsatro.navui.core.Model;
import com.obsatro.navui.viewkit.NavSubscriptionRestoredPurchaseView;

import app.mobile.viewbinding.RestoredPurchaseBinder;
import app.model.ModelReader;
import app.navview.LayoutDirectionHelper;
import app.navview.ModelViewAccessors;
import app.navview.ViewHost;
import app.screen.NavUtils;

public final class MobileSubscriptionRestoredPurchaseView extends ConstraintLayout implements NavSubscriptionRestoredPurchaseView {

    public final NavButton continueButton;

    public final NavLabel titleLabel;

    public final NavLabel messageLabel;

    public final NavLabel loginAsAnotherUserLabel;

    public final NavLabel loggedInAsLabel;
    /**
     * Holds the last reader passed to setModelReader, null included.
     */
    public ModelReader<RestoredPurchaseKey> modelReader;
    public final ViewHost viewContext;

    @Override
    @Deprecated
    public Model getModel() {
        ModelViewAccessors.getModel2(this);
        // throw null raises a NullPointerException, so after the accessor call this getter never
        // returns a model.
        throw null;
    }

    @Deprecated
    public ModelReader getModelReader() {
        ModelViewAccessors.getModelReader2(this);
        throw null;
    }

    public MobileSubscriptionRestoredPurchaseView(ViewHost viewContext, Context context, AttributeSet attributeSet) {
        // Defaults the style attribute to mobile_subscriptionRootLayoutStyle so the theme can
        // style the root layout.
        this(viewContext, context, attributeSet, R.attr.mobile_subscriptionRootLayoutStyle);
    }

    public MobileSubscriptionRestoredPurchaseView(ViewHost viewContext, Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        this.viewContext = viewContext;
        // inflate with this as root returns this view, so the lookups below search its new
        // children; all five controls are fetched with requireInterfaceById.
        View view = inflate(context, R.layout.mobile_subscriptionrestorepurchasefailedview, this);
        this.titleLabel = (NavLabel) NavUtils.requireInterfaceById(view, R.id.mobile_subscriptionRestorePurchaseFailedTitle);
        this.messageLabel = (NavLabel) NavUtils.requireInterfaceById(view, R.id.mobile_subscriptionRestorePurchaseFailedMessage);
        this.loggedInAsLabel = (NavLabel) NavUtils.requireInterfaceById(view, R.id.mobile_subscriptionRestorePurchaseFailedLoggedInAs);
        this.loginAsAnotherUserLabel = (NavLabel) NavUtils.requireInterfaceById(view, R.id.mobile_subscriptionRestorePurchaseFailedLoginAsAnotherUser);
        this.continueButton = (NavButton) NavUtils.requireInterfaceById(view, R.id.mobile_subscriptionRestorePurchaseFailedContinueButton);
    }

    @Override
    public MobileSubscriptionRestoredPurchaseView getView() {
        return this;
    }

    @Override
    public ViewHost getViewContext() {
        return this.viewContext;
    }

    @Override
    public boolean isVisible() {
        return LayoutDirectionHelper.isRightToLeft(this);
    }

    @Override
    @Deprecated
    public void setModel(Model model) {
        ModelViewAccessors.setModel2(this, model);
        // Like the deprecated getters, this never completes normally.
        throw null;
    }

    @Override
    public void setModelReader(ModelReader<RestoredPurchaseKey> modelReader) {
        this.modelReader = modelReader;
        // A null reader is stored and no control is wired.
        if (this.modelReader != null) {
            NavLabel.Attribute attribute = NavLabel.Attribute.TEXT_DESCRIPTOR;
            // addFilter returns the filter model, so its result can be passed straight to
            // setModel.
            this.titleLabel.setModel(new FilterModel(modelReader, NavLabel.Attribute.class).addFilter(attribute, NavSubscriptionRestoredPurchaseView.RestoredPurchaseKey.TITLE));
            NavLabel navLabel = this.messageLabel;
            FilterModel filterModel = new FilterModel(modelReader, NavLabel.Attribute.class);
            filterModel.addFilter(attribute, NavSubscriptionRestoredPurchaseView.RestoredPurchaseKey.MESSAGE_TEXT);
            navLabel.setModel((Model<NavLabel.Attribute>) filterModel);
            NavLabel navLabel2 = this.loginAsAnotherUserLabel;
            FilterModel filterModel2 = new FilterModel(modelReader, NavLabel.Attribute.class);
            filterModel2.addFilter(attribute, NavSubscriptionRestoredPurchaseView.RestoredPurchaseKey.LOG_IN_BUTTON_TEXT);
            // This label gets a click listener as well as text, so tapping it invokes the
            // LOG_IN_BUTTON_CLICK_LISTENER value.
            filterModel2.addFilter(NavLabel.Attribute.CLICK_LISTENER, NavSubscriptionRestoredPurchaseView.RestoredPurchaseKey.LOG_IN_BUTTON_CLICK_LISTENER);
            navLabel2.setModel((Model<NavLabel.Attribute>) filterModel2);
            NavLabel navLabel3 = this.loggedInAsLabel;
            FilterModel filterModel3 = new FilterModel(modelReader, NavLabel.Attribute.class);
            // The logged-in line shows the USER_EMAIL value as its text.
            filterModel3.addFilter(attribute, NavSubscriptionRestoredPurchaseView.RestoredPurchaseKey.USER_EMAIL);
            navLabel3.setModel((Model<NavLabel.Attribute>) filterModel3);
            NavButton navButton = this.continueButton;
            FilterModel filterModel4 = new FilterModel(modelReader, NavButton.ButtonProperty.class);
            filterModel4.addFilter(NavButton.ButtonProperty.TEXT_DESCRIPTOR, NavSubscriptionRestoredPurchaseView.RestoredPurchaseKey.CONTINUE_BUTTON_TEXT);
            filterModel4.addFilter(NavButton.ButtonProperty.CLICK_LISTENER, NavSubscriptionRestoredPurchaseView.RestoredPurchaseKey.CONTINUE_BUTTON_CLICK_LISTENER);
            navButton.setModel(filterModel4);
            // Each call adds a listener bound to this reader and view; it fires only on
            // SCREEN_CONTROLS_ENABLED changes.
            modelReader.addModelChangedListener(NavSubscriptionRestoredPurchaseView.RestoredPurchaseKey.SCREEN_CONTROLS_ENABLED, new RestoredPurchaseBinder(modelReader, this));
        }
    }
}
