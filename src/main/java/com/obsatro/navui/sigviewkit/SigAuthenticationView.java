/*
 * Presents a login form inflated from navui_sigauthenticationview: a message label, username and
 * password labels and input fields, login and cancel buttons, and a status label. setModel binds
 * each child to a filtered reader over one LoginKey model, mapping the child's attributes onto
 * LoginKey keys. It also registers this view's click listeners and text watchers as model
 * callbacks. Login and cancel clicks notify every AUTH_SCREEN_ACTION_LISTENER callback with
 * onInputCleared or onInputCancelled, then clear both fields. Each watcher forwards its field's
 * model text to the same callbacks through onInputChanged.
 */
package com.obsatro.navui.sigviewkit;

import android.content.Context;
import android.text.Editable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.obsatro.gplay.navapp.nds.R;
import com.obsatro.navui.controlport.NavButton;
import com.obsatro.navui.controlport.NavInputField;
import com.obsatro.navui.controlport.NavLabel;
import com.obsatro.navui.core.Model;

import app.model.ModelReaders;
import app.navui.binding.ModelBackedComponent;
import app.navview.LoginKey;
import app.navview.TextInputListener;
import app.navview.ViewHost;
import app.navview.ViewWrapper;
import app.navview.LayoutDirectionHelper;
import app.text.ClickListener;
import app.text.TextWatcher2;

public class SigAuthenticationView extends ModelBackedComponent<LoginKey> implements ViewWrapper<LoginKey> {

    /**
     * Each child is found by id in the inflated layout, and each cast requires the layout element
     * to have that type.
     */
    public final NavLabel registerMessageLabel;
    public final NavLabel usernameLabel;
    public final NavLabel passwordLabel;
    public final NavInputField usernameField;
    public final NavInputField passwordField;
    public final NavButton loginButton;
    public final NavButton cancelButton;
    public final NavLabel statusLabel;

    public SigAuthenticationView(ViewHost root, Context context, AttributeSet set) {
        this(root, context, set, 0);
    }

    public SigAuthenticationView(ViewHost root, Context context, AttributeSet set, int defStyle) {
        super(root, context, LoginKey.class);

        // Inflates the layout resource with no default style attribute.
        inflateView(RelativeLayout.class, set, defStyle, 0, R.layout.navui_sigauthenticationview);

        registerMessageLabel = (NavLabel) findViewTyped(R.id.navui_registerMsg);
        usernameLabel = (NavLabel) findViewTyped(R.id.navui_subUserName);
        passwordLabel = (NavLabel) findViewTyped(R.id.navui_subPassword);
        usernameField = (NavInputField) findViewTyped(R.id.navui_inputUserNameField);
        passwordField = (NavInputField) findViewTyped(R.id.navui_inputPasswordField);
        loginButton = (NavButton) findViewTyped(R.id.navui_login);
        cancelButton = (NavButton) findViewTyped(R.id.navui_cancel);
        statusLabel = (NavLabel) findViewTyped(R.id.navui_statusMsg);
    }
    
    @Override
    public boolean isVisible() {
        return LayoutDirectionHelper.isRightToLeft(this);
    }

