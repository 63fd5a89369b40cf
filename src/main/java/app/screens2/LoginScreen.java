/*
 * Collects an e-mail and password on a login form, validates them and hands them to a
 * LoginPresenter as a SignInStep, then reacts in onResult with error dialogs or, on success,
 * settings updates and an optional forward to another screen. createView builds the view model,
 * wires validators and listeners, and restores flow options, field text, watcher state and any
 * in-progress step from arguments and saved state; restoreState2 writes the same keys back. The
 * presenter's step field marks a sign-in in progress: validateAndSubmit throws while it is set,
 * getStorage shows loading while it is set, and execute runs and clears it.
 */
package app.screens2;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.obsatro.gplay.navapp.nds.R;
import com.obsatro.navui.appkit.DismissableDialog;
import com.obsatro.navui.appkit.PasswordRecoveryScreen;
import com.obsatro.navui.appkit.UserLoginScreen;
import com.obsatro.navui.core.Model;
import com.obsatro.navui.systemport.SystemMobileNetworkObservable;
import com.obsatro.navui.viewkit.NavUserLoginView;

import app.core.model.UserCredentials;
import app.context.FlowType;
import app.reporting.ScreenHost;
import d.a.a.route.viewstate.ViewState;
import app.data.Result2;
import app.display.MapView2;
import app.event.EventListener;
import app.validation.EmailValidator;
import app.validation.PasswordValidator;
import app.validation.Validator;
import app.screens.AppContext;
import route.overview.ButtonModes;
import app.flow.ValidatedTextField;
import app.flow.VoiceProgressController;
import app.account.login.LoginContract;
import app.account.login.LoginPresenter;
import app.account.login.step.LoginStep;
import app.account.login.step.SignInStep;
import app.settings.NetworkSetting;
import app.settings.PreferenceStore;
import app.text.ClickListener;
import app.util.DebugFlags;
import d.a.a.q3.theme.ThemeAttributeResolverImpl;
import d.a.a.q3.theme.api.ThemeAttributeResolver;

import java.util.List;

public class LoginScreen extends BaseUaScreen implements UserLoginScreen, NavUserLoginView.FocusListener, LoginContract.Callback2  {

   /**
    * Bundle key for the presenter's current step; restoreState2 writes the same literal key, so
    * the two must stay equal.
    */
   private static final String KEY_AUTH_PHASE = "authenticator_phase";
   public final LoginContract authenticator;

   /**
    * setLoading toggles this controller's toast as the loading indicator, and validateAndSubmit
    * uses it for validation toasts.
    */
   public final VoiceProgressController errorPresenter;
   
   /**
    * Asynchronous lookup of a MapView2 kit; when one is present and active, createView leaves out
    * the input action listeners.
    */
   public final Result2<MapView2> flowTracker;
   
   /**
    * Set in createView from the container; getStorage reads the keyboard delay through it, so
    * createView must have run first.
    */
   public Context context;
   public final PreferenceStore settings;
   
   /**
    * Null until createView runs; restoreState2 checks for null before saving, while setLoading
    * uses it without a check.
    */
   public Model<NavUserLoginView.LoginAttributes> model;
   public NavUserLoginView loginView;
   /**
    * The adjusted flag and validity of both watchers are saved by restoreState2 and read back from
    * the Email_Watcher and Password_Watcher bundles.
    */
   public ValidatedTextField<NavUserLoginView.LoginAttributes> emailWatcher;
   public ValidatedTextField<NavUserLoginView.LoginAttributes> passwordWatcher;
   /**
    * When true, a successful login also turns the MY_DRIVE_SERVICE_ENABLED setting on.
    */
   public boolean myDriveMode = false;
   /**
    * STARTUP_FLOW hides the back and map buttons and is passed on to the password recovery screen.
    */
   public FlowType flowMode = FlowType.SETTINGS_FLOW;
   /**
    * Screen intent started after a successful login; when null the screen only refreshes.
    */
   public Intent forwardIntent;
   /**
    * Put into the forward intent's returnTo extra when the intent has none; defaults to
    * backStackToken.
    */
   public String returnToToken;

