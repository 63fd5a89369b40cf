/*
 * Controller for the password recovery form, built on the shared model3. The constructor stores
 * labels and wires the email validator, the input-action listener and the button listener.
 * submitRecovery checks the validator's errors, starts a request through the VoiceService kit with
 * RecoveryCallback, keeps its id in pendingRequestId and marks the screen busy. Each callback path
 * clears that id and the busy state. restoreState reloads the email and flow mode from arguments,
 * and onViewCreated passes a still-pending request back to the kit. getStorage either re-shows the
 * busy state or posts viewStateUpdater after keyboardDelayMs, and onPauseScreen removes that post.
 */
package app.screens2;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;

import com.obsatro.gplay.navapp.nds.R;
import com.obsatro.navui.appkit.PasswordRecoveryScreen;
import com.obsatro.navui.core.Model;
import com.obsatro.navui.viewkit.NavPasswordRecoveryView;
import com.obsatro.navui.viewkit.NavPasswordRecoveryView.PasswordRecoveryAttribute;

import app.context.FlowType;
import d.a.a.route.viewstate.ViewState;
import app.navview.ViewWrapper;
import app.core.model.VoiceService;
import app.request.error.StorageError;
import app.screens.ScreenBase;
import app.screens.AppContext;
import route.overview.ButtonModes;
import app.flow.ValidatedTextField;
import app.flow.VoiceProgressController;
import app.util.DebugFlags;
import app.validation.EmailValidator;
import app.validation.Validator.ValidationError;

import java.util.List;

/**
 * The screen for handling requests to recover a password (i.e. bring up UI, validate input, etc.)
 */
public class PasswordRecoveryController extends ScreenBase implements PasswordRecoveryScreen {
    /**
     * Kept as AppContext for the getTheme lookup in submitRecovery; other methods use the
     * inherited host.
     */
    public final AppContext host5;

    /**
     * Shows the busy indicator and one-off toasts. The constructor casts the host to MapScreen, so
     * any other host type throws ClassCastException.
     */
    public final VoiceProgressController recoveringIndicator;

    /**
     * One callback instance serves the start, pauseTask and cancelTask calls, so the kit always
     * gets the same object for a request.
     */
    public final RecoveryCallback requestCallback;

    public final ValidatedTextField<PasswordRecoveryAttribute> emailValidator;

    /**
     * Set from downloadVoice and cleared in every RecoveryCallback path. onViewCreated, execute
     * and getStorage check it.
     */
    public Long pendingRequestId = null;

    /**
     * Stays 0 until onViewCreated reads it from resources. getStorage uses it as the delay for
     * viewStateUpdater.
     */
    public int keyboardDelayMs;

    /**
     * Defaults to SETTINGS_FLOW. Only a flow-mode argument in restoreState changes it, and only
     * addOption reads it.
     */
    public FlowType flowMode = FlowType.SETTINGS_FLOW;

    /**
     * Create a new password recovery screen controller.
     *
     * @param host
     *            the application context that hosts the password recovery screen.
     */
    public PasswordRecoveryController(final AppContext host) {
        super(host, NavPasswordRecoveryView.class, PasswordRecoveryAttribute.class);
        this.host5 = host;
        this.recoveringIndicator = new VoiceProgressController((MapScreen) host, R.string.mobile_password_recovery_screen_recovering_message);
        this.requestCallback = new RecoveryCallback();

        Model<PasswordRecoveryAttribute> model = super.model3;

        this.emailValidator = new ValidatedTextField<PasswordRecoveryAttribute>(model, new EmailValidator(), PasswordRecoveryAttribute.EMAIL_TEXT, PasswordRecoveryAttribute.EMAIL_INPUT_MODE, true);

        model.putStringResource(PasswordRecoveryAttribute.TITLE, R.string.mobile_password_recovery_screen_title);
        model.putStringResource(PasswordRecoveryAttribute.DESCRIPTION, R.string.mobile_password_recovery_screen_description);
        model.putStringResource(PasswordRecoveryAttribute.EMAIL_HINT_TEXT, R.string.mobile_password_recovery_screen_input_prompt);
        model.putStringResource(PasswordRecoveryAttribute.POSITIVE_BUTTON_LABEL, R.string.mobile_password_recovery_screen_button_label);
        // The validator also acts as the text watcher on EMAIL_TEXT, so it sees every change to
        // the typed text.
        model.addModelCallback(PasswordRecoveryAttribute.EMAIL_TEXT_WATCHER, emailValidator);
        model.addModelCallback(PasswordRecoveryAttribute.EMAIL_INPUT_ACTION_LISTENER, new TextInputListener(this));
        model.addModelCallback(PasswordRecoveryAttribute.POSITIVE_BUTTON_CLICK_LISTENER, new PasswordRecoveryClickListener(this));

    }

