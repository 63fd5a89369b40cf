/*
 * Shows a password-recovery screen with a title, an email input, a description and a recovery
 * button, all driven by one Model keyed by PasswordRecoveryAttribute. The constructor inflates the
 * layout and looks up the four controls. setModel then gives each control a FilterModel that maps
 * the control's own keys onto screen attributes, so values in the screen model reach the controls.
 * getModel creates a BaseModel on first use, so callers may skip setModel. submitRecovery and
 * showRecoveryError only toggle the email field's soft keyboard.
 */
package com.obsatro.navui.mobileviewkit;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.obsatro.gplay.navapp.nds.R;
import com.obsatro.navui.controlport.NavButton;
import com.obsatro.navui.controlport.NavInputField;
import com.obsatro.navui.controlport.NavLabel;
import com.obsatro.navui.core.BaseModel;
import com.obsatro.navui.core.FilterModel;
import com.obsatro.navui.core.Model;
import com.obsatro.navui.viewkit.NavPasswordRecoveryView;

import app.screen.NavUtils;
import app.mobile.viewbinding.PasswordRecoveryBinder;
import app.navview.ViewHost;
import app.navview.LayoutDirectionHelper;

public class MobilePasswordRecoveryView extends RelativeLayout implements NavPasswordRecoveryView {
    public ViewHost viewContext;
    public NavLabel titleLabel;
    public NavInputField emailInputField;
    public NavLabel descriptionLabel;
    public NavButton recoveryButton;
    public Model<PasswordRecoveryAttribute> model;

    public MobilePasswordRecoveryView(ViewHost viewHost, Context context, AttributeSet attrs) {
        this(viewHost, context, attrs, 0);
    }

    public MobilePasswordRecoveryView(ViewHost viewContext, Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The ViewHost is stored before inflation, and the four controls are then looked up by id
        // in the layout just inflated into this view.
        this.viewContext = viewContext;
        inflate(context, R.layout.mobile_passwordrecoveryview, this);
        this.titleLabel = (NavLabel) NavUtils.getInterface(findViewById(R.id.mobile_password_recovery_title));
        this.emailInputField = (NavInputField) NavUtils.getInterface(findViewById(R.id.mobile_password_recovery_email));
        this.descriptionLabel = (NavLabel) NavUtils.getInterface(findViewById(R.id.mobile_password_recovery_description));
        this.recoveryButton = (NavButton) NavUtils.getInterface(findViewById(R.id.mobile_password_recovery_button));
    }

    @Override
    public void submitRecovery() {
        // Only hides the email field's keyboard; any work on the button click comes from the
        // listener stored under POSITIVE_BUTTON_CLICK_LISTENER, which is bound in setModel.
        this.emailInputField.hideSoftInput();
    }

    @Override
    public void showRecoveryError() {
        this.emailInputField.showSoftInput();
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public Model<PasswordRecoveryAttribute> getModel() {
        if (this.model == null) {
            // Lazy creation goes through setModel rather than a plain field write, so the controls
            // get their filters and the binder is registered.
            setModel(new BaseModel(PasswordRecoveryAttribute.class));
        }
        return this.model;
    }

    @Override
    public boolean isVisible() {
        return LayoutDirectionHelper.isRightToLeft(this);
    }

    @Override
    public ViewHost getViewContext() {
        return this.viewContext;
    }

    @Override
    public void setModel(Model<PasswordRecoveryAttribute> model) {
        this.model = model;
        // A null model is stored as is, but the controls keep whatever models they had before.
        if (this.model != null) {
            // Each FilterModel exposes only its mapped keys; here the label's TEXT_DESCRIPTOR is
            // served from TITLE in the screen model.
            FilterModel labelModel = new FilterModel(this.model, NavLabel.Attribute.class);
            labelModel.addFilter(NavLabel.Attribute.TEXT_DESCRIPTOR, PasswordRecoveryAttribute.TITLE);
            this.titleLabel.setModel(labelModel);
            // The email field takes five mappings (hint, text, text watcher, input mode and editor
            // action listener), so its content and IME actions all pass through the screen model.
            this.emailInputField.setModel(new FilterModel(this.model, NavInputField.InputFieldProperty.class).addFilter(NavInputField.InputFieldProperty.HINT, PasswordRecoveryAttribute.EMAIL_HINT_TEXT).addFilter(NavInputField.InputFieldProperty.TEXT, PasswordRecoveryAttribute.EMAIL_TEXT).addFilter(NavInputField.InputFieldProperty.TEXT_WATCHER, PasswordRecoveryAttribute.EMAIL_TEXT_WATCHER).addFilter(NavInputField.InputFieldProperty.INPUT_MODE, PasswordRecoveryAttribute.EMAIL_INPUT_MODE).addFilter(NavInputField.InputFieldProperty.ACTION_LISTENER, PasswordRecoveryAttribute.EMAIL_INPUT_ACTION_LISTENER));
            labelModel = new FilterModel(this.model, NavLabel.Attribute.class);
            labelModel.addFilter(NavLabel.Attribute.TEXT_DESCRIPTOR, PasswordRecoveryAttribute.DESCRIPTION);
            this.descriptionLabel.setModel(labelModel);
            this.recoveryButton.setModel(new FilterModel(this.model, NavButton.ButtonProperty.class).addFilter(NavButton.ButtonProperty.CLICK_LISTENER, PasswordRecoveryAttribute.POSITIVE_BUTTON_CLICK_LISTENER).addFilter(NavButton.ButtonProperty.TEXT_DESCRIPTOR, PasswordRecoveryAttribute.POSITIVE_BUTTON_LABEL));
            // The binder receives this view and is notified when SCREEN_CONTROLS_ENABLED changes;
            // this line runs on each setModel call with a non-null model.
            this.model.addModelChangedListener(PasswordRecoveryAttribute.SCREEN_CONTROLS_ENABLED, new PasswordRecoveryBinder(this));
        }
    }
}