   /**
    * The context must be a MapScreen, because the progress controller is built from it by cast;
    * the presenter gets this screen as callback only when a step is attached.
    */
   public LoginScreen(AppContext context) {
      super(context);
      this.errorPresenter = new VoiceProgressController((MapScreen) context, R.string.mobile_user_logging_message);
      PreferenceStore settingsModel = context.getSystemPort().getSettings("com.obsatro.navui.settings");
      this.settings = settingsModel;
      this.authenticator = new LoginPresenter(this.host);
      this.flowTracker = context.getTheme().getKitAsync(MapView2.class);
   }

   @Override
   public void onResult(LoginContract.LoginResult result) {
      // Cases are result ordinals
      switch (result.ordinal()) {
         // Ordinal 0 does nothing; ordinals 3, 5, 6 and any above 7 fall to default and show the
         // internal error dialog.
         case 0:
            break;
         case 1:
            this.showErrorDialog(R.string.mobile_invalid_credentials_dialog_title, R.string.mobile_invalid_credentials_dialog_info);
            break;
         case 2:
            showErrorDialog(R.string.mobile_no_connection_sign_in_title, R.string.mobile_no_connection_message);
            break;
         case 4:
            showErrorDialog(R.string.mobile_maximum_devices_dialog_title, R.string.mobile_maximum_devices_dialog_info);
            break;
         // Success path: the login event is reported only when an EventListener kit is present, My
         // Drive is enabled only when requested, and the subscription-ending DIALOG_DISABLED flag
         // is cleared.
         case 7:
            host.getTheme().getKitAsync(EventListener.class).ifPresent(LoggedInEventReporter.INSTANCE);
            if (myDriveMode) {
               settings.putBoolean("com.obsatro.mobile.setting.MY_DRIVE_SERVICE_ENABLED", true);
            }
            // Despite its name, isEnabled holds the DISABLED flag; it is written back as false
            // only when it is currently true.
            boolean isEnabled = settings.getBoolean("com.obsatro.mobile.settings.MOBILE_SUBSCRIPTION_ENDING_DIALOG_DISABLED", false);
            if(isEnabled) {
               settings.putBoolean("com.obsatro.mobile.settings.MOBILE_SUBSCRIPTION_ENDING_DIALOG_DISABLED", false);
            }
            final Intent intent = this.forwardIntent;
            // Returning here skips the setLoading(false) at the end of the method, while the
            // forward path breaks out and reaches it.
            if (intent == null) {
               this.refresh();
               return;
            }
            // An existing returnTo extra from the caller is kept; otherwise the token chosen in
            // createView is added.
            if (!intent.hasExtra("returnTo")) {
               intent.putExtra("returnTo", this.returnToToken);
            }
            // Same launch flag that ForgotPasswordListener adds to the recovery intent.
            intent.addFlags(536870912);
            this.forward(intent);
            this.refresh();
            break;
         default:
            showErrorDialog(R.string.mobile_error_internal_error, R.string.mobile_error_internal_error_message);
            break;
      }
      // Reached by every case except success without a forward intent, and re-enables the form
      // controls.
      setLoading(false);
   }

   @Override
   public void addOption(ViewState viewState) {
      // The cast assumes the view state is a ButtonModes; only the startup flow changes the
      // buttons.
      super.addOption(viewState);
      if (flowMode == FlowType.STARTUP_FLOW) {
         ((ButtonModes)viewState).backButtonMode = ViewState.State.GONE;
         ((ButtonModes)viewState).mapButtonMode = ViewState.State.GONE;
      }
   }

   @Override
   public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      Bundle arguments;

      boolean debugEnabled = DebugFlags.DEBUG_UI;

      // Kept for getStorage, which reads the keyboard delay from its resources.
      this.context = container.getContext();

      loginView = host.getViewKit().createWidget(NavUserLoginView.class, context, null);
      model = loginView.getModel();

      arguments = this.getArguments();
      this.emailWatcher = new ValidatedTextField<>(
          model,
              new EmailValidator(),
              NavUserLoginView.LoginAttributes.EMAIL_TEXT,
              NavUserLoginView.LoginAttributes.EMAIL_INPUT_MODE,
              true
      );
      this.passwordWatcher = new ValidatedTextField<>(
              model,
              new PasswordValidator(),
              NavUserLoginView.LoginAttributes.PASSWORD_TEXT,
              NavUserLoginView.LoginAttributes.PASSWORD_INPUT_MODE,
              false
      );

