/*
 * Builds a mobile account-creation screen from the mobile_userregistration layout, using the same
 * pattern as the login view with more controls. Those controls are email and password inputs, a
 * password-hiding check box, a country selection button, a newsletter check box with a clickable
 * description, and a confirm button. The constructor inflates the layout, finds each control,
 * gives the country button a pressed-state background and routes the two inputs' focus changes to
 * this view. setModel, called directly or lazily from getModel, binds each control to a
 * FilterModel over one shared RegistrationAttributes model and wires the newsletter description's
 * clicks through the newsletter check box's model. It also registers a binder for
 * SCREEN_CONTROLS_ENABLED. setPasswordInputFieldType switches the password input's type and then
 * restores its typeface and cursor position.
 */
package com.obsatro.navui.mobileviewkit;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.obsatro.gplay.navapp.nds.R;
import com.obsatro.navui.controlport.NavButton;
import com.obsatro.navui.controlport.NavCheckBox;
import com.obsatro.navui.controlport.NavInputField;
import com.obsatro.navui.controlport.NavLabel;
import com.obsatro.navui.controlport.NavScrollControl;
import com.obsatro.navui.core.BaseModel;
import com.obsatro.navui.core.FilterModel;
import com.obsatro.navui.core.Model;
import com.obsatro.navui.viewkit.NavCountrySelectionButton;
import com.obsatro.navui.viewkit.NavUserRegistrationView;

import app.mobile.viewbinding.CheckBoxToggleListener;
import app.mobile.viewbinding.UserRegistrationControlsBinder;
import app.navview.LayoutDirectionHelper;
import app.navview.ViewHost;
import app.screen.NavUtils;
import app.text.NavActionListener;
import app.text.TextWeight;
import app.util.StateDrawables;