    /**
     * Submit an asynchronous service request to have the password recovery email mailed to the specified email address.
     */
    public final void submitRecovery() {
        // The text is read before validation, but toString is called on it only once the error
        // list is empty.
        CharSequence emailText = model3.getCharSequence(PasswordRecoveryAttribute.EMAIL_TEXT);
        VoiceService voices = host5.getTheme().getKit(VoiceService.class);

        boolean hasEmail = false;
        // Example: errors [INVALID_LENGTH] shows the invalid-email toast and sends nothing. An
        // empty list sets hasEmail. Any other error kind throws IllegalStateException, so a new
        // kind must be handled here.
        List<ValidationError> errors = emailValidator.getErrors();
        if (errors.contains(ValidationError.INVALID_LENGTH) || errors.contains(ValidationError.INVALID_CHARACTERS)) {
            recoveringIndicator.showToast(R.string.mobile_validation_invalid_email);
        } else if (errors.isEmpty()) {
            hasEmail = true;
        } else {
            throw new IllegalStateException("Unsupported issue");
        }

        // A valid email and a ready VoiceService kit are both needed. Otherwise no request starts
        // and the busy state is left unchanged.
        if (hasEmail && voices.isReady()) {
            // The returned id is kept for the later cancelTask and pauseTask calls.
            pendingRequestId = voices.downloadVoice(emailText.toString(), requestCallback);
            setBusy(true);
        } else if (DebugFlags.DEBUG_LOG) {
            // implement something else for some other input validation problems
        }
    }

    @Override
    public void addOption(final ViewState viewState) {
        // Base options are applied first; the startup flow then hides only the map button.
        super.addOption(viewState);
        if ((FlowType.STARTUP_FLOW == flowMode)) {
            ((ButtonModes) viewState).mapButtonMode = ViewState.State.GONE;
        }
    }

    @Override
    public void restoreState(Bundle bundle) {
        super.restoreState(bundle);

        Bundle args = getArguments();
        if (args != null) {
            // getString yields null when "email-extra" is absent. After a successful request,
            // onDone writes the submitted email into this same arguments bundle, so the field is
            // refilled.
            model3.putCharSequence(PasswordRecoveryAttribute.EMAIL_TEXT, args.getString("email-extra"));
            // Validator state comes from the "Email_Watcher" sub-bundle, which getBundle returns
            // as null when it is missing.
            emailValidator.restoreState(args.getBundle("Email_Watcher"));
            if (args.containsKey("flow-mode")) {
                flowMode = (FlowType) args.getSerializable("flow-mode");
            }
        }
    }

    @Override
    public void onViewCreated(Context context, ViewWrapper view) {
        Resources resources = context.getResources();
        keyboardDelayMs = resources.getInteger(R.integer.mobile_keyboard_delay_ms);

        /* re-attach to a recovery request that is still pending */
        if (null != pendingRequestId) {
            // pauseTask receives the stored id together with the shared callback instance.
            if (!host.getTheme().getKit(VoiceService.class).pauseTask(pendingRequestId, requestCallback)) {
                /* the pending request could not be resumed */
                refresh();
            }
        }
    }