      model.putStringResource(NavUserLoginView.LoginAttributes.SCREEN_HEADER, R.string.mobile_login_account_title);
      model.putStringResource(NavUserLoginView.LoginAttributes.EMAIL_HINT_TEXT, R.string.mobile_email_hint);
      model.putStringResource(NavUserLoginView.LoginAttributes.PASSWORD_HINT_TEXT, R.string.mobile_password_hint);
      model.putStringResource(NavUserLoginView.LoginAttributes.LOGIN_ACCOUNT_BUTTON_LABEL, R.string.mobile_login_button_label);
      model.putStringResource(NavUserLoginView.LoginAttributes.FORGOT_PASSWORD_LABEL, R.string.mobile_login_recovery_button_label);

      model.addModelCallback(NavUserLoginView.LoginAttributes.FORGOT_PASSWORD_LISTENER, new ForgotPasswordListener());
      model.addModelCallback(NavUserLoginView.LoginAttributes.EMAIL_TEXT_WATCHER, this.emailWatcher);
      model.addModelCallback(NavUserLoginView.LoginAttributes.PASSWORD_TEXT_WATCHER, this.passwordWatcher);
      model.addModelCallback(NavUserLoginView.LoginAttributes.LOGIN_ACCOUNT_BUTTON_LISTENER, new ScreenClickListener2(this));

      // Input action listeners are wired only when no MapView2 kit exists or the one found is
      // inactive.
      if (this.flowTracker.isEmpty() || !this.flowTracker.get().isActive()) {
         model.addModelCallback(NavUserLoginView.LoginAttributes.PASSWORD_INPUT_ACTION_LISTENER, new CharSequenceCallbackListener(this));
         model.addModelCallback(NavUserLoginView.LoginAttributes.EMAIL_INPUT_ACTION_LISTENER, new PasswordFocusListener(this));
      }

      // For flow mode and My Drive mode, saved state is applied after the arguments and overrides
      // them; e.g. arguments STARTUP_FLOW plus saved SETTINGS_FLOW ends as SETTINGS_FLOW.
      if (arguments != null && arguments.containsKey("flow-mode")) {
         this.flowMode = (FlowType)arguments.getSerializable("flow-mode");
      }

      if (savedInstanceState != null && savedInstanceState.containsKey("flow-mode")) {
         this.flowMode = (FlowType)savedInstanceState.getSerializable("flow-mode");
      }

      if (arguments != null && arguments.containsKey("my_drive_mode")) {
         this.myDriveMode = arguments.getBoolean("my_drive_mode");
      }

      if (savedInstanceState != null && savedInstanceState.containsKey("my_drive_mode")) {
         this.myDriveMode = savedInstanceState.getBoolean("my_drive_mode");
      }

      // For field text and watcher state the arguments win over saved state; with neither, the
      // e-mail is prefilled from the host's primary account and the password is left untouched.
      if (arguments != null && arguments.containsKey("email-extra")) {
         model.putCharSequence(NavUserLoginView.LoginAttributes.EMAIL_TEXT, arguments.getString("email-extra"));
      } else if (savedInstanceState != null && savedInstanceState.containsKey("email-extra")) {
         model.putCharSequence(NavUserLoginView.LoginAttributes.EMAIL_TEXT, savedInstanceState.getString("email-extra"));
      } else {
         model.putCharSequence(NavUserLoginView.LoginAttributes.EMAIL_TEXT, AppUtilsKt.getPrimaryAccountEmail(this.host));
      }

      if (arguments != null && arguments.containsKey("Password")) {
         model.putCharSequence(NavUserLoginView.LoginAttributes.PASSWORD_TEXT, arguments.getString("Password"));
      } else if (savedInstanceState != null && savedInstanceState.containsKey("Password")) {
         model.putCharSequence(NavUserLoginView.LoginAttributes.PASSWORD_TEXT, savedInstanceState.getString("Password"));
      }

