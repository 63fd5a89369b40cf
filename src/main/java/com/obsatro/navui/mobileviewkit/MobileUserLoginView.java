/*
 * Builds a mobile sign-in screen from the mobile_userloginview layout. The constructor inflates
 * the layout and finds the header label, the email and password inputs, the forgot-password and
 * confirm buttons, and the scroll control. It also routes the two inputs' focus changes back to
 * this view. setModel, called directly or lazily from getModel, gives each control a FilterModel
 * over one shared LoginAttributes model and registers a binder for SCREEN_CONTROLS_ENABLED. Focus
 * changes are forwarded to an optional FocusListener as EMAIL or PASSWORD, and submitLogin hides
 * the soft keyboard of both inputs.
 */
package com.obsatro.navui.mobileviewkit;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import com.obsatro.gplay.navapp.nds.R;
import com.obsatro.navui.controlport.NavButton;
import com.obsatro.navui.controlport.NavInputField;
import com.obsatro.navui.controlport.NavLabel;
import com.obsatro.navui.controlport.NavScrollControl;
import com.obsatro.navui.core.BaseModel;
import com.obsatro.navui.core.FilterModel;
import com.obsatro.navui.core.Model;
import com.obsatro.navui.viewkit.NavUserLoginView;

import app.mobile.viewbinding.UserLoginControlsBinder;
import app.screen.NavUtils;
import app.navview.LayoutDirectionHelper;
import app.navview.ViewHost;
import app.text.NavActionListener;

/**
 * The ViewConstructor lint warning is suppressed here. Both constructors require a ViewHost, so
 * the view cannot be built from XML with only the standard Context and AttributeSet arguments.
 */