public class MobileUserRegistrationView extends RelativeLayout
        implements NavUserRegistrationView,
                   View.OnFocusChangeListener {

    /**
     * This value is passed as the third RelativeLayout constructor argument, the default style
     * attribute; 0 applies none.
     */
    public static final int DEFAULT_FLAGS = 0;
    public Model<RegistrationAttributes>        model;
    public NavLabel                             headerLabel;
    public NavInputField                        emailInput;
    public NavInputField                        passwordInput;
    public NavCheckBox                          passwordHidingCheckBox;
    public NavCountrySelectionButton            countrySelectionButton;
    public NavCheckBox                          newsletterCheckBox;
    public NavLabel                             newsletterDescription;
    public NavButton                            confirmButton;
    public NavScrollControl                     scrollControl;
    /**
     * This listener stays null until setFocusListener is called, and focus events are dropped
     * while it is null.
     */
    public FocusListener                        focusListener;
    /**
     * The host is set once in the constructor and returned by getViewContext.
     */
    public final ViewHost                       viewContext;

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


    public MobileUserRegistrationView(ViewHost viewContext, final Context context, final AttributeSet attrs) {
        this(viewContext, context, attrs, DEFAULT_FLAGS);
    }
    
    public MobileUserRegistrationView(ViewHost viewContext, final Context context, final AttributeSet attrs, final int flags) {
        super(context, attrs, flags);
        this.viewContext = viewContext;
        // The inflate call must run before the lookups below, which search the children it adds to
        // this layout.
        inflate(context, R.layout.mobile_userregistration, this);
        headerLabel = NavUtils.getInterface(findViewById(R.id.mobile_registrationHeaderTitle));
        emailInput = NavUtils.getInterface(findViewById(R.id.mobile_registrationInputEmail));
        passwordInput = NavUtils.getInterface(findViewById(R.id.mobile_registrationInputPassword));
        passwordHidingCheckBox = NavUtils.getInterface(findViewById(R.id.mobile_registrationInputPasswordHidingCheckBox));
        countrySelectionButton = NavUtils.getInterface(findViewById(R.id.mobile_registrationCountrySelection));

        // The background is a drawable from StateDrawables.createPressedDrawable built with the
        // navui_colorAccentSecondary theme attribute. It replaces whatever background the layout
        // gave the button.
        countrySelectionButton.getView().setBackgroundDrawable(
                StateDrawables.createPressedDrawable(context, R.attr.navui_colorAccentSecondary));


        newsletterCheckBox = NavUtils.getInterface(findViewById(R.id.mobile_registrationNewsletter));
        newsletterDescription = NavUtils.getInterface(findViewById(R.id.mobile_registrationNewsletterDescription));
        confirmButton = NavUtils.getInterface(findViewById(R.id.mobile_registrationConfirmButton));
        scrollControl = NavUtils.getInterface(findViewById(R.id.mobile_registrationScrollable));
        // Unlike the login view, this needs no ScrollView cast, because setOverScrollMode is
        // defined on View itself.
        scrollControl.getView().setOverScrollMode(OVER_SCROLL_NEVER);

        // Only the two inputs report focus changes to onFocusChange.
        emailInput.getView().setOnFocusChangeListener(this);
        passwordInput.getView().setOnFocusChangeListener(this);
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public Model<RegistrationAttributes> getModel() {
        // Lazy creation goes through setModel, so the first getModel call also binds every child
        // control to the new BaseModel.
        if (model == null) {
            setModel(new BaseModel<RegistrationAttributes>(RegistrationAttributes.class));
        }
        return model;
    }

    @Override
    public ViewHost getViewContext() {
        return viewContext;
    }

    @Override
    public boolean isVisible() {
        return LayoutDirectionHelper.isRightToLeft(this);
    }

    @Override
    public void focusField(RegistrationField fieldType) {
        // PASSWORD clears the password input. Any other value, EMAIL included, clears the email
        // input. A null fieldType throws NullPointerException at the switch.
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
    public void onFocusChange(View view, final boolean hasFocus) {
        // The event is dropped when no listener is set or the view is null. Views other than the
        // two inputs are ignored.
        if (focusListener != null) {
            if (view != null) {
                if (view.equals(emailInput.getView())) {
                    focusListener.onFieldFocusChanged(RegistrationField.EMAIL, hasFocus);
                }
                if (view.equals(passwordInput.getView())) {
                    focusListener.onFieldFocusChanged(RegistrationField.PASSWORD, hasFocus);
                }
            }
        }
    }

    @Override
    public void setFocusListener(final FocusListener listener) {
        this.focusListener = listener;
    }

    @Override
    public void setModel(final Model<RegistrationAttributes> model) {
        // The field is assigned before the null check. So setModel(null) leaves the model unset
        // while every child control keeps its previous model.
        this.model = model;

        if (model == null) {
            return;
        }

        // Each control gets a FilterModel over the shared model. Each addFilter pairs one control
        // property with the RegistrationAttributes key that backs it.
        headerLabel.setModel(new FilterModel<NavLabel.Attribute, RegistrationAttributes>(model, NavLabel.Attribute.class).addFilter(
                NavLabel.Attribute.TEXT_DESCRIPTOR, RegistrationAttributes.SCREEN_HEADER));

        emailInput.setModel(new FilterModel<NavInputField.InputFieldProperty, RegistrationAttributes>(model, NavInputField.InputFieldProperty.class)
            .addFilter(NavInputField.InputFieldProperty.TEXT, RegistrationAttributes.EMAIL_TEXT)
            .addFilter(NavInputField.InputFieldProperty.HINT, RegistrationAttributes.EMAIL_HINT_TEXT)
            .addFilter(NavInputField.InputFieldProperty.INPUT_MODE, RegistrationAttributes.EMAIL_INPUT_MODE)
            .addFilter(NavInputField.InputFieldProperty.TEXT_WATCHER, RegistrationAttributes.EMAIL_TEXT_WATCHER)
            .addFilter(NavInputField.InputFieldProperty.ACTION_LISTENER, RegistrationAttributes.EMAIL_INPUT_ACTION_LISTENER));

        passwordInput.setModel(new FilterModel<NavInputField.InputFieldProperty, RegistrationAttributes>(model, NavInputField.InputFieldProperty.class)
            .addFilter(NavInputField.InputFieldProperty.TEXT, RegistrationAttributes.PASSWORD_TEXT)
            .addFilter(NavInputField.InputFieldProperty.HINT, RegistrationAttributes.PASSWORD_HINT_TEXT)
            .addFilter(NavInputField.InputFieldProperty.INPUT_MODE, RegistrationAttributes.PASSWORD_INPUT_MODE)
            .addFilter(NavInputField.InputFieldProperty.TEXT_WATCHER, RegistrationAttributes.PASSWORD_TEXT_WATCHER)
            .addFilter(NavInputField.InputFieldProperty.ACTION_LISTENER, RegistrationAttributes.PASSWORD_INPUT_ACTION_LISTENER));

        // The password-hiding check box maps its checked state to PASSWORD_HIDING_CHECKED and its
        // state-change listener to PASSWORD_HIDING_CHANGE_LISTENER.
        passwordHidingCheckBox.setModel(new FilterModel<NavCheckBox.CheckBoxProperty, RegistrationAttributes>(model, NavCheckBox.CheckBoxProperty.class)
                .addFilter(NavCheckBox.CheckBoxProperty.CHECKED, RegistrationAttributes.PASSWORD_HIDING_CHECKED)
                .addFilter(NavCheckBox.CheckBoxProperty.STATE_CHANGE_LISTENER,
                        RegistrationAttributes.PASSWORD_HIDING_CHANGE_LISTENER));

        // The country button reads its name and flag drawable from the shared model, and its click
        // handler from COUNTRY_BUTTON_LISTENER.
        FilterModel<NavCountrySelectionButton.CountrySelectionButtonAttribute, RegistrationAttributes> countryModel =
                new FilterModel<NavCountrySelectionButton.CountrySelectionButtonAttribute, RegistrationAttributes>(model,
                        NavCountrySelectionButton.CountrySelectionButtonAttribute.class)
                        .addFilter(NavCountrySelectionButton.CountrySelectionButtonAttribute.COUNTRY_NAME,
                                RegistrationAttributes.COUNTRY_BUTTON_NAME)
                        .addFilter(NavCountrySelectionButton.CountrySelectionButtonAttribute.COUNTRY_FLAG_DRAWABLE,
                                RegistrationAttributes.COUNTRY_BUTTON_FLAG)
                        .addFilter(NavCountrySelectionButton.CountrySelectionButtonAttribute.COUNTRY_SELECTOR_CLICKED,
                                RegistrationAttributes.COUNTRY_BUTTON_LISTENER);

        countrySelectionButton.setModel(countryModel);

        // This model is kept in a local variable because the same instance is handed to the
        // CheckBoxToggleListener registered on the description label below.
        FilterModel<NavCheckBox.CheckBoxProperty, RegistrationAttributes> newsletterCheckBoxModel =
                new FilterModel<NavCheckBox.CheckBoxProperty, RegistrationAttributes>(model, NavCheckBox.CheckBoxProperty.class)
                        .addFilter(NavCheckBox.CheckBoxProperty.CHECKED, RegistrationAttributes.CHECKBOX_NEWSLETTER_CHECKED);

        newsletterCheckBox.setModel(newsletterCheckBoxModel);

        // The description label's CLICK_LISTENER is not mapped to a RegistrationAttributes key.
        // Instead it is set directly on this filter model after the label receives it.
        Model<NavLabel.Attribute> descriptionFilterModel = new FilterModel<NavLabel.Attribute, RegistrationAttributes>( model, NavLabel.Attribute.class )
            .addFilter( NavLabel.Attribute.TEXT_DESCRIPTOR, RegistrationAttributes.CHECKBOX_NEWSLETTER_DESCRIPTION);

        newsletterDescription.setModel( descriptionFilterModel );

        // The callback is added after newsletterDescription.setModel, on the same model instance
        // the label now holds, and it wraps the newsletter check box's model.
        descriptionFilterModel
            .addModelCallback( NavLabel.Attribute.CLICK_LISTENER, new CheckBoxToggleListener( newsletterCheckBoxModel ) );

        // The confirm button takes its label and click handler from the CREATE_ACCOUNT_BUTTON
        // attributes of the shared model.
        confirmButton.setModel(new FilterModel<NavButton.ButtonProperty, RegistrationAttributes>(model, NavButton.ButtonProperty.class)
                .addFilter(NavButton.ButtonProperty.TEXT_DESCRIPTOR, RegistrationAttributes.CREATE_ACCOUNT_BUTTON_LABEL)
                .addFilter(NavButton.ButtonProperty.CLICK_LISTENER, RegistrationAttributes.CREATE_ACCOUNT_BUTTON_LISTENER)
        );

        // As in the login view, the scroll control's own model receives a NoOpCallbacks as its
        // SCROLL_LISTENER.
        scrollControl.getModel().addModelCallback(NavScrollControl.Attribute.SCROLL_LISTENER, new NoOpCallbacks());

        // The binder is registered last, once every control has its model. It is built with this
        // view and notified on SCREEN_CONTROLS_ENABLED changes.
        model.addModelChangedListener(RegistrationAttributes.SCREEN_CONTROLS_ENABLED, new UserRegistrationControlsBinder(
                this));
    }

    @Override
    public void submitRegistration() {
        // This method only hides the soft keyboard of both inputs and reads no field values.
        emailInput.hideSoftInput();
        passwordInput.hideSoftInput();
    }

    @Override
    public void setPasswordInputFieldType(final NavInputField.InputFieldType inputType) {
        // A null type falls back to InputFieldType.DEFAULT.
        passwordInput.setInputFieldType(inputType == null ? NavInputField.InputFieldType.DEFAULT : inputType);
        // Restore Typeface after password input
        passwordInput.setNavTypeface(TextWeight.DEFAULT);
        // The cast requires the password input's view to be an EditText. setSelection(length)
        // places the cursor after the last character: for 8 characters of text, the selection
        // index is 8.
        EditText editText = (EditText) passwordInput.getView();
        editText.setSelection(editText.length());
    }
}