      if (arguments != null && arguments.containsKey("Email_Watcher")) {
         this.emailWatcher.restoreState(arguments.getBundle("Email_Watcher"));
      } else if (savedInstanceState != null && savedInstanceState.containsKey("Email_Watcher")) {
         this.emailWatcher.restoreState(savedInstanceState.getBundle("Email_Watcher"));
      }

      if (arguments != null && arguments.containsKey("Password_Watcher")) {
         this.passwordWatcher.restoreState(arguments.getBundle("Password_Watcher"));
      } else if (savedInstanceState != null && savedInstanceState.containsKey("Password_Watcher")) {
         this.passwordWatcher.restoreState(savedInstanceState.getBundle("Password_Watcher"));
      }

      // Forward intent and return token use the opposite order: saved state wins over arguments,
      // and the token falls back to backStackToken.
      if (savedInstanceState != null && savedInstanceState.containsKey("flow_forward_intent")) {
         this.forwardIntent = savedInstanceState.getParcelable("flow_forward_intent");
      } else if (arguments != null && arguments.containsKey("flow_forward_intent")) {
         this.forwardIntent = arguments.getParcelable("flow_forward_intent");
      }

      if (savedInstanceState != null && savedInstanceState.containsKey("return_to_screen_starting_flow_token")) {
         this.returnToToken = savedInstanceState.getString("return_to_screen_starting_flow_token");
      } else if (arguments != null && arguments.containsKey("return_to_screen_starting_flow_token")) {
         this.returnToToken = arguments.getString("return_to_screen_starting_flow_token");
      } else {
         this.returnToToken = this.backStackToken;
      }

      loginView.setFocusListener(this);

      // Any saved state overwrites presenter.step, even with null; a non-null step is re-attached
      // to the presenter with this screen set as callback.
      if (savedInstanceState != null) {
         LoginPresenter presenter = (LoginPresenter) authenticator;
         LoginStep step = (LoginStep) savedInstanceState.getParcelable(KEY_AUTH_PHASE);
         presenter.step = step;
         if (step != null) {
            presenter.callback = this;
            step.attach(presenter);
         }
      }

