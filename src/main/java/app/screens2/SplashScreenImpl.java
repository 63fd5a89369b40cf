/*
 * Splash screen that drives start-up initialization and shows its progress. restoreState builds
 * splashController: a NetworkGatedSession around either a task chain (when a BillingManager is
 * available) or a voice content session, with this screen as status listener. onStart starts it,
 * onResume2 stops it and execute resets it, so restoreState must run before them. Each new
 * InitStatus passed to onStatus updates the spinner and text in the model, forwards to the
 * outdated-app screen, or marks onboarding as finished. onResult closes the app through a
 * messenger when the welcome dialog was confirmed or cancelled.
 */
package app.screens2;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.os.Messenger;
import android.os.Parcelable;
import android.os.RemoteException;

import com.obsatro.gplay.navapp.nds.R;
import com.obsatro.navui.appkit.AppExitDialog;
import com.obsatro.navui.appkit.AppOutdatedScreen;
import com.obsatro.navui.appkit.WelcomeDialog;
import com.obsatro.navui.appkit.WelcomeScreen;
import com.obsatro.navui.core.Model;
import com.obsatro.navui.viewkit.NavSplashScreenView;

import app.billing.manager.BillingManager;
import app.context.FlowType;
import app.context.ResultListener;
import d.a.a.route.viewstate.ViewState;
import app.lifecycle2.Lifecycle;
import app.lifecycle2.StatusListener;
import app.data.Result2;
import app.navview.ViewWrapper;
import app.navview.Visibility2;
import app.screens.AppContext;
import route.overview.ButtonModes;
import app.voice.session.NetworkGatedSession;
import app.voice.session.VoiceContentSession;
import app.settings.NavigationHost;
import app.ui.descriptor.string.ThemeStringDescriptor;
import app.core.model.VoiceService;

public class SplashScreenImpl extends ObservingScreen implements WelcomeScreen, StatusListener, ResultListener {


    public Lifecycle splashController;

    /**
     * Starts at INITIALIZING and changes only in onStatus.
     */
    public InitStatus splashState = InitStatus.INITIALIZING;

    public SplashScreenImpl(final AppContext appContext) {
        super(appContext, NavSplashScreenView.class, NavSplashScreenView.SplashScreenKey.class);
    }

    /**
     * Hides both the back button and the map button on this screen.
     */
    @Override
    public void addOption(ViewState viewState) {
        ((ButtonModes) viewState).backButtonMode = ViewState.State.GONE;
        ((ButtonModes) viewState).mapButtonMode = ViewState.State.GONE;
    }

    @Override
    public void restoreState(final Bundle savedInstanceState) {
        super.restoreState(savedInstanceState);
        final AppContext appContext = this.host;
        final Context context = appContext.getSystemPort().getContext();
        final NavigationHost navigationHost = appContext.getSystemPort();
        VoiceService voiceService = appContext.getTheme().getKit(VoiceService.class);

        // When the async result holds a manager, TaskChainFactory turns it into the Lifecycle used
        // as initiator.
        Result2<BillingManager> manager = appContext.getTheme().getKitAsync(BillingManager.class);
        // Without a BillingManager the plain content session is used
        Lifecycle initiator = (Lifecycle) manager.map(new TaskChainFactory(this, navigationHost)).orElse(new VoiceContentSession(context, voiceService, this));
        // The gate wraps the chosen initiator and is given this screen as its status listener.
        splashController = new NetworkGatedSession(initiator, navigationHost, this);
    }

    @Override
    public void onViewCreated(final Context context, final ViewWrapper viewWrapper) {
        final NavSplashScreenView view = (NavSplashScreenView) viewWrapper;
        // Renders the current splashState as soon as the view exists, so the view shows it even if
        // no status change arrives afterwards.
        updateSplashView();
    }

