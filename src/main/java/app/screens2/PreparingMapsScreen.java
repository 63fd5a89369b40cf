/*
 * Shows an animated loading screen while a preparation session runs, mapping session statuses to a
 * title and spinner state. It tells the caller once, through a messenger from the arguments, that
 * preparation finished. The session-status argument decides the start: ERROR shows an internal
 * error, SUCCESS reports completion at once, and anything else shows the saved or in-progress
 * status. The shared listener feeds later results, completion and errors into the same methods,
 * and is also passed when the session task is paused or cancelled. The last status and the sent
 * flag are saved so recreation neither repeats the notification nor resets the title.
 */
package app.screens2;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.obsatro.gplay.navapp.nds.R;
import com.obsatro.navui.appkit.PreparingAppForMapsScreen;
import com.obsatro.navui.core.Model;
import com.obsatro.navui.viewkit.NavAnimatedLoadingView;
import com.obsatro.navui.viewkit.NavAnimatedLoadingView.LoadingField;

import app.auth.session.SessionState;
import d.a.a.route.viewstate.ViewState;
import app.core.model.VoiceService;
import app.request.error.StorageError;
import app.transfer.TransferListeners.ResultListener;
import app.transfer.TransferStates;
import app.transfer.TransferStates.Status2;
import app.screen.NavUtils;
import app.screens.AppContext;
import route.overview.ButtonModes;

public class PreparingMapsScreen extends BaseUaScreen implements PreparingAppForMapsScreen {

    public NavAnimatedLoadingView loadingView;
    public Model<LoadingField> loadingModel;

    public final VoiceService sessionRepository;

    public final Context context;

    public Status2 lastStatus;
    public boolean finishNotificationSent = false;

    /**
     * The listener's callbacks write to loadingModel, so they rely on createView having run first.
     */
    public final ResultListener sessionListener = new ResultListener() {
        @Override
        public void onDone(Void result) {
            notifyFinished();
        }

        @Override
        public void onResult(TransferStates session) {
            // Each progress result is cast to SessionState, and only its status is used.
            updateStatus(((SessionState) session).mStatus);
        }

        @Override
        public void onError2(final VoiceService.Callback2.ErrorInfo<StorageError> errorInfo) {
            showInternalError();
        }

        @Override
        public void onCancel() {
            // do nothing
        }
    };

    public PreparingMapsScreen(AppContext appContext) {
        super(appContext);
        sessionRepository = appContext.getTheme().getKit(VoiceService.class);
        context = appContext.getSystemPort().getContext();
    }

    @Override
    public void addOption(ViewState viewState) {
        // hide the back and map buttons
        final ButtonModes navbarData = (ButtonModes)viewState;
        navbarData.backButtonMode = ViewState.State.GONE;
        navbarData.mapButtonMode = ViewState.State.GONE;
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final Context context = container.getContext();
        loadingView = host.getTrafficPort()
                .createWidget(NavAnimatedLoadingView.class, context, null);
        loadingModel = loadingView.getModel();
        loadingModel.putString(LoadingField.ANIMATION_PATH, NavUtils.getAttrStringOrDefault(context,
                R.attr.mobile_preparing_app_screen_spinner_animation_path, null));

        // Restoring the sent flag before the status check keeps a SUCCESS session from sending a
        // second finish message after recreation.
        if(savedInstanceState != null) {
            finishNotificationSent = savedInstanceState.getBoolean("finishNotificationSent", false);
        }

        final PreparationState sessionStatus = getSessionStatus();
        if (sessionStatus == PreparationState.ERROR) {
            showInternalError();
        } else {
            if (sessionStatus == PreparationState.SUCCESS) {
                notifyFinished();
            }
            Status2 defaultState = Status2.IN_PROGRESS;
            // A new screen starts at IN_PROGRESS, while a recreated one resumes the saved status.
            // Since lastStatus starts null, a saved null status matches it and updateStatus leaves
            // the model untouched.
            Status2 initialState = savedInstanceState != null
                    && savedInstanceState.containsKey("lastSessionStatus")
                            ? (Status2)savedInstanceState.getSerializable("lastSessionStatus")
                            : defaultState;
            updateStatus(initialState);
        }

        return loadingView.getView();
    }