@SuppressLint("ViewConstructor")
public class MobileUserLoginView extends RelativeLayout
        implements NavUserLoginView,
                   View.OnFocusChangeListener {

    public NavScrollControl        scrollControl;

    /**
     * This listener is optional and stays null until setFocusListener is called. While it is null,
     * onFocusChange drops every event.
     */
    public NavUserLoginView.FocusListener focusListener;
    /**
     * This is the shared model behind all child controls. It stays null until setModel or getModel
     * assigns it.
     */
    public Model<LoginAttributes>  model;

    public NavButton               forgotPasswordButton;
    public NavButton               confirmButton;
    public NavInputField           emailInput;
    public NavInputField           passwordInput;
    public NavLabel                headerLabel;
    /**
     * The host is stored at construction and returned unchanged by getViewContext.
     */
    public ViewHost                viewContext;

    /** Scroll listener that ignores all events. */
    public static final class NoOpCallbacks implements NavActionListener {

        NoOpCallbacks() {
        }

        @Override
        public void onCancel() {
        }

        @Override
        public void onConfirm() {
        }

        @Override
        public void onDismiss() {
        }

    }


    public MobileUserLoginView(ViewHost viewContext, final Context context, final AttributeSet attrs) {
        // Passing 0 as defStyle means no default style attribute is applied.
        this(viewContext, context, attrs, 0);
    }
    
    public MobileUserLoginView(ViewHost viewContext, final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
        this.viewContext = viewContext;
        // The inflate call must come first, because the findViewById lookups below search the
        // children it adds to this layout.
        inflate(context, R.layout.mobile_userloginview, this);
        headerLabel = NavUtils.getInterface(findViewById(R.id.mobile_loginHeaderTitle));
        emailInput = NavUtils.getInterface(findViewById(R.id.mobile_loginInputEmail));
        passwordInput = NavUtils.getInterface(findViewById(R.id.mobile_loginInputPassword));
        forgotPasswordButton = NavUtils.getInterface(findViewById(R.id.mobile_loginRemindPassword));
        confirmButton = NavUtils.getInterface(findViewById(R.id.mobile_loginConfirmButton));
        scrollControl = NavUtils.getInterface(findViewById(R.id.mobile_loginScrollable));
        ((ScrollView) scrollControl.getView()).setOverScrollMode(OVER_SCROLL_NEVER);
        // Only these two inputs report focus to onFocusChange; the buttons and the label do not.
        emailInput.getView().setOnFocusChangeListener(this);
        passwordInput.getView().setOnFocusChangeListener(this);

    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public Model<LoginAttributes> getModel() {
        // Lazy creation goes through setModel, so the first getModel call also binds every child
        // control to the new BaseModel.
        if (model == null) {
            setModel(new BaseModel<LoginAttributes>(LoginAttributes.class));
        }
        return model;
    }

    @Override
    public ViewHost getViewContext() {
        return viewContext;
    }

    @Override
    public void focusField(LoginField fieldType) {
        // PASSWORD clears the password input. Every other value, EMAIL included, falls to default
        // and clears the email input. A null fieldType throws NullPointerException at the switch.
        switch (fieldType) {
            case PASSWORD:
                passwordInput.clearText();
                break;
            default:
                emailInput.clearText();
                break;
        }
    }

    @Override
    public boolean isVisible() {
        return LayoutDirectionHelper.isRightToLeft(this);
    }

    @Override
    public void onFocusChange(View view, final boolean hasFocus) {
        // The event is ignored when no listener is set or the view is null. A view that matches
        // neither input reports nothing.
        if (focusListener != null) {
            if (view != null) {
                if (view.equals(emailInput.getView())) {
                    focusListener.onFieldFocusChange(LoginField.EMAIL, hasFocus);
                }
                if (view.equals(passwordInput.getView())) {
                    focusListener.onFieldFocusChange(LoginField.PASSWORD, hasFocus);
                }
            }
        }
    }

    @Override
    public void setFocusListener(final NavUserLoginView.FocusListener listener) {
        this.focusListener = listener;
    }

    @Override
    public void setModel(final Model<LoginAttributes> model) {
        // The field is assigned before the null check. So setModel(null) clears the field while
        // the child controls keep the models they were last given, and a later getModel then
        // builds a fresh BaseModel.
        this.model = model;

        if (model == null) {
            return;
        }

        // Each child gets its own FilterModel over the same shared model. Every addFilter pairs
        // one of the control's property keys with the LoginAttributes key that backs it.
        headerLabel.setModel(new FilterModel<NavLabel.Attribute, LoginAttributes>(model, NavLabel.Attribute.class).addFilter(
                NavLabel.Attribute.TEXT_DESCRIPTOR, LoginAttributes.SCREEN_HEADER));

        // The email and password inputs map the same five properties (text, hint, input mode, text
        // watcher, action listener), each to its own field's attributes.
        emailInput.setModel(new FilterModel<NavInputField.InputFieldProperty, LoginAttributes>(model, NavInputField.InputFieldProperty.class)
            .addFilter(NavInputField.InputFieldProperty.TEXT, LoginAttributes.EMAIL_TEXT)
            .addFilter(NavInputField.InputFieldProperty.HINT, LoginAttributes.EMAIL_HINT_TEXT)
            .addFilter(NavInputField.InputFieldProperty.INPUT_MODE, LoginAttributes.EMAIL_INPUT_MODE)
            .addFilter(NavInputField.InputFieldProperty.TEXT_WATCHER, LoginAttributes.EMAIL_TEXT_WATCHER)
            .addFilter(NavInputField.InputFieldProperty.ACTION_LISTENER, LoginAttributes.EMAIL_INPUT_ACTION_LISTENER));

        passwordInput.setModel(new FilterModel<NavInputField.InputFieldProperty, LoginAttributes>(model, NavInputField.InputFieldProperty.class)
            .addFilter(NavInputField.InputFieldProperty.TEXT, LoginAttributes.PASSWORD_TEXT)
            .addFilter(NavInputField.InputFieldProperty.HINT, LoginAttributes.PASSWORD_HINT_TEXT)
            .addFilter(NavInputField.InputFieldProperty.INPUT_MODE, LoginAttributes.PASSWORD_INPUT_MODE)
            .addFilter(NavInputField.InputFieldProperty.TEXT_WATCHER, LoginAttributes.PASSWORD_TEXT_WATCHER)
            .addFilter(NavInputField.InputFieldProperty.ACTION_LISTENER, LoginAttributes.PASSWORD_INPUT_ACTION_LISTENER));

        forgotPasswordButton
                .setModel(new FilterModel<NavButton.ButtonProperty, LoginAttributes>(model, NavButton.ButtonProperty.class).addFilter(
                        NavButton.ButtonProperty.TEXT_DESCRIPTOR, LoginAttributes.FORGOT_PASSWORD_LABEL).addFilter(
                        NavButton.ButtonProperty.CLICK_LISTENER, LoginAttributes.FORGOT_PASSWORD_LISTENER));
        confirmButton.setModel(new FilterModel<NavButton.ButtonProperty, LoginAttributes>(model, NavButton.ButtonProperty.class).addFilter(
                NavButton.ButtonProperty.TEXT_DESCRIPTOR, LoginAttributes.LOGIN_ACCOUNT_BUTTON_LABEL).addFilter(
                NavButton.ButtonProperty.CLICK_LISTENER, LoginAttributes.LOGIN_ACCOUNT_BUTTON_LISTENER));

        // The scroll control keeps its own model. A NoOpCallbacks is added there directly as the
        // SCROLL_LISTENER callback instead of being mapped from LoginAttributes.
        scrollControl.getModel().addModelCallback(NavScrollControl.Attribute.SCROLL_LISTENER, new NoOpCallbacks());

        // The binder is registered last, after every control has its model. It receives this view
        // and is notified when SCREEN_CONTROLS_ENABLED changes on the model.
        model.addModelChangedListener(LoginAttributes.SCREEN_CONTROLS_ENABLED, new UserLoginControlsBinder(this));
    }

    @Override
    public void submitLogin() {
        // This method only hides the soft keyboard of both inputs. It reads no field values and
        // starts no request itself.
        emailInput.hideSoftInput();
        passwordInput.hideSoftInput();
    }

}