    @Override
    public void setModel(Model model) {
        // A null model returns before any binding, so the children keep whatever readers they
        // already had.
        this.model = model;
        if (model == null) {
            return;
        }        
        // Each reader exposes only the listed attribute, redirected to a LoginKey entry; here the
        // label's TEXT reads LOGIN_MSG.
        registerMessageLabel.setModel(ModelReaders.createReader(model, NavLabel.Attribute.class).addFilter(NavLabel.Attribute.TEXT, LoginKey.LOGIN_MSG));
        usernameLabel.setModel(ModelReaders.createReader(this.model, NavLabel.Attribute.class).addFilter(NavLabel.Attribute.TEXT, LoginKey.USERNAME));
        passwordLabel.setModel(ModelReaders.createReader(this.model, NavLabel.Attribute.class).addFilter(NavLabel.Attribute.TEXT, LoginKey.PASSWORD));
        statusLabel.setModel(ModelReaders.createReader(this.model, NavLabel.Attribute.class).addFilter(NavLabel.Attribute.TEXT, LoginKey.STATUS));
        loginButton.setModel(ModelReaders.createReader(this.model, NavButton.ButtonProperty.class).addFilter(NavButton.ButtonProperty.TEXT, LoginKey.LOGIN));
        // The callback goes on the button's own reader model, so clicks on loginButton reach
        // loginClickListener.
        loginButton.getModel().addModelCallback(NavButton.ButtonProperty.CLICK_LISTENER, loginClickListener);
        cancelButton.setModel(ModelReaders.createReader(this.model, NavButton.ButtonProperty.class).addFilter(NavButton.ButtonProperty.TEXT, LoginKey.LOGOUT));
        cancelButton.getModel().addModelCallback(NavButton.ButtonProperty.CLICK_LISTENER, logoutClickListener);
        // Maps the field's TEXT, HINT, TEXT_WATCHER, ACTION_LISTENER and CURSOR_POSITION onto the
        // matching USERNAME_* keys.
        usernameField.setModel(ModelReaders.createReader(this.model, NavInputField.InputFieldProperty.class).addFilter(NavInputField.InputFieldProperty.TEXT, LoginKey.USERNAME_TEXT).addFilter(NavInputField.InputFieldProperty.HINT, LoginKey.USERNAME_HINT).addFilter(NavInputField.InputFieldProperty.TEXT_WATCHER, LoginKey.USERNAME_TEXT_WATCHER).addFilter(NavInputField.InputFieldProperty.ACTION_LISTENER, LoginKey.USERNAME_ACTION_LISTENER).addFilter(NavInputField.InputFieldProperty.CURSOR_POSITION, LoginKey.USERNAME_CURSOR_POSITION));
        // Registered on the parent model under the key the field reads as its TEXT_WATCHER, which
        // links the field's edits to usernameWatcher.
        model.addModelCallback(LoginKey.USERNAME_TEXT_WATCHER, usernameWatcher);
        passwordField.setModel(ModelReaders.createReader(this.model, NavInputField.InputFieldProperty.class).addFilter(NavInputField.InputFieldProperty.TEXT, LoginKey.PASSWORD_TEXT).addFilter(NavInputField.InputFieldProperty.HINT, LoginKey.PASSWORD_HINT).addFilter(NavInputField.InputFieldProperty.TEXT_WATCHER, LoginKey.PASSWORD_TEXT_WATCHER).addFilter(NavInputField.InputFieldProperty.ACTION_LISTENER, LoginKey.PASSWORD_ACTION_LISTENER).addFilter(NavInputField.InputFieldProperty.CURSOR_POSITION, LoginKey.PASSWORD_CURSOR_POSITION));
        model.addModelCallback(LoginKey.PASSWORD_TEXT_WATCHER, passwordWatcher);
    }
    
    public final ClickListener loginClickListener = new ClickListener() {
        @Override
        public void onClick(View view) {
            // Each registered callback must be a TextInputListener, or the cast throws; with no
            // callbacks, only the fields are cleared.
            for (Object cancelListener : model.getModelCallbacks(LoginKey.AUTH_SCREEN_ACTION_LISTENER)) {
                ((TextInputListener) cancelListener).onInputCleared();
            }
            // Listeners are notified first, so they run while both fields still hold their text.
            usernameField.clearText();
            passwordField.clearText();
        }
    };
    
    public final ClickListener logoutClickListener = new ClickListener() {
        @Override
        public void onClick(View view) {
            // Same steps as login, except that listeners receive onInputCancelled.
            for (Object cancelListener : model.getModelCallbacks(LoginKey.AUTH_SCREEN_ACTION_LISTENER)) {
                ((TextInputListener) cancelListener).onInputCancelled();
            }
            usernameField.clearText();
            passwordField.clearText();
        }
    };

    public final TextWatcher2 usernameWatcher = new TextWatcher2() {

        // Only afterTextChanged does any work; the other two callbacks are empty.
        @Override
        public void onTextChanged(CharSequence text, int start, int before, int count) {
        }

        @Override
        public void beforeTextChanged(CharSequence text, int start, int count, int after) {
        }

        @Override
        public void afterTextChanged(Editable editable) {
            // Takes the text from the model's USERNAME_TEXT rather than the editable argument;
            // null sends no notification, while an empty string still sends "".
            CharSequence text = model.getCharSequence(LoginKey.USERNAME_TEXT);
            if (text == null) {
                return;
            }
            // Called after every edit, so listeners get onInputChanged once per change.
            for (Object listener : model.getModelCallbacks(LoginKey.AUTH_SCREEN_ACTION_LISTENER)) {
                ((TextInputListener) listener).onInputChanged(text.toString());
            }
        }
    };
        
    /**
     * Shares the listener key and the onInputChanged method with usernameWatcher, so listeners get
     * no sign of which field changed.
     */
    public final TextWatcher2 passwordWatcher = new TextWatcher2() {
        @Override
        public void onTextChanged(CharSequence text, int start, int before, int count) {
        }

        @Override
        public void beforeTextChanged(CharSequence text, int start, int count, int after) {
        }

        @Override
        public void afterTextChanged(Editable editable) {
            // Reads PASSWORD_TEXT from the model; null ends the call without notifying anyone.
            CharSequence text = model.getCharSequence(LoginKey.PASSWORD_TEXT);
            if (text == null) {
                return;
            }
            // Password edits are reported through onInputChanged, like username edits.
            for (Object listener : model.getModelCallbacks(LoginKey.AUTH_SCREEN_ACTION_LISTENER)) {
                ((TextInputListener) listener).onInputChanged(text.toString());
            }
        }
    };
}