    public final void notifyFinished() {
        if(finishNotificationSent) {
            return;
        }

        // The flag is set before sending, so even a failed send is never attempted again; a
        // RemoteException surfaces as an IllegalStateException.
        finishNotificationSent = true;

        Bundle arguments = getArguments();
        // The messenger argument is required; a missing one makes send fail with a
        // NullPointerException.
        Messenger messenger = (Messenger) arguments.getParcelable("messenger");

        Message msg = Message.obtain();
        // Only what is set; the message carries no payload.
        msg.what = 1;

        try {
            messenger.send(msg);
        } catch (RemoteException e) {
            throw new IllegalStateException("could not send response from loading screen ", e);
        }
    }

    public final void showInternalError() {
        loadingModel.putString(LoadingField.TITLE,
                context.getString(R.string.mobile_error_internal_error_message));
        // The error state stops the animation but leaves lastStatus unchanged, so a later
        // different status still updates the title.
        loadingModel.putBoolean(LoadingField.SHOW_ANIMATION, false);
    }

    public final void updateStatus(Status2 status) {
        // Repeated statuses are skipped; for example, two IN_PROGRESS results in a row set the
        // title once.
        if (status != lastStatus) {
            lastStatus = status;
            switch (lastStatus) {
                case IN_PROGRESS:
                    loadingModel.putString(LoadingField.TITLE,
                            context.getString(R.string.mobile_preparing_app_for_maps_download_screen_title));
                    loadingModel.putBoolean(LoadingField.SHOW_ANIMATION, true);
                    break;
                // PAUSED and any unlisted status throw an IllegalStateException after lastStatus
                // has already been updated.
                case PAUSED:
                    throw new IllegalStateException("Session should not be paused by user");
                case WAITING_FOR_WIFI:
                    loadingModel.putString(LoadingField.TITLE,
                            context.getString(R.string.mobile_content_download_failed_wifi_message));
                    loadingModel.putBoolean(LoadingField.SHOW_ANIMATION, false);
                    break;
                case WAITING_FOR_NETWORK:
                    loadingModel.putString(LoadingField.TITLE,
                            context.getString(R.string.mobile_content_download_failed_message));
                    loadingModel.putBoolean(LoadingField.SHOW_ANIMATION, false);
                    break;
                default:
                    throw new IllegalStateException("unsupported session status " + lastStatus);
            }
        }
    }

    public final PreparationState getSessionStatus() {
        Bundle arguments = getArguments();
        // Reads the session-status argument; a missing key gives null, which matches none of the
        // status checks.
        return (PreparationState) arguments.getSerializable("session-status");
    }

    @Override
    public void onPauseScreen() {
        super.onPauseScreen();
        if (getSessionStatus() == PreparationState.IN_PROGRESS) {
            // Only an in-progress session is cancelled, using the session-id argument and the
            // shared listener.
            sessionRepository.cancelTask(getArguments().getLong("session-id"), sessionListener);
        }
    }

    @Override
    public void restoreState2(Bundle out) {
        // Writes the two values that createView reads back on recreation.
        out.putSerializable("lastSessionStatus", lastStatus);
        out.putBoolean("finishNotificationSent", finishNotificationSent);
    }

    @Override
    public void getStorage() {
        super.getStorage();
        if (getSessionStatus() == PreparationState.IN_PROGRESS) {
            // On this hook an in-progress session is paused rather than cancelled.
            sessionRepository.pauseTask(getArguments().getLong("session-id"), sessionListener);
        }
    }


    @Override
    public boolean isActive() {
        // Always reports true, with no other action.
        return true;
    }

}