    public final void updateSplashView() {
        final Visibility2 visibilityHidden = Visibility2.GONE;
        final Visibility2 visibilityShown = Visibility2.VISIBLE;
        final Model<NavSplashScreenView.SplashScreenKey> model = this.model3;
        // The error states hide the spinner and show the matching text; OK leaves the model
        // unchanged and only sets the global onboarding-finished flag.
        switch(splashState){
            case INITIALIZING:
                model.putEnum(NavSplashScreenView.SplashScreenKey.SPINNER_VISIBILITY_STATUS, visibilityShown);
                model.putStringDescriptor(NavSplashScreenView.SplashScreenKey.SPINNER_TEXT,
                        new ThemeStringDescriptor(R.attr.mobile_welcome_splash_text));
                break;
            case NETWORK_ERROR:
                model.putEnum(NavSplashScreenView.SplashScreenKey.SPINNER_VISIBILITY_STATUS, visibilityHidden);
                model.putStringDescriptor(NavSplashScreenView.SplashScreenKey.SPINNER_TEXT,
                        new ThemeStringDescriptor(R.attr.mobile_welcome_splash_text_network_error));
                break;
            case INITIALIZATION_ERROR:
                model.putEnum(NavSplashScreenView.SplashScreenKey.SPINNER_VISIBILITY_STATUS, visibilityHidden);
                model.putStringDescriptor(NavSplashScreenView.SplashScreenKey.SPINNER_TEXT,
                        new ThemeStringDescriptor(R.attr.mobile_welcome_splash_text_server_error));
                break;
            case API_DEPRECATED:
                // Opens the outdated-app screen in startup flow mode; this runs each time the view
                // is updated in this state, whether from onStatus or from onViewCreated.
                final Intent intent = new Intent(AppOutdatedScreen.class.getSimpleName())
                        .putExtra("flow-mode", FlowType.STARTUP_FLOW);
                forward(intent);
                // The server error text is shown behind the outdated screen as well
                model.putEnum(NavSplashScreenView.SplashScreenKey.SPINNER_VISIBILITY_STATUS, visibilityHidden);
                model.putStringDescriptor(NavSplashScreenView.SplashScreenKey.SPINNER_TEXT,
                        new ThemeStringDescriptor(R.attr.mobile_welcome_splash_text_server_error));
                break;

            case OK:
                host.getSystemPort().getGlobalSettings()
                        .putBoolean("com.obsatro.mobile.pubsub.MOBILE_ONBOARDING_WELCOME_FINISHED", true);
                break;
        }
    }

    @Override
    public void execute() {
        // The controller is reset before the base class runs its own handling.
        splashController.reset();
        super.execute();
    }

    @Override
    public boolean isActive() {
        // Always opens the app exit dialog as a dialog screen and returns true.
        final Intent dialogIntent = new Intent(AppExitDialog.class.getSimpleName());
        dialogIntent.addCategory("com.obsatro.navui.appkit.category.DialogScreen");
        getTaskContextBus().startIntent(dialogIntent);
        return true;
    }

    @Override
    public void onResume2(){
        // Initialization is stopped before the screen pauses.
        splashController.stop();
        onPauseScreen();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Once initialization has reached OK, starting the screen again does not restart it.
        if(splashState != InitStatus.OK){
            splashController.start();
        }
    }

    @Override
    public void onStatus(final InitStatus status) {
        // A repeated report of the same status is ignored, so the view is not rebuilt and the
        // forward is not repeated.
        if(status != splashState){
            splashState = status;
            updateSplashView();
        }
    }

    @Override
    public void onResult(final int resultCode, final Bundle data) {
        // Result code 3 with the dialog result POSITIVE_BUTTON_CLICKED or CANCELLED closes the
        // app; with null data both flags are false, so data is non-null below.
        boolean appExit = resultCode == 3 && WelcomeDialog.ButtonResult.POSITIVE_BUTTON_CLICKED.name()
                .equals(data != null ? data.getString("WELCOME_DIALOG_RESULT_ARGUMENT") : null);
        boolean appExit2 = resultCode == 3 && WelcomeDialog.ButtonResult.CANCELLED.name()
                .equals(data != null ? data.getString("WELCOME_DIALOG_RESULT_ARGUMENT") : null);
        if (appExit || appExit2) {
            final Parcelable parcelable = data.getParcelable("KEY_MESSENGER");
            // A missing messenger, or one of another type, throws IllegalArgumentException instead
            // of leaving the app open silently.
            if (!(parcelable instanceof Messenger)) {
                throw new IllegalArgumentException("Messenger is required in dialog data");
            }
            final Messenger messenger = (Messenger) parcelable;
            final Message message = Message.obtain();
            // The message carries only MESSAGE_CLOSE_APP in what; a RemoteException from send is
            // rethrown as IllegalStateException.
            message.what = R.id.MESSAGE_CLOSE_APP;
            try {
                messenger.send(message);
            } catch (final RemoteException e) {
                throw new IllegalStateException("Could not send message", e);
            }
        }
    }
}
