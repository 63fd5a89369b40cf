/*
 * Drives a registration form that checks an email and password, picks a country, and asks a login
 * presenter to create the account. restoreState fills the form model, prepareTaskContext chooses a
 * country when none was passed in, and startAccountCreation validates the input and hands a
 * CreateAccountStep to the presenter. The presenter's verdict comes back through
 * onResult(LoginResult), which shows an error dialog or moves to the next screen. The
 * existing-account dialog's answer comes back through onResult(int, Bundle). The presenter's
 * pending step decides the busy state in onStart, and onDestroy finishes that step and detaches
 * the callback.
 */
package app.screens2;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.text.TextUtils;

import com.obsatro.gplay.navapp.nds.R;
import com.obsatro.navui.appkit.DismissableDialog;
import com.obsatro.navui.appkit.ResultDialog;
import com.obsatro.navui.appkit.TomTomServicesScreen;
import com.obsatro.navui.appkit.UserLoginScreen;
import com.obsatro.navui.appkit.UserRegistrationScreen;
import com.obsatro.navui.core.Model;
import com.obsatro.navui.taskkit.currentposition.CurrentPositionTask;
import com.obsatro.navui.viewkit.NavUserRegistrationView;
import com.obsatro.navui.viewkit.NavUserRegistrationView.RegistrationAttributes;
import com.obsatro.navui.viewkit.NavUserRegistrationView.RegistrationField;

import app.context.FlowType;
import app.context.ResultListener;
import d.a.a.route.viewstate.ViewState;
import app.context.startup.AccountCreatedEvent;
import app.context.events.bus.EventBusHolder;
import app.core.TaskContext;
import app.core.model.UserCredentials;
import app.core.value.RouteCapability;
import app.core.value.RouteStatus;
import app.core.value.PositionSource;
import app.data.Result2;
import app.display.MapView2;
import app.screens.AppContext;
import route.overview.ButtonModes;
import app.account.login.LoginContract;
import app.account.login.LoginPresenter;
import app.account.login.step.CreateAccountStep;
import app.account.login.step.LoginStep;
import app.geotag.CountryNameDescriptor;
import app.flow.ValidatedTextField;
import app.flow.VoiceProgressController;
import app.sync.SyncService;
import app.settings.PreferenceStore;
import app.reporting.ScreenHost;
import app.util.CountryCodes;
import app.util.CountryResources;
import d.a.a.q3.theme.ThemeAttributeResolverImpl;
import d.a.a.q3.theme.api.ThemeAttributeResolver;
import app.validation.EmailValidator;
import app.validation.PasswordValidator;
import app.validation.Validator;

import java.util.List;

/**
 * Handles job of validating combination of {@link RegistrationAttributes} entered by user so as
 * to create new account
 */