      return loginView.getView();
   }

   /**
    * Checks e-mail errors first, then password errors, then network state; only when all pass does
    * it start a SignInStep, otherwise it calls focusFirstEmptyField. Example: a valid e-mail and a
    * password with INVALID_LENGTH shows the password requirements toast and then moves focus.
    */
   public final void validateAndSubmit() {
      List<Validator.ValidationError> emailErrors = this.emailWatcher.getErrors();
      List<Validator.ValidationError> passwordErrors = this.passwordWatcher.getErrors();
      boolean isValid = false;

      if (emailErrors.contains(Validator.ValidationError.INVALID_CHARACTERS)) {
         this.errorPresenter.showToast(R.string.mobile_validation_invalid_email);
      } else if (emailErrors.contains(Validator.ValidationError.INVALID_LENGTH)) {
         this.errorPresenter.showToast(R.string.mobile_validation_invalid_email);
      } else {

         // An error list that is non-empty but holds neither known error throws
         // IllegalStateException, for e-mail as well as password.
         if (emailErrors.isEmpty()) {
            if (passwordErrors.contains(Validator.ValidationError.INVALID_CHARACTERS)) {
               this.errorPresenter.showToast(R.string.mobile_validation_password_forbidden_characters);
            } else if (passwordErrors.contains(Validator.ValidationError.INVALID_LENGTH)) {
               this.errorPresenter.showToast(R.string.mobile_validation_password_requirements);
            } else if (passwordErrors.isEmpty()) {
               SystemMobileNetworkObservable netObservable = (SystemMobileNetworkObservable)this.host.getSystemPort().getService(SystemMobileNetworkObservable.class);
               // The flag is read before refresh(), so the decision uses the value already in the
               // model when the method is called.
               boolean isNetworkActive = netObservable.getModel().getBoolean(NetworkSetting.NETWORK_ACTIVE, false);
               netObservable.refresh();
               if (!isNetworkActive) {
                  showErrorDialog(R.string.mobile_no_connection_sign_in_title, R.string.mobile_no_connection_message);
               } else {
                  isValid = true;
               }
            } else {
               throw new IllegalStateException("Unsupported issue");
            }
         } else {
            throw new IllegalStateException("Unsupported issue");
         }
      }

      if (isValid) {
         // submitLogin runs before the in-progress check below, so it happens even when that check
         // then throws.
         loginView.submitLogin();
         LoginContract contract = this.authenticator;
         CharSequence email = model.getCharSequence(NavUserLoginView.LoginAttributes.EMAIL_TEXT);
         CharSequence password = model.getCharSequence(NavUserLoginView.LoginAttributes.PASSWORD_TEXT);
         UserCredentials credentials = new UserCredentials(email.toString(), password.toString());
         LoginPresenter presenter = (LoginPresenter) contract;
         // Only one step at a time: submitting again while a step is set throws instead of
         // queueing.
         if (presenter.step != null) {
            throw new IllegalStateException("Authentication is already in progress");
         }
         presenter.callback = this;
         presenter.attachStep(new SignInStep(credentials));
         // Disables the form controls; onResult re-enables them in most cases.
         this.setLoading(true);
      } else {
         this.focusFirstEmptyField();
      }

   }

   /**
    * Validates a field only when it loses focus and its watcher is not yet adjusted; gaining focus
    * never validates.
    */
   public void onFieldFocusChange(NavUserLoginView.LoginField field, boolean focused) {
      if (DebugFlags.DEBUG_UI) {
         String message = "onInputFocusChange: " + field + " " + focused;
      }

      // Cases are field ordinals: 0 is the e-mail field, 1 the password field
      switch (field.ordinal()) {
         case 0:
            if (!this.emailWatcher.adjusted && !focused) {
               this.emailWatcher.validate();
            }
            break;
         case 1:
            if (!this.passwordWatcher.adjusted && !focused) {
               this.passwordWatcher.validate();
            }
            break;
         default:
            if (DebugFlags.LOG_WARNINGS) {
               String message = "Unhandled Field focus change: " + field + " to " + focused;
            }
      }

   }

   /**
    * Focuses the first field that is invalid or empty, e-mail before password; if both pass, the
    * view's submitLogin is called instead.
    */
   public final void focusFirstEmptyField() {
      if (emailWatcher.isValid() && !emailWatcher.isEmpty()) {
         if (this.passwordWatcher.isValid() && !this.passwordWatcher.isEmpty()) {
            this.loginView.submitLogin();
         } else {
            this.loginView.focusField(NavUserLoginView.LoginField.PASSWORD);
         }
      } else {
         this.loginView.focusField(NavUserLoginView.LoginField.EMAIL);
      }

   }

   /**
    * Held as one instance so onPauseScreen can remove the same Runnable that getStorage posted; a
    * fresh method reference would not match it.
    */
   public final Runnable focusRunnable = this::focusFirstEmptyField;

   /**
    * Runs any pending step once and clears it, then drops the presenter's callback reference; if
    * the screen is not started, the view's submitLogin is also called.
    */
   @Override
   public void execute() {
      LoginContract contract = this.authenticator;
      LoginStep step = ((LoginPresenter)contract).step;
      if (step != null) {
         step.execute();
         ((LoginPresenter)contract).step = null;
      }

      ((LoginPresenter)contract).callback = null;
      if (!this.isStarted) {
         this.loginView.submitLogin();
      }

   }

   @Override
   public void onPauseScreen() {
      super.onPauseScreen();
      // Removes a pending delayed focus so it cannot fire after pause, then re-enables the
      // controls.
      if (this.loginView != null && this.loginView.getView() != null) {
         this.loginView.getView().removeCallbacks(this.focusRunnable);
      }

      this.setLoading(false);
   }

   /**
    * Writes the form state into the bundle, rather than reading it, under the keys createView
    * reads; does nothing before createView sets the model. An empty e-mail or password is left
    * out, so createView then uses its defaults.
    */
   @Override
   public void restoreState2(Bundle bundle) {
      if (model != null) {
         CharSequence email = model.getCharSequence(NavUserLoginView.LoginAttributes.EMAIL_TEXT);
         CharSequence password = model.getCharSequence(NavUserLoginView.LoginAttributes.PASSWORD_TEXT);
         if (!TextUtils.isEmpty(email)) {
            bundle.putString("email-extra", email.toString());
         }

         if (!TextUtils.isEmpty(password)) {
            bundle.putString("Password", password.toString());
         }

         Bundle emailState = new Bundle();
         emailState.putBoolean("Previous_state_validity", this.emailWatcher.isValid());
         emailState.putBoolean("Previous_state_adjusted", this.emailWatcher.adjusted);
         bundle.putBundle("Email_Watcher", emailState);
         Bundle passwordState = new Bundle();
         passwordState.putBoolean("Previous_state_validity", this.passwordWatcher.isValid());
         passwordState.putBoolean("Previous_state_adjusted", this.passwordWatcher.adjusted);
         bundle.putBundle("Password_Watcher", passwordState);
         bundle.putString("return_to_screen_starting_flow_token", this.returnToToken);
         if (this.forwardIntent != null) {
            bundle.putParcelable("flow_forward_intent", this.forwardIntent);
         }

         // Stored even when null, in which case createView later sets the presenter's step to
         // null.
         bundle.putParcelable("authenticator_phase", ((LoginPresenter)authenticator).step);
      }
   }

   @Override
   public void getStorage() {
      super.getStorage();
      boolean hasAuthTask = ((LoginPresenter)authenticator).step != null;
      if (hasAuthTask) {
         this.setLoading(true);
      } else if (this.loginView != null && this.loginView.getView() != null) {
         View view = this.loginView.getView();
         int delayInMillis = this.context.getResources().getInteger(R.integer.mobile_keyboard_delay_ms);
         view.postDelayed(this.focusRunnable, delayInMillis);
      }
   }

   /**
    * Opens a dialog screen through the ScreenHost view model with one neutral OK button, the given
    * title and message resource ids, and a semi-transparent background resolved from the theme.
    */
   public final void showErrorDialog(int title, int message) {
      ThemeAttributeResolver tar = ThemeAttributeResolverImpl.create(host.getSystemPort().getContext());
      Intent intent = new Intent(DismissableDialog.class.getSimpleName());
      intent.addCategory("com.obsatro.navui.appkit.category.DialogScreen");
      intent.putExtra("BUTTON_TYPE", DismissableDialog.ButtonType.NEUTRAL.toString());
      intent.putExtra("BUTTON_LABEL_ID", R.string.mobile_button_ok);
      intent.putExtra("TITLE_LABEL_ID", title);
      intent.putExtra("MESSAGE_LABEL_ID", message);
      intent.putExtra("BACKGROUND_ID", ((ThemeAttributeResolverImpl) tar).resolveAttribute(R.attr.mobile_dialogBackgroundSemitransparent));
      host.getSystemPort().getViewModel(ScreenHost.class).startIntent(intent);
   }

   /**
    * true shows the controller's toast and disables the form controls; false does the reverse.
    */
   public final void setLoading(boolean loading) {
      this.errorPresenter.setToastVisible(loading);
      model.putBoolean(NavUserLoginView.LoginAttributes.SCREEN_CONTROLS_ENABLED, !loading);
   }

   /**
    * Opens the password recovery screen with the form state collected by restoreState2, plus the
    * flow mode when in the startup flow.
    */
   public final class ForgotPasswordListener implements ClickListener {
      private ForgotPasswordListener() {}

      @Override
      public void onClick(View view) {
         Intent recoveryIntent = new Intent(PasswordRecoveryScreen.class.getSimpleName());
         Bundle bundle = new Bundle();
         restoreState2(bundle);
         // restoreState2 already wrote a non-empty e-mail under this key, so this put repeats the
         // same value.
         if (model != null) {
            CharSequence email = model.getCharSequence(NavUserLoginView.LoginAttributes.EMAIL_TEXT);
            if (!TextUtils.isEmpty(email)) {
               bundle.putString("email-extra", email.toString());
            }
         }

         if (flowMode == FlowType.STARTUP_FLOW) {
            recoveryIntent.putExtra("flow-mode", flowMode);
         }

         recoveryIntent.putExtras(bundle);
         recoveryIntent.addFlags(536870912);
         LoginScreen.this.startForwardedScreen(recoveryIntent);
      }
   }
}