    @Override
    public void execute() {
        // Any pending request is cancelled with its callback before the view submits and the base
        // execute runs.
        if (null != pendingRequestId && null != requestCallback) {
            host.getTheme().getKit(VoiceService.class).cancelTask(pendingRequestId, requestCallback);
        }
        ((NavPasswordRecoveryView) requireView()).submitRecovery();
        super.execute();
    }

    @Override
    public void onPauseScreen() {
        ((NavPasswordRecoveryView) requireView()).getView().removeCallbacks(viewStateUpdater);
        setBusy(false);
        super.onPauseScreen();
    }

    @Override
    public void getStorage() {
        super.getStorage();

        // With a request pending, the busy state is shown again. Otherwise viewStateUpdater is
        // posted after keyboardDelayMs; a resource value of 300 delays it by 300 ms.
        if (null != pendingRequestId) {
            setBusy(true);
        } else {
            ((NavPasswordRecoveryView) requireView()).getView().postDelayed(viewStateUpdater, keyboardDelayMs);
        }
    }

    /**
     * busy true shows the indicator and sets SCREEN_CONTROLS_ENABLED to false; false reverses
     * both. setBusyState has the same effect and is what the inner callback calls with an explicit
     * instance.
     */
    public final void setBusy(final boolean busy) {
        recoveringIndicator.setToastVisible(busy);
        model3.putBoolean(PasswordRecoveryAttribute.SCREEN_CONTROLS_ENABLED, !busy);
    }

    /**
     * Indicate to the user the screen is busy performing an operation, disable its controls to prevent user
     * interaction (and reject duplicate requests).
     *
     * @param enabled
     *            a flag signaling whether there is a pending request or not.
     */
    public static void setBusyState(final PasswordRecoveryController host, boolean enabled) {
        host.recoveringIndicator.setToastVisible(enabled);
        host.model3.putBoolean(PasswordRecoveryAttribute.SCREEN_CONTROLS_ENABLED, !enabled);
    }

    /**
     * The callback handler for password recovery requests.
     */
    public class RecoveryCallback implements VoiceService.Callback2<Void, StorageError> {
        @Override
        public void onCancel() {
            if (DebugFlags.DEBUG_UI) {
            }
            // Cancel, done and error all clear the id before leaving the busy state, so a later
            // submit or getStorage sees no pending request.
            pendingRequestId = null;
            setBusyState(PasswordRecoveryController.this, false);
        }

        @Override
        public void onDone(Void arg) {
            pendingRequestId = null;
            setBusyState(PasswordRecoveryController.this, false);
            // When arguments exist they are modified in place. forwardsTo is removed and the
            // submitted email is stored before the bundle becomes the result.
            Bundle bundle = getArguments() != null ? getArguments() : new Bundle();
            bundle.remove("forwardsTo");
            bundle.putString("email-extra", model3.getCharSequence(PasswordRecoveryAttribute.EMAIL_TEXT).toString());
            setSerializableResult(bundle);
            refresh();
        }

        @Override
        public void onError2(ErrorInfo<StorageError> e) {
            if (DebugFlags.DEBUG_LOG) {
                String message = "Error when attempting password recovery: " + e;
            }
            pendingRequestId = null;
            setBusyState(PasswordRecoveryController.this, false);
            // ordinal 1 is the no-connection error
            if (e.getErrorCode().ordinal() != 1) {
                // Any error code other than ordinal 1 falls back to the generic internal-error
                // message.
                recoveringIndicator.showToast(R.string.mobile_error_internal_error_message);
            } else {
                recoveringIndicator.showToast(R.string.mobile_no_connection_message);
            }
        }
    }

    /**
     * An update-once runnable for view properties that has to wait for the onscreen keyboard to appear.
     */
    public Runnable viewStateUpdater = new Runnable() {
        @Override
        public void run() {
            // Example: an empty field or a valid email calls showRecoveryError on the view;
            // otherwise the view's submitRecovery runs. The runnable runs once per post.
            if (emailValidator.isValid() || emailValidator.isEmpty()) {
                ((NavPasswordRecoveryView) requireView()).showRecoveryError();
            } else {
                ((NavPasswordRecoveryView) requireView()).submitRecovery();
            }
        }
    };
}