public class AccountCreationScreen extends ObservingScreen<NavUserRegistrationView, RegistrationAttributes>
    implements UserRegistrationScreen,
               NavUserRegistrationView.FocusListener,
               LoginContract.Callback2,
               ResultListener {
    /**
     * Country used by prepareTaskContext as the last fallback, after the current position and the
     * stored last-country setting.
     */
    public static final String DEFAULT_COUNTRY_CODE;

    static {
        final CountryCodes.CountryCode defaultCountry = CountryCodes.CountryCode.COUNTRY_GBR;
        DEFAULT_COUNTRY_CODE = "GBR";
    }

    /**
     * Shows validation toasts; setBusy also drives its toast visibility while an account request
     * is running.
     */
    public final VoiceProgressController validationMessages;
    /**
     * Always built as a LoginPresenter, so the methods below cast it to reach its step and
     * callback fields.
     */
    public final LoginContract accountCreator;

    /**
     * Settings store for the flags written after success and the last-country code read in
     * prepareTaskContext.
     */
    public final PreferenceStore settings;
    /**
     * Both fields read and validate their text in the screen model (model3); startAccountCreation
     * reads their errors, and updateFocus reads their empty and valid state.
     */
    public final ValidatedTextField<RegistrationAttributes> emailField, passwordField;

    /**
     * Stays SETTINGS_FLOW unless restoreState finds a "flow-mode" argument; STARTUP_FLOW hides the
     * title-bar buttons and ends success with an event instead of navigation.
     */
    public FlowType flowMode = FlowType.SETTINGS_FLOW;
    /**
     * Optional intent to open after success; when null, a default services screen is opened
     * instead.
     */
    public Intent flowForwardIntent;
    /**
     * Token from the arguments, passed on as "returnTo" after success and to the login screen in
     * onResult(int, Bundle).
     */
    public String returnToScreenToken;
    /**
     * Set from the "my_drive_mode" argument; on success it turns the My Drive service setting on.
     */
    public boolean myDriveMode;
    /**
     * Looked up asynchronously; restoreState adds the keyboard action listeners only when this is
     * empty or not active.
     */
    public final Result2<MapView2> featureProvider;

    // Moves focus to the first field that still needs input.
    public final Runnable focusRunnable = this::updateFocus;

    /**
     * Null until setCountry runs; prepareTaskContext picks a country only while it is still null.
     */
    public CountryCodes.CountryCode selectedCountry;

    /**
     * Creates a new presenter for obtaining account details.
     *
     * @param appContext A reference to the application context.
     */

    public AccountCreationScreen(AppContext appContext) {
        // The super call must run first, because the fields below use host and model3.
        super(appContext, NavUserRegistrationView.class, RegistrationAttributes.class);

        validationMessages = new VoiceProgressController((MapScreen) appContext, R.string.mobile_user_account_creation_message);
        settings = appContext.getSystemPort().getSettings("com.obsatro.navui.settings");
        accountCreator = new LoginPresenter(host);
        emailField = new ValidatedTextField<>(model3,
                                              new EmailValidator(),
                                              RegistrationAttributes.EMAIL_TEXT,
                                              RegistrationAttributes.EMAIL_INPUT_MODE,
                                              true);
        passwordField = new ValidatedTextField<>(model3,
                                                 new PasswordValidator(),
                                                 RegistrationAttributes.PASSWORD_TEXT,
                                                 RegistrationAttributes.PASSWORD_INPUT_MODE,
                                                 false);
        // The result may be empty, which restoreState checks with isEmpty before calling get.
        featureProvider = appContext.getTheme().getKitAsync(MapView2.class);
    }

    /**
     * Receives the presenter's verdict after startAccountCreation has attached a CreateAccountStep
     * and set the screen busy.
     */
    @Override
    public void onResult(final LoginContract.LoginResult result) {
        // Results are matched by their declaration order.
        switch (result.ordinal()) {
            // No dialog for this result; execution falls through to setBusy(false) after the
            // switch.
            case 0:
                break;
            case 1:
                showErrorDialog(R.string.mobile_invalid_credentials_dialog_title, R.string.mobile_invalid_credentials_dialog_info);
                break;
            case 2:
                showErrorDialog(R.string.mobile_no_connection_create_account_title, R.string.mobile_no_connection_message);
                break;
            // Results 3 and 6 share the internal-error dialog, and each is also reported as an
            // exception so it reaches the report sink.
            case 3:
            case 6:
                showErrorDialog(R.string.mobile_error_internal_error, R.string.mobile_error_internal_error_message);
                host.getSystemPort().getProfileStore().getReportSink()
                    .reportException(new IllegalStateException("Account creation finished with " + result));
                break;
            case 4:
                showErrorDialog(R.string.mobile_maximum_devices_dialog_title, R.string.mobile_maximum_devices_dialog_info);
                break;
            // Offers an existing-account dialog; its neutral button returns 2, which onResult(int,
            // Bundle) treats as going to the login screen, and its negative button returns -1,
            // which that method ignores.
            case 5: {
                final ThemeAttributeResolver themeResolver = ThemeAttributeResolverImpl.create(host.getSystemPort().getContext());
                final Intent intent = new Intent(ResultDialog.class.getSimpleName())
                        .addCategory("com.obsatro.navui.appkit.category.DialogScreen")
                        .putExtra("CRITICAL", false)
                        .putExtra("CANCELABLE", true)
                        .putExtra("TITLE_LABEL_ID", R.string.mobile_existing_account_dialog_title)
                        .putExtra("BACKGROUND_ID",
                                  ((ThemeAttributeResolverImpl) themeResolver).resolveAttribute(R.attr.mobile_dialogBackgroundSemitransparent))
                        .putExtra("MESSAGE_LABEL_ID", R.string.mobile_existing_account_dialog_info)
                        .putExtra("NEUTRAL_BUTTON_LABEL_ID",
                                  R.string.mobile_existing_account_dialog_neutral_button_label)
                        .putExtra("NEUTRAL_BUTTON_RESULT", 2)
                        .putExtra("NEGATIVE_BUTTON_LABEL_ID",
                                  R.string.mobile_existing_account_dialog_negative_button_label)
                        .putExtra("NEGATIVE_BUTTON_RESULT", -1);
                intent.addFlags(16777216);
                host.getSystemPort().getViewModel(ScreenHost.class).startIntent(intent);
                break;
            }
            // Success path. In STARTUP_FLOW it posts AccountCreatedEvent and returns, so
            // setBusy(false) at the end of the switch does not run on that path.
            case 7: {
                if (flowMode == FlowType.STARTUP_FLOW) {
                    EventBusHolder.bus.post(new AccountCreatedEvent());
                    return;
                }
                if (myDriveMode) {
                    settings.putBoolean("com.obsatro.mobile.setting.MY_DRIVE_SERVICE_ENABLED", true);
                }
                // Starts a sync only if a SyncService is present; the Optional-style ifPresent
                // does nothing otherwise.
                host.getTheme().getKitAsync(SyncService.class).ifPresent(AccountSyncAction.INSTANCE);
                // Resets the subscription-ending dialog flag to false, but only writes when it is
                // currently true.
                if (settings.getBoolean("com.obsatro.mobile.settings.MOBILE_SUBSCRIPTION_ENDING_DIALOG_DISABLED", false)) {
                    settings.putBoolean("com.obsatro.mobile.settings.MOBILE_SUBSCRIPTION_ENDING_DIALOG_DISABLED", false);
                }
                Intent intent = flowForwardIntent;
                if (intent == null) {
                    intent = new Intent(TomTomServicesScreen.class.getSimpleName());
                }
                // Extras and flags are put on the stored flowForwardIntent object itself when one
                // was given.
                intent.putExtra("returnTo", returnToScreenToken);
                intent.addFlags(536870912);
                host.getSystemPort().getViewModel(ScreenHost.class).startIntent(intent);
                break;
            }
            default:
                // Any result ordinal outside 0 to 7 ends here; setBusy(false) is then skipped.
                throw new IllegalStateException("Account creation finished with unknown result: " + result);
        }
        setBusy(false);
    }

    @Override
    public void addOption(final ViewState titleBarState) {
        // Keeps the parent's title-bar setup, and only in STARTUP_FLOW hides the back and map
        // buttons so the user cannot leave that flow here.
        super.addOption(titleBarState);
        if (flowMode == FlowType.STARTUP_FLOW) {
            ((ButtonModes) titleBarState).backButtonMode = ViewState.State.GONE;
            ((ButtonModes) titleBarState).mapButtonMode = ViewState.State.GONE;
        }
    }

    @Override
    public void restoreState(final Bundle savedState) {
        super.restoreState(savedState);
        // my_drive_mode is overwritten only when the key exists, so without it the field keeps its
        // value.
        final Bundle modeArguments = getArguments();
        if (modeArguments != null && modeArguments.containsKey("my_drive_mode")) {
            myDriveMode = modeArguments.getBoolean("my_drive_mode", false);
        }
        final Bundle arguments = getArguments();
        model3.putStringResource(RegistrationAttributes.SCREEN_HEADER, R.string.mobile_create_account_title);
        model3.putStringResource(RegistrationAttributes.EMAIL_HINT_TEXT, R.string.mobile_email_hint);
        model3.putStringResource(RegistrationAttributes.PASSWORD_HINT_TEXT, R.string.mobile_password_hint);
        model3.putStringResource(RegistrationAttributes.CREATE_ACCOUNT_BUTTON_LABEL, R.string.mobile_create_button_label);
        model3.putStringResource(RegistrationAttributes.CHECKBOX_NEWSLETTER_DESCRIPTION, R.string.mobile_newsletter_description);
        // The newsletter checkbox starts checked; startAccountCreation sends its current value
        // with the request.
        model3.putBoolean(RegistrationAttributes.CHECKBOX_NEWSLETTER_CHECKED, true);
        model3.addModelCallback(RegistrationAttributes.EMAIL_TEXT_WATCHER, emailField);
        model3.addModelCallback(RegistrationAttributes.PASSWORD_TEXT_WATCHER, passwordField);
        // The keyboard action listeners for the email and password inputs are added only when no
        // MapView2 kit is active; the hiding and button listeners are always added.
        if (featureProvider.isEmpty() || !featureProvider.get().isActive()) {
            model3.addModelCallback(RegistrationAttributes.EMAIL_INPUT_ACTION_LISTENER, new PasswordRequestListener(this));
            model3.addModelCallback(RegistrationAttributes.PASSWORD_INPUT_ACTION_LISTENER, new UserRegistrationTextListener(this));
        }
        model3.addModelCallback(RegistrationAttributes.PASSWORD_HIDING_CHANGE_LISTENER, new PasswordVisibilityListener(this));
        model3.addModelCallback(RegistrationAttributes.CREATE_ACCOUNT_BUTTON_LISTENER, new ScreenClickListener(this));
        // Email prefill order: a non-empty "email-extra" argument first, otherwise the primary
        // account email, which is also used when there are no arguments at all.
        if (arguments != null) {
            final String email = arguments.getString("email-extra");
            if (!TextUtils.isEmpty(email)) {
                model3.putCharSequence(RegistrationAttributes.EMAIL_TEXT, email);
            } else {
                model3.putCharSequence(RegistrationAttributes.EMAIL_TEXT, AppUtilsKt.getPrimaryAccountEmail(host));
            }
            returnToScreenToken = arguments.getString("return_to_screen_starting_flow_token");
            flowForwardIntent = (Intent) arguments.getParcelable("flow_forward_intent");
            // Without a "flow-mode" key, flowMode keeps its SETTINGS_FLOW default.
            if (arguments.containsKey("flow-mode")) {
                flowMode = (FlowType) arguments.getSerializable("flow-mode");
            }
        } else {
            model3.putCharSequence(RegistrationAttributes.EMAIL_TEXT, AppUtilsKt.getPrimaryAccountEmail(host));
        }
    }

    @Override
    public void onViewCreated(final Context context, final NavUserRegistrationView screenView) {
        final NavUserRegistrationView registrationView = (NavUserRegistrationView) screenView;
        final Bundle arguments = getArguments();
        // A "selected-country" argument sets the country here, so prepareTaskContext will then
        // skip its own lookup.
        if (arguments != null && arguments.containsKey("selected-country")) {
            setCountry(arguments.getString("selected-country"), context);
        }
        ((NavUserRegistrationView) requireView()).setFocusListener(this);
    }

    /**
     * Only the first problem found is shown, as a toast or dialog, and focus then moves to the
     * field to fix. Example: a valid email with a password flagged only INVALID_LENGTH shows the
     * password-requirements toast, leaves canProceed false, and updateFocus then focuses the
     * password field.
     */
    public final void startAccountCreation() {
        final List<Validator.ValidationError> emailIssues = emailField.getErrors();
        final List<Validator.ValidationError> passwordIssues = passwordField.getErrors();
        boolean canProceed = false;
        // Checks run in a fixed order: email before password, and for the password, characters
        // before length. Only the first problem found is reported. An issue kind not handled here
        // throws, so any new Validator.ValidationError needs a branch.
        if (emailIssues.contains(Validator.ValidationError.INVALID_CHARACTERS)
                || emailIssues.contains(Validator.ValidationError.INVALID_LENGTH)) {
            validationMessages.showToast(R.string.mobile_validation_invalid_email);
        } else if (!emailIssues.isEmpty()) {
            throw new IllegalStateException("Unsupported issue");
        } else if (passwordIssues.contains(Validator.ValidationError.INVALID_CHARACTERS)) {
            validationMessages.showToast(R.string.mobile_validation_password_forbidden_characters);
        } else if (passwordIssues.contains(Validator.ValidationError.INVALID_LENGTH)) {
            validationMessages.showToast(R.string.mobile_validation_password_requirements);
        } else if (!passwordIssues.isEmpty()) {
            throw new IllegalStateException("Unsupported issue");
        } else {
            // Network check only after both fields pass; with no active network, or one that is
            // not connected, the no-connection dialog is shown and nothing is sent.
            final NetworkInfo activeNetworkInfo = ((ConnectivityManager) getViewContext().getSystemService("connectivity"))
                    .getActiveNetworkInfo();
            if (activeNetworkInfo == null || !activeNetworkInfo.isConnected()) {
                showErrorDialog(R.string.mobile_no_connection_create_account_title, R.string.mobile_no_connection_message);
            } else {
                canProceed = true;
            }
        }

        if (canProceed) {
            ((NavUserRegistrationView) requireView()).submitRegistration();
            final UserCredentials credentials = new UserCredentials(
                    model3.getCharSequence(RegistrationAttributes.EMAIL_TEXT).toString(),
                    model3.getCharSequence(RegistrationAttributes.PASSWORD_TEXT).toString());
            // May still be null if prepareTaskContext and onViewCreated have not set a country; it
            // is passed on as is.
            final CountryCodes.CountryCode country = selectedCountry;
            final boolean newsletterChecked = model3.getBoolean(RegistrationAttributes.CHECKBOX_NEWSLETTER_CHECKED);
            final LoginPresenter presenter = (LoginPresenter) accountCreator;
            // Only one step may be attached at a time; a second submit while one is pending throws
            // instead of starting a duplicate request.
            if (presenter.step != null) {
                throw new IllegalStateException("Authentication is already in progress");
            }
            presenter.callback = this;
            presenter.attachStep(new CreateAccountStep(credentials, country, newsletterChecked));
            // Disables the controls and shows the progress toast until onResult(LoginResult)
            // clears it.
            setBusy(true);
        } else {
            updateFocus();
        }
    }

    /**
     * Puts the country name, its flag and a click listener into the model, then records the
     * selection. A flag resource id of 0 puts a null drawable, so the button shows no flag.
     */
    public final void setCountry(final String countryCode, final Context context) {
        final CountryCodes.CountryCode country = CountryCodes.fromCode(countryCode);
        final int flagResId = CountryResources.getFlagResId(context, country);
        final Drawable flag = flagResId == 0 ? null : context.getResources().getDrawable(flagResId);
        model3.putObject(RegistrationAttributes.COUNTRY_BUTTON_NAME, new CountryNameDescriptor(country));
        model3.putObject(RegistrationAttributes.COUNTRY_BUTTON_FLAG, flag);
        // The listener is registered again on every call, including the later calls made when the
        // country changes.
        model3.addModelCallback(RegistrationAttributes.COUNTRY_BUTTON_LISTENER, new CountrySelectionClickListener(this));
        selectedCountry = country;
    }

    /**
     * Ordinal 0 validates the email field and ordinal 1 the password field; other fields are
     * ignored, and a field whose adjusted flag is set is not validated here.
     */
    public void onFieldFocusChanged(final RegistrationField field, final boolean hasFocus) {
        final int ordinal = field.ordinal();
        // A field is validated once it loses focus.
        if (ordinal == 0) {
            if (!emailField.adjusted && !hasFocus) {
                emailField.validate();
            }
        } else if (ordinal == 1) {
            if (!passwordField.adjusted && !hasFocus) {
                passwordField.validate();
            }
        }
    }

    /**
     * true shows the progress toast and disables the screen controls; false reverses both.
     */
    public final void setBusy(final boolean busy) {
        validationMessages.setToastVisible(busy);
        model3.putBoolean(RegistrationAttributes.SCREEN_CONTROLS_ENABLED, !busy);
    }

    /**
     * Builds a dismissable dialog with one neutral OK button, the given title and message, and the
     * theme's semitransparent background, then opens it through the screen host.
     */
    public final void showErrorDialog(final int titleId, final int messageId) {
        final ThemeAttributeResolver themeResolver = ThemeAttributeResolverImpl.create(host.getSystemPort().getContext());
        final Intent intent = new Intent(DismissableDialog.class.getSimpleName())
                .addCategory("com.obsatro.navui.appkit.category.DialogScreen")
                .putExtra("BUTTON_TYPE", DismissableDialog.ButtonType.NEUTRAL.toString())
                .putExtra("BUTTON_LABEL_ID", R.string.mobile_button_ok)
                .putExtra("TITLE_LABEL_ID", titleId)
                .putExtra("MESSAGE_LABEL_ID", messageId)
                .putExtra("BACKGROUND_ID",
                          ((ThemeAttributeResolverImpl) themeResolver).resolveAttribute(R.attr.mobile_dialogBackgroundSemitransparent));
        host.getSystemPort().getViewModel(ScreenHost.class).startIntent(intent);
    }

    /**
     * Example: an empty email focuses EMAIL; a valid email with an invalid password focuses
     * PASSWORD; when both are filled and valid, submitRegistration is called instead of focusing.
     * Runs directly after a failed submit and later through focusRunnable.
     */
    public final void updateFocus() {
        if (!emailField.isEmpty() && emailField.isValid()) {
            if (!passwordField.isEmpty() && passwordField.isValid()) {
                ((NavUserRegistrationView) requireView()).submitRegistration();
            } else {
                ((NavUserRegistrationView) requireView()).focusField(RegistrationField.PASSWORD);
            }
        } else {
            ((NavUserRegistrationView) requireView()).focusField(RegistrationField.EMAIL);
        }
    }

    /**
     * The keyboard is hidden before the screen pauses (submitRegistration hides it).
     */
    @Override
    public void onPause() {
        ((NavUserRegistrationView) requireView()).submitRegistration();
        // A pending focus change cannot run once the screen is paused.
        ((NavUserRegistrationView) requireView()).getView().removeCallbacks(focusRunnable);
        // Called after the view calls above, so the view is still reachable while the posted
        // runnable is removed.
        super.onPause();
    }

    /**
     * Cancelling drops the pending focus change, clears the busy state and leaves the screen.
     */
    public void onCancelled() {
        ((NavUserRegistrationView) requireView()).getView().removeCallbacks(focusRunnable);
        // Clears the busy state first, so the controls are enabled again before close leaves the
        // screen.
        setBusy(false);
        close();
    }

    @Override
    public void prepareTaskContext(final TaskContext taskContext) {
        // Does nothing when a country is already chosen. Otherwise the order is: the current
        // position's country, then the stored last country code, then DEFAULT_COUNTRY_CODE.
        if (selectedCountry == null) {
            final CurrentPositionTask task = taskContext.getTask(CurrentPositionTask.class);
            final RouteStatus position = task.getPositionData();
            final String positionCountryCode;
            // A position counts only if it exists, has a source and capability other than
            // NO_POSITION, and names a known country; otherwise positionCountryCode stays null.
            if (position != null
                    && position.getPositionSource() != PositionSource.NO_POSITION
                    && position.getCapability() != RouteCapability.NO_POSITION
                    && position.getOptions() != null
                    && position.getOptions() != CountryCodes.CountryCode.COUNTRY_UNKNOWN) {
                positionCountryCode = position.getOptions().alpha3;
            } else {
                positionCountryCode = null;
            }
            // The task is released before setCountry runs, and before either early return below.
            task.release();
            if (!TextUtils.isEmpty(positionCountryCode)) {
                setCountry(positionCountryCode, getViewContext());
                return;
            }
            final String lastCountryCode = settings.getStringOrDefault("com.obsatro.navui.setting.last.country.code", null);
            if (!TextUtils.isEmpty(lastCountryCode)) {
                setCountry(lastCountryCode, getViewContext());
                return;
            }
            setCountry(DEFAULT_COUNTRY_CODE, getViewContext());
        }
    }

    @Override
    public void onDestroy() {
        // A pending step is executed and cleared, and the callback is detached, so the presenter
        // no longer refers to this screen once it is destroyed.
        final LoginPresenter presenter = (LoginPresenter) accountCreator;
        final LoginStep step = presenter.step;
        if (step != null) {
            step.execute();
            presenter.step = null;
        }
        presenter.callback = null;
        super.onDestroy();
    }

    @Override
    public void onStart() {
        super.onStart();
        // While a step is still pending, for example when the screen is shown again mid-request,
        // the busy state is restored instead of moving focus.
        if (((LoginPresenter) accountCreator).step != null) {
            setBusy(true);
        } else {
            ((NavUserRegistrationView) requireView()).getView()
                    .postDelayed(focusRunnable, getViewContext().getResources().getInteger(R.integer.mobile_keyboard_delay_ms));
        }
    }

    /**
     * Answers the existing-account dialog built in onResult(LoginResult). Any result code other
     * than 2 is ignored.
     */
    @Override
    public void onResult(final int resultCode, final Bundle data) {
        // Result 2 is the neutral button of the existing-account dialog.
        if (resultCode == 2) {
            final String email = model3.getCharSequence(RegistrationAttributes.EMAIL_TEXT).toString();
            // The login screen gets the same return token, optional forward intent, flow mode,
            // drive mode and typed email, so it can continue the same flow.
            final Intent intent = new Intent(UserLoginScreen.class.getSimpleName())
                    .putExtra("return_to_screen_starting_flow_token", returnToScreenToken);
            final Intent forwardIntent = flowForwardIntent;
            if (forwardIntent != null) {
                intent.putExtra("flow_forward_intent", forwardIntent);
            }
            intent.putExtra("flow-mode", flowMode);
            intent.putExtra("email-extra", email);
            intent.putExtra("my_drive_mode", myDriveMode);
            intent.addFlags(536870912);
            host.getSystemPort().getViewModel(ScreenHost.class).startIntent(intent);
        }
    }

}
